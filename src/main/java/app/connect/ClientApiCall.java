/*
 * Adds nothing beyond passing the api id to BaseApiCall's constructor.
 */
package app.connect;

/**
 * Api call that runs against a connected client.
 */
public abstract class ClientApiCall extends BaseApiCall {

    public ClientApiCall(int apiId) {
        super(apiId);
    }
}
