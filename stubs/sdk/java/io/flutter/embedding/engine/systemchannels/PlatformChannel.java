// Stand-in for Flutter's PlatformChannel (io.flutter:flutter_embedding, not served here).
package io.flutter.embedding.engine.systemchannels;

/** Receives whether the system overlays (status and navigation bars) are visible. */
public class PlatformChannel {

    private boolean overlaysAreVisible = true;

    /** Records that the system overlays became visible or hidden. */
    public void systemChromeChanged(boolean overlaysAreVisible) {
        // Only stored here; Flutter's sends the change on to Dart.
        this.overlaysAreVisible = overlaysAreVisible;
    }
}
