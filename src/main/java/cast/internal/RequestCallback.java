/*
 * Receives a tracked request's outcome: either replacement by a newer request or a final status
 * and result.
 */
package cast.internal;

public interface RequestCallback {
    void onRequestReplaced(long requestId);

    void onRequestResult(long requestId, int status, Object result);
}
