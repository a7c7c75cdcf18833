/*
 * Holds an ApiFragment only weakly, so this callback does not keep it alive; J releases the
 * fragment through ApiFragment.release and does nothing once the fragment has been collected.
 */
package app.connect;

import java.lang.ref.WeakReference;

public final class FragmentCallbackRef extends androidx.fragment.app.q_2 {
    public WeakReference<ApiFragment> fragmentRef;

    public FragmentCallbackRef(ApiFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void J() {
        ApiFragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        ApiFragment.release(fragment);
    }
}
