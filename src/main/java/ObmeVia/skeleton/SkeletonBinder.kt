package ObmeVia.skeleton

import android.view.View

/** The placeholder shown by [SkeletonBinder]: the same [SkeletonScreen] [SkeletonLoader] builds. */
typealias SkeletonOverlay = SkeletonScreen

/**
 * Lays a placeholder over a view while it loads:
 * `SkeletonBinder.bind(view).layout(layout).angle(30).duration(500).show()`, the same skeleton the
 * card configuration screens build with [SkeletonLoader].
 */
object SkeletonBinder {

    @JvmStatic
    fun bind(view: View): Builder = Builder(view)

    class Builder internal constructor(view: View) {
        private val loader = SkeletonLoader.createLineSkeleton(view)

        /** The placeholder layout drawn over the view. */
        fun layout(layoutRes: Int): Builder = apply { loader.setViewLayoutRes(layoutRes) }

        /**
         * The shimmer's slant; this placeholder pulses instead of sweeping, so the value sets the
         * pulse depth as [SkeletonLoader.Builder.setGradientOffset] does (both screens pass 30).
         */
        fun angle(angle: Int): Builder = apply { loader.setGradientOffset(angle) }

        /** Length of one pulse in milliseconds. */
        fun duration(durationMs: Int): Builder = apply { loader.setDuration(durationMs) }

        /** Shows the placeholder and returns it, to be hidden once the content arrives. */
        fun show(): SkeletonOverlay = loader.build()
    }
}
