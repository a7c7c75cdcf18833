/*
 * A three-argument callback whose invoke ignores its arguments and does nothing.
 */
package app.overlay

import jh.a_2

object NoOpFrameHandler : Function3<a_2, Logger2, Context2, Unit> {
    override fun invoke(
        p1: a_2,
        p2: Logger2,
        p3: Context2,
    ) {

    }
}
