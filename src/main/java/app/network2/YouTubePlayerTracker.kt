/*
 * Keeps the latest values pushed by the YouTube player callbacks so other code can poll them: the
 * playing flag, last error, loaded video id and elapsed time. Each property is written only by its
 * own callback and is read-only outside.
 */
package app.network2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as PlayerListenerAdapter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YouTubePlayerTracker : PlayerListenerAdapter() {
    var ready = false
        private set

    /**
     * @return true if the player is currently playing a video.
     */
    var playing = false
        private set
    var error: PlayerError? = null
        private set
    /**
     * @return the videoId of the currently loaded video.
     */
    var videoId: String? = null
        private set
    /**
     * @return the elapsed time of the currently loaded video.
     */
    var currentSecond = 0f
        private set

    /**
     * Holds the most recent error; nothing in this class clears it, so it stays set after playback
     * resumes.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        this.error = error
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        // only these three states change the playing flag
        when (state.ordinal) {
            3 -> playing = true
            4 -> playing = false
            2 -> playing = false
        }
    }

    /**
     * Replaced whenever a new id is reported and never reset to null.
     */
    override fun onVideoId(youTubePlayer:YouTubePlayer,videoId:String) {
        this.videoId = videoId
    }

    /**
     * Overwritten on every progress callback, so it holds only the last reported value.
     */
    override fun onCurrentSecond(youTubePlayer:YouTubePlayer,second:Float) {
        this.currentSecond=second
    }

}
