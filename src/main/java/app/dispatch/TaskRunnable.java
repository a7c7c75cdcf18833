/*
 * Runs one small task on its target, picked by kind, using the same kind and target pairing as
 * MessageRunnable. Kind 1 deactivates a CastController, kind 0 fails a MessengerIpcClient that is
 * still in state 1, and any other kind asks an ItemProvider for an item.
 */
package app.dispatch;

import metrics.Item;
import metrics.ItemProvider;

import cast.internal.CastController;

// Runs one of a few small tasks on its target, chosen by kind.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Takes the target first and the kind second.
     */
    public TaskRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                CastController denseItemContainer = (CastController) this.target;
                denseItemContainer.setActive(false);
                return;
            case 0:
                MessengerIpcClient messengerIpcClient = (MessengerIpcClient) this.target;
                synchronized (messengerIpcClient) {
                    // Acting only in state 1 makes a late timeout do nothing once the state has
                    // moved on, and the check and fail() share the client's lock.
                    if (messengerIpcClient.state != 1) {
                        return;
                    }
                    messengerIpcClient.fail(1, "Timed out while binding");
                }
                return;
            default:
                ItemProvider fastScrollRecyclerViewAdapter = (ItemProvider) this.target;
                Item createItem = fastScrollRecyclerViewAdapter.create();
                // A null item is dropped instead of being added to the list.
                if (createItem != null) {
                    fastScrollRecyclerViewAdapter.items.add(createItem);
                    return;
                }
                return;
        }
    }
}
