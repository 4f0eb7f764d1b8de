/*
 * Draws a row of equally spaced circles in the unselected colour and a rounded pill in the
 * selected colour that covers the current dot and slides to a newly selected one. Changing
 * numDots, radius or spacing schedules a pre-draw pass that recomputes dot centres and the pill's
 * edges once the view has a size. setSelectedPosition moves the pill in two steps: when moving
 * right, StretchAnimator stretches the right edge and then pulls in the left; when moving left,
 * MoveAnimator does the reverse. The animators and onDraw share leftEdge, rightEdge and the dots
 * array.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import mx.com.dradatro.bancadigital.MoneyEditTextAttrs
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.elektra.util.extensions.getColor
import mx.com.dradatro.bazdigitalmovil.R

class DotsIndicatorView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var selectedDotColor: Int = 0
        set(value) {
            field = value
            selectedPaint.color = value
            invalidate()
        }
    var unselectedDotColor: Int = 0
        set(value) {
            field = value
            unselectedPaint.color = value
            invalidate()
        }
    var numDots: Int = 0
        set(value) {
            field = value
            // Replaces every dot with a fresh one; their centres are filled in by the scheduled
            // pre-draw pass.
            dots = Array(value) { Dot() }
            scheduleLayout()
            invalidate()
        }
    var radius = 8.dpToPx()
        set(value) {
            field = value
            scheduleLayout()
            invalidate()
        }
    var spacing = 8.dpToPx()
        set(value) {
            field = value
            scheduleLayout()
            invalidate()
        }
    private val defaultSize: Int = 40.dpToPx()
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dots = emptyArray<Dot>()
    private val animationDuration = 200L
    private var currentPosition: Int = 0
    private var indicatorWidth: Int = 0
    private var rightEdge: Float = 0.0f
    private var leftEdge: Float = 0.0f
    private val stretchAnimator = StretchAnimator()
    private val moveAnimator = MoveAnimator()

    /**
     * Runs after every property initializer above, so the paints, dot array and animators already
     * exist when the attribute setters fire.
     */
    init {
        readAttributes(attrs)
    }

    fun setSelectedPosition(position: Int, animate: Boolean) {
        // Same or out-of-range positions are ignored; the animator for the opposite direction is
        // cancelled so only one drives the edges.
        if (position == currentPosition) return
        if (position < 0 || position >= numDots) return
        if (position > currentPosition) {
            moveAnimator.cancelAnimations()
            stretchAnimator.moveTo(position, animate)
        } else {
            stretchAnimator.cancelAnimations()
            moveAnimator.moveTo(position, animate)
        }
        // Updated at once, before any animation finishes, so the next call compares against the
        // target rather than where the pill is drawn.
        currentPosition = position
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        for (i in 0 until numDots) {
            val cx = dots[i].x
            val cy = dots[i].y
            // All dots are drawn first so the pill painted afterwards sits on top of the selected
            // one.
            canvas?.drawCircle(cx, cy, radius.toFloat(), unselectedPaint)
        }

        // Despite their names these are the pill's top and bottom, height/2 - radius and (height +
        // 2*radius)/2, e.g. 12 and 28 for a 40px height and 8px radius. The 0.5px pad on every
        // side makes the pill slightly larger than the circle it covers, and the corner radius
        // equal to the dot radius rounds its ends.
        val leftCenterY = height / 2f - radius
        val rightCenterY = (height + radius * 2) / 2f
        canvas?.drawRoundRect(
                leftEdge - 0.5f,
                leftCenterY - 0.5f,
                rightEdge + 0.5f,
                rightCenterY + 0.5f,
                radius.toFloat(),
                radius.toFloat(),
                selectedPaint
        )
    }

    override fun onMeasure(widthMeasueSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasueSpec)
        heightSize = when (heightMode) {
            // Height is at most 40dp when bounded, exactly 40dp when unbounded and the given size
            // when exact; width is left to View's default handling.
            MeasureSpec.AT_MOST -> Math.min(defaultSize, heightSize)
            MeasureSpec.UNSPECIFIED -> defaultSize
            MeasureSpec.EXACTLY -> heightSize
            else -> 0
        }
        super.onMeasure(
                widthMeasueSpec,
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY))
    }

    private fun positionDots(width: Int, height: Int) {
        if (numDots == 0) return

        // Lay the dots out left to right, centred in the view
        var currentX = (width / 2 - indicatorWidth / 2) - radius - spacing.toFloat()
        val centerY = (height / 2).toFloat()
        for (i in 0 until numDots) {
            currentX += (2 * radius + spacing).toFloat()
            dots[i].x = currentX
            dots[i].y = centerY
        }
    }

    /** Recomputes the layout of the dots right before the next draw. */
    private fun scheduleLayout() {
        // Deferred until just before drawing so width and height are known; the order matters
        // because positions need indicatorWidth and the bounds need positions.
        OneShotPreDrawListener.add(this, Runnable {
            computeIndicatorWidth()
            positionDots(width, height)
            computeIndicatorBounds()
        }
        )
    }

    /** Computes the left edge and right edge for the selected state of the dots. */
    private fun computeIndicatorBounds() {
        // Places the pill over the selected dot, or the first dot if the selection no longer exists.
        if (numDots > 0) {
            if (currentPosition >= numDots) currentPosition = 0
            leftEdge = dots[currentPosition].x - radius
            rightEdge = dots[currentPosition].x + radius
        }
    }

    /** Computes the indicator's total width. */
    private fun computeIndicatorWidth() {
        // Dot diameters plus the gaps between them, e.g. 3*2*8 + 8*2 = 64 for three dots of radius
        // 8 with spacing 8.
        indicatorWidth = numDots * 2 * radius + spacing * (numDots - 1)
    }

    private fun readAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(
                attrs,
                MoneyEditTextAttrs.DotsIndicatorView,
                0,
                0
        ).apply {
            // Each attribute is applied only when present and goes through the property setters,
            // which update the paints or schedule a layout pass; absent attributes keep the
            // defaults above.
            if (hasValue(3)) {
                unselectedDotColor = getColor(3, this@DotsIndicatorView.getColor(R.color.neutral_5))
            }
            if (hasValue(1)) {
                selectedDotColor = getColor(1, this@DotsIndicatorView.getColor(R.color.accent_y))
            }
            if (hasValue(0)) {
                radius = getDimensionPixelOffset(0, 0)
            }
            if (hasValue(2)) {
                spacing = getDimensionPixelOffset(2, 0)
            }
            recycle()
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Moves the pill rightward: the right edge expands and then the left edge collapses, each over
     * animationDuration, 400 ms in all.
     */
    private inner class StretchAnimator {
        private var expandAnimator: ValueAnimator? = null
        private var collapseAnimator: ValueAnimator? = null

        private var position = 0;

        /**
         * With animate false, both edges jump to the target dot at once.
         */
        fun moveTo(position: Int, animate: Boolean) {
            this.position = position
            if (animate) startExpand() else snapToDot()
        }

        fun cancelAnimations() {
            if (expandAnimator != null) {
                if (expandAnimator!!.isRunning) {
                    expandAnimator!!.cancel()
                }
            }
            if (collapseAnimator != null) {
                if (collapseAnimator!!.isRunning) {
                    collapseAnimator!!.cancel()
                }
            }
        }

        private fun snapToDot() {
            val dot = dots[position]
            rightEdge = dot.x + radius
            leftEdge = dot.x - radius
            invalidate()
        }

        private fun startExpand() {
            // Starts from the current right edge, so a move begun mid-animation continues from
            // where the pill is drawn.
            val finalX: Float = dots[position].x + radius
            expandAnimator = ObjectAnimator.ofFloat(rightEdge, finalX).apply {
                addUpdateListener { animation ->
                    rightEdge = animation.animatedValue as Float
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        // The left edge starts moving only after the right edge arrives, which
                        // produces the stretch.
                        startCollapse()
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                })
                duration = animationDuration
                start()
            }
        }

        private fun startCollapse() {
            val finalX: Float = dots[position].x - radius
            collapseAnimator = ObjectAnimator.ofFloat(leftEdge, finalX).apply {
                addUpdateListener { animation ->
                    leftEdge = animation.animatedValue as Float
                    invalidate()
                }
                duration = animationDuration
                start()
            }
        }
    }

    /**
     * Mirror of StretchAnimator for leftward moves: the left edge travels first, then the right
     * edge. Here expandAnimator holds the left-edge animation and collapseAnimator the right-edge
     * one.
     */
    private inner class MoveAnimator {
        private var collapseAnimator: ValueAnimator? = null
        private var expandAnimator: ValueAnimator? = null
        private var position = 0

        fun cancelAnimations() {
            if (expandAnimator != null) {
                if (expandAnimator!!.isRunning) {
                    expandAnimator!!.cancel()
                }
            }
            if (collapseAnimator != null) {
                if (collapseAnimator!!.isRunning) {
                    collapseAnimator!!.cancel()
                }
            }
        }

        fun moveTo(position: Int, animate: Boolean) {
            this.position = position
            if (animate) startLeftAnimation() else snapToDot()
        }

        private fun snapToDot() {
            val dot = dots[position]
            rightEdge = dot.x + radius
            leftEdge = dot.x - radius
            invalidate()
        }

        private fun startLeftAnimation() {
            val finalX: Float = dots[position].x - radius
            expandAnimator = ObjectAnimator.ofFloat(leftEdge, finalX).apply {
                addUpdateListener { animation ->
                    leftEdge = animation.animatedValue as Float
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        // The right edge follows only once the left edge has reached the target.
                        startRightAnimation()
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                })
                duration = animationDuration
                start()
            }
        }

        private fun startRightAnimation() {
            val finalX: Float = dots[position].x + radius
            collapseAnimator = ObjectAnimator.ofFloat(rightEdge, finalX).apply {
                addUpdateListener { animation ->
                    rightEdge = animation.animatedValue as Float
                    invalidate()
                }
                duration = animationDuration
                start()
            }
        }
    }
}
