package ObmeVia.skeleton

import android.view.View

/**
 * Builds [SkeletonScreen]s: `SkeletonLoader.createLineSkeleton(view).setViewLayoutRes(layout)
 * .setGradientOffset(30).setDuration(500).build()` lays the placeholder layout over the view.
 */
object SkeletonLoader {

    @JvmStatic
    fun createLineSkeleton(view: View): Builder = Builder(view)

    class Builder internal constructor(private val view: View) {
        private var layoutRes: Int = 0
        private var gradientOffset: Int = 0
        private var durationMs: Long = 1000L

        /** The placeholder layout drawn over the view. */
        fun setViewLayoutRes(layoutRes: Int): Builder = apply { this.layoutRes = layoutRes }

        /**
         * Depth of the pulse, 0 to 100: the placeholder fades down to (100 - offset)% opacity and
         * back.
         */
        fun setGradientOffset(offset: Int): Builder = apply { gradientOffset = offset.coerceIn(0, 100) }

        /** Length of one pulse in milliseconds. */
        fun setDuration(durationMs: Int): Builder = apply { this.durationMs = durationMs.toLong() }

        /** Shows the placeholder over the view and returns it, to be hidden once content arrives. */
        fun build(): SkeletonScreen =
            SkeletonScreen(view, layoutRes, durationMs, (100 - gradientOffset) / 100f).show()
    }
}
