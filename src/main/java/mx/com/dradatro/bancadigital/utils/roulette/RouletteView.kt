package mx.com.dradatro.bancadigital.utils.roulette

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import ObmeVia.model.RouletteAward

/**
 * A wheel split into one slice per award, each filled with the award's background and labelled
 * in its number colour. rotateTo spins the wheel until the given slice rests under the top mark
 * and then tells the listener which slice it stopped on.
 */
class RouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnLuckyRoundItemSelectedListener {
        fun onLuckyRoundItemSelected(index: Int)
    }

    private val awards = ArrayList<RouletteAward>()
    private var round = 0
    private var listener: OnLuckyRoundItemSelectedListener? = null
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val bounds = RectF()

    fun setData(data: MutableCollection<RouletteAward>) {
        awards.clear()
        awards.addAll(data)
        invalidate()
    }

    /** Number of slices the wheel is split into. */
    fun setRound(count: Int) {
        round = count
        invalidate()
    }

    fun setLuckyRoundItemSelectedListener(listener: OnLuckyRoundItemSelectedListener) {
        this.listener = listener
    }

    /** Spins a few whole turns and stops with slice [index] at the top. */
    fun rotateTo(index: Int) {
        val slices = sliceCount()
        if (slices == 0) return
        val sweep = 360f / slices
        // Slice i is centred at i * sweep from the top; the wheel turns back by that angle.
        val target = FULL_TURNS * 360f + (360f - index * sweep) % 360f
        rotation = 0f
        ObjectAnimator.ofFloat(this, "rotation", 0f, target).apply {
            duration = SPIN_MILLIS
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.onLuckyRoundItemSelected(index)
                }
            })
            start()
        }
    }

    private fun sliceCount(): Int = if (round > 0) minOf(round, awards.size) else awards.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val slices = sliceCount()
        if (slices == 0) return
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        bounds.set(left, top, left + size, top + size)
        val radius = size / 2f
        textPaint.textSize = radius / 8f
        val sweep = 360f / slices
        for (i in 0 until slices) {
            val award = awards[i]
            // -90 puts the centre of slice 0 at the top.
            val start = -90f - sweep / 2f + i * sweep
            slicePaint.color = award.background
            canvas.drawArc(bounds, start, sweep, true, slicePaint)
            val middle = Math.toRadians((start + sweep / 2f).toDouble())
            val x = bounds.centerX() + (radius * 0.65f * Math.cos(middle)).toFloat()
            val y = bounds.centerY() + (radius * 0.65f * Math.sin(middle)).toFloat()
            textPaint.color = award.numberColor
            canvas.drawText(award.label, x, y - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
        }
    }

    private companion object {
        const val FULL_TURNS = 5
        const val SPIN_MILLIS = 4000L
    }
}
