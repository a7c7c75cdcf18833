/*
 * When an animation ends, drops its listeners and, if the holder's layout is still available,
 * cancels and removes the view tagged "notification".
 */
package app.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class AnimationEndListener(
	val holder: AnimationHolder
) : AnimatorListenerAdapter() {
	override fun onAnimationEnd(animation: Animator) {
		animation.removeAllListeners()
		val layout = holder.layoutRef.get() ?: return
		val bannerView = layout.findViewWithTag<View>("notification")
		bannerView?.animate()?.cancel()
		bannerView?.let { layout.removeView(it) }
	}
}
