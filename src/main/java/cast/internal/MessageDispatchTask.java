/*
 * Delivers one received message to the callback registered for its namespace on a
 * CastSessionOwner, or logs and drops it when no callback is registered for that namespace.
 */
package cast.internal;

import api.CastApi;

public final class MessageDispatchTask implements Runnable {
    public final CastSessionOwner service;
    public final String namespace;
    public final String message;

    public MessageDispatchTask(CastSessionOwner service, String namespace, String message) {
        this.service = service;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        CastApi.MessageCallback callback;
        // The lookup holds the map's lock, but the callback runs after the lock is released.
        synchronized (service.messageCallbacks) {
            callback = service.messageCallbacks.get(namespace);
        }
        if (callback != null) {
            callback.onMessageReceived(service.device, namespace, message);
        } else {
            CastSessionOwner.LOG.debug("Discarded message for unknown namespace '%s'", namespace);
        }
    }
}
