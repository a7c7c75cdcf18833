// Stand-in for Flutter's PlatformPlugin (io.flutter:flutter_embedding, not served here): the part
// whose system-UI listener tells the platform channel when the system bars show or hide.
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

/** Ties an activity to the channel that reports its system UI changes. */
public class PlatformPlugin {

    private final Activity activity;
    public final PlatformChannel platformChannel;

    public PlatformPlugin(Activity activity, PlatformChannel platformChannel) {
        this.activity = activity;
        // Only stores both; Flutter's also registers itself as the channel's handler.
        this.platformChannel = platformChannel;
    }
}
