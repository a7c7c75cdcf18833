/*
 * Builds a bare activity with a container of id 7 and an anonymous switcher that makes a new empty
 * Fragment for each position, then switches between pages 0 and 1. After each showPage the pending
 * transactions are run, so the hidden state can be read.
 */
package app.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab switcher shows one page at a time and keeps each page once it is made. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSwitcherTest {

    @Test public void showsOnePageAtATimeAndKeepsThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Fragment transactions need a container id to target.
        container.setId(7);
        activity.setContentView(container);
        FragmentSwitcher switcher = new FragmentSwitcher(container, activity.getSupportFragmentManager()) {
            @Override public Fragment createFragment(int position) {
                return new Fragment();
            }
        };

        Fragment first = switcher.showPage(0);
        // Commits are asynchronous, so without this isHidden would not yet reflect the switch.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment second = switcher.showPage(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());

        // assertSame shows that the kept instance comes back; calling createFragment again would
        // return a different object.
        assertSame(first, switcher.showPage(0));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());

        // The page already shown stays shown.
        switcher.showPage(0);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(first.isHidden());
    }
}
