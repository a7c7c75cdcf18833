package app.cast;

import internal.Logger2;

/**
 * Holds a {@link DiscoveryManager} together with a logger.
 */
public final class DiscoveryManagerWrapper {

    /**
     * One shared logger tagged "DiscoveryManager" for all instances.
     */
    public static final Logger2 logger = new Logger2("DiscoveryManager");
    public final DiscoveryManager discoveryManager;

    /**
     * Creates a DiscoveryManagerWrapper based on the given discovery manager.
     */
    public DiscoveryManagerWrapper(DiscoveryManager discoveryManager) {
        this.discoveryManager = discoveryManager;
    }
}
