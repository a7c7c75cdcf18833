/*
 * Maps media session callbacks onto the cast controller's player. Every handled event calls
 * togglePlayback, except that e calls it only while isPlaying() reports true.
 */
package cast.internal;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

public final class MediaButtonCallback extends MediaSessionCompat.a_2 {
    public final CastController controller;

    public MediaButtonCallback(CastController controller) {
        this.controller = controller;
    }

    /**
     * Key codes 127 and 126 are KeyEvent.KEYCODE_MEDIA_PAUSE and KEYCODE_MEDIA_PLAY, and both
     * toggle rather than set a fixed state. Returns true for every intent, including one without a
     * key event.
     */
    @Override
    public final boolean b(Intent intent) {
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        if (keyEvent != null && (keyEvent.getKeyCode() == 127 || keyEvent.getKeyCode() == 126)) {
            this.controller.player.togglePlayback();
        }
        return true;
    }

    @Override
    public final void c() {
        this.controller.player.togglePlayback();
    }

    @Override
    public final void d() {
        this.controller.player.togglePlayback();
    }

    @Override
    public final void e() {
        if (this.controller.player.isPlaying()) {
            this.controller.player.togglePlayback();
        }
    }
}
