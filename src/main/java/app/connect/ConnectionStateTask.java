/*
 * Task tied to the connection state it was created for; StateHandler runs disconnect only while
 * that state is still current.
 */
package app.connect;

public abstract class ConnectionStateTask {

    public final ConnectionState connectionState;

    public ConnectionStateTask(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public abstract void disconnect();
}
