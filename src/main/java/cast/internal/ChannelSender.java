/*
 * Sends string messages on one namespace through the GoogleApiClient held by the attached
 * listener, and hands out increasing request ids. The listener field must be set to a
 * CastSessionHolder before sendMessage or nextRequestId is called. Both methods cast it to that
 * type and read its client, owner and counter.
 */
package cast.internal;

import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import castapi.CastApi;
import castapi.CastMessageRequest;

import media.MessageCallback;
import media.MediaChannel.CastSessionHolder;

public class ChannelSender {
    public final Logger2 logger;
    public final List<RequestTracker> pendingRequests;
    public MessageListener listener;
    public final String namespace;

    public ChannelSender(String namespace, String tag) {
        // The namespace is checked for null up front because every message is sent on it.
        Preconditions.checkNotNull(namespace);
        this.namespace = namespace;
        Logger2 logger = new Logger2(tag);
        this.logger = logger;
        // No instance prefix is configured, so the logger keeps its default prefix.
        String prefix = null;
        if (!TextUtils.isEmpty(prefix)) {
            logger.prefix = !TextUtils.isEmpty(prefix) ? String.format("[%s] ", prefix) : prefix;
        }
        // Each single call on the list takes the list's lock; code that iterates it must still
        // synchronize on the list itself.
        this.pendingRequests = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Builds a CastMessageRequest from the namespace and message and passes it to apiClient.d. A
     * MessageCallback holding the holder and requestId is then passed to g on what that call
     * returns. Without a client it throws IllegalStateException and nothing is sent.
     */
    public final void sendMessage(String message, long requestId, String destination) {
        MessageListener listener = this.listener;
        String namespace = this.namespace;
        CastSessionHolder holder = (CastSessionHolder) listener;
        GoogleApiClient apiClient = holder.apiClient;
        if (apiClient != null) {
            // Throws NullPointerException if the owner has no options, and ClassCastException if
            // they are not a CastApi.Options.ClientBuilder, before anything is sent.
            Objects.requireNonNull((CastApi.Options.ClientBuilder) holder.owner.options);
            apiClient.d(new CastMessageRequest(apiClient, namespace, message)).g(new MessageCallback(holder, requestId));
            return;
        }
        throw new IllegalStateException("No GoogleApiClient available");
    }

    /**
     * Pre-increments the holder's counter: a counter of 5 stores and returns 6, so the first id
     * after a zero counter is 1.
     */
    public final long nextRequestId() {
        CastSessionHolder holder = (CastSessionHolder) this.listener;
        long next = holder.counter + 1;
        holder.counter = next;
        return next;
    }
}
