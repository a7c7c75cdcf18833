package app.cast;

import com.google.android.gms.cast.internal.Logger;

/**
 * Holds a {@link DiscoveryManager} together with a logger.
 */
public final class DiscoveryManagerWrapper {

    /**
     * One shared logger tagged "DiscoveryManager" for all instances.
     */
    public static final Logger logger = new Logger("DiscoveryManager");
    public final DiscoveryManager discoveryManager;

    /**
     * Creates a DiscoveryManagerWrapper based on the given discovery manager.
     */
    public DiscoveryManagerWrapper(DiscoveryManager discoveryManager) {
        this.discoveryManager = discoveryManager;
    }
}
