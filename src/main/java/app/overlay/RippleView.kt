/*
 * A round ripple view whose radial-gradient oval background grows from scale 0 to 1 about its
 * centre while fading out. A central circle can be cut out so only a ring shows. Animatable start
 * and stop set a running flag. A running, attached view plays one expand-and-fade pass, and
 * attaching while running plays a pass again. RippleViewFactory adds the view at index 0 of the
 * container, centred and sized size by size.
 */
package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

class RippleView(
    context: Context,
    private val size: Int,
    clipSize: Int,
    gradientColors: IntArray,
    offset: Int
) : View(context), Animatable {

    var scale = 0f

    private var runningAnimator: AnimatorSet? = null

    /**
     * Null when clipSize is 0, so nothing is cut out; otherwise a circle of diameter clipSize
     * centred in the size square.
     */
    private var clipPath: Path?

    private var running = false

    init {
        val gradientDrawable = GradientDrawable().apply {
            colors = gradientColors
            gradientType = GradientDrawable.RADIAL_GRADIENT
            shape = GradientDrawable.OVAL
            gradientRadius = size / 2f
        }
        @Suppress("DEPRECATION")
        background = gradientDrawable

        // Stays hidden until start runs while attached, or until the view is attached after start.
        visibility = View.GONE

        clipPath = if (clipSize == 0) {
            null
        } else {
            Path().apply {
                addCircle(
                    (size / 2).toFloat(),
                    (size / 2).toFloat(),
                    (clipSize / 2).toFloat(),
                    Path.Direction.CW
                )
            }
        }
    }

    fun startAnimation(onFinished: () -> Unit) {
        // Cancelling the previous set stops it from driving scale and alpha before the new pass
        // begins.
        runningAnimator?.cancel()

        val expandAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
            duration = 1000
            addUpdateListener(RingProgressUpdater(this@RippleView))
        }

        // The fade starts 600 ms in and lasts 400 ms, so it ends with the 1000 ms expansion. For
        // example, at 800 ms alpha is 0.5.
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = LinearInterpolator()
            startDelay = 600
            duration = 400
            addUpdateListener {
                val value = it.animatedValue as Float
                alpha = value
            }
        }

        runningAnimator = AnimatorSet().apply {
            playTogether(expandAnimator, alphaAnimator)
            @Suppress("DEPRECATION")
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    this@RippleView.runningAnimator = null
                    (animation as AnimatorSet).childAnimations.forEach {
                        (it as ValueAnimator).removeAllUpdateListeners()
                    }
                    animation.removeAllListeners()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The field is cleared before onFinished runs, so a new pass started from it
                    // does not cancel this finished set.
                    this@RippleView.runningAnimator = null

                    (animation as AnimatorSet).childAnimations.forEach {
                        (it as ValueAnimator).removeAllUpdateListeners()
                    }
                    animation.removeAllListeners()

                    onFinished()
                }
            })
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The clip is set before scaling, so the cut-out hole keeps its full clipSize while the
        // disc grows.
        clipPath?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(it)
            } else {
                @Suppress("DEPRECATION")
                canvas.clipPath(it, Region.Op.DIFFERENCE)
            }
        }
        // Scaling about the centre makes the ripple grow outward from the middle. For example,
        // size 200 at scale 0.5 draws a 100 px disc centred at 100,100.
        val scaleFactor = size / 2f
        canvas.scale(scale, scale, scaleFactor, scaleFactor)
        super.draw(canvas)
        canvas.restore()
    }

    override fun isRunning(): Boolean = running

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view started while detached, or re-attached after a detach, resets scale and alpha and
        // plays a new pass.
        if (running && running) {
            visibility = View.VISIBLE
            alpha = 1f
            scale = 0f
            invalidate()
            startAnimation(RippleCompletion(this))
        }
    }

    /**
     * running stays true here, so the ripple plays again on the next attach; only stop clears the
     * flag.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runningAnimator?.cancel()
        runningAnimator = null
        visibility = GONE
    }

    override fun start() {
        // A second start while running is ignored. When the view is detached, only the flag is
        // recorded and onAttachedToWindow plays the pass.
        if (running) return
        running = true
        if (isAttachedToWindow) {
            visibility = View.VISIBLE
            if (running) {
                visibility = View.VISIBLE
                alpha = 1f
                scale = 0f
                invalidate()
                startAnimation(RippleCompletion(this))
            }
        }
    }

    override fun stop() {
        runningAnimator?.cancel()
        runningAnimator = null
        visibility = GONE
        running = false
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    object RippleViewFactory {
        fun createAndAttach(container: FrameLayout, size: Int, clipSize: Int, gradientColors: IntArray): RippleView {
            val rippleView = RippleView(
                container.context,
                size,
                clipSize,
                gradientColors,
                DEFAULT_OFFSET
            )
            container.addView(rippleView, 0)

            rippleView.layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }

            return rippleView
        }
    }
}
