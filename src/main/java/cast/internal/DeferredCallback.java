/*
 * Runnable that, when run, flushes the owner's queue at the index fixed when it was constructed.
 */
package cast.internal;

public final class DeferredCallback implements Runnable {
    public final CastSessionOwner owner;
    public final int index;

    public final void run() {
        this.owner.queue.flush(this.index);
    }

    public DeferredCallback(CastSessionOwner castSessionOwner, int index) {
        this.owner = castSessionOwner;
        this.index = index;
    }
}
