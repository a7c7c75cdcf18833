/*
 * Forwards a successful terms result to the target fragment by having it start observing its view
 * model.
 */
package brivolio;

import app.consent.TermsFragment;

public final class ForwardingCallback implements TermsFragment.TermsListener {

    public final BrivoLioFragment2 target;

    public ForwardingCallback(BrivoLioFragment2 target){

        this.target = target;
    }

    @Override
    public void onSuccess(){
        target.observeViewModel();
    }
}
