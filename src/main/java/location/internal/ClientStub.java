/*
 * A ClientBase with no members of its own; LocationListenerRegistry stores these in its callbacks
 * map.
 */
package location.internal;

import app.location.ClientBase;

public final class ClientStub extends ClientBase {
}
