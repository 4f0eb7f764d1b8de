package ObmeVia.skeleton

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A placeholder ("skeleton") shown over a view while its content loads: the placeholder layout is
 * laid over the view, pulsing, until [hide] puts the view back as it was.
 */
class SkeletonScreen internal constructor(
    private val target: View,
    private val layoutRes: Int,
    private val durationMs: Long,
    private val minAlpha: Float
) {

    private var holder: FrameLayout? = null
    private var placeholder: View? = null
    private var animator: ObjectAnimator? = null

    /** Lays the placeholder over the target view; a target without a parent is left alone. */
    fun show(): SkeletonScreen {
        if (holder != null) return this
        val parent = target.parent as? ViewGroup ?: return this
        val index = parent.indexOfChild(target)
        val params = target.layoutParams
        parent.removeViewAt(index)
        val frame = FrameLayout(target.context)
        frame.addView(target, FrameLayout.LayoutParams(params.width, params.height))
        val overlay = LayoutInflater.from(target.context).inflate(layoutRes, frame, false)
        frame.addView(overlay)
        parent.addView(frame, index, params)
        holder = frame
        placeholder = overlay
        animator = ObjectAnimator.ofFloat(overlay, View.ALPHA, 1f, minAlpha).apply {
            duration = durationMs
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        return this
    }

    /** Removes the placeholder and puts the target view back in its place. */
    fun hide() {
        val frame = holder ?: return
        animator?.cancel()
        animator = null
        val parent = frame.parent as? ViewGroup
        val params = frame.layoutParams
        frame.removeView(placeholder)
        frame.removeView(target)
        if (parent != null) {
            val index = parent.indexOfChild(frame)
            parent.removeViewAt(index)
            parent.addView(target, index, params)
        }
        holder = null
        placeholder = null
    }
}
