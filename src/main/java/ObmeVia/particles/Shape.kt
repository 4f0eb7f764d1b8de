/*
 * Particle drawing strategies: each Shape draws into a size-by-size square at the canvas origin
 * with the given Paint. Square and circle fill that square directly, while DrawableShape stretches
 * a Drawable to the full width, keeps its aspect ratio and centers it vertically.
 */
package ObmeVia.particles

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable

interface Shape {

    fun draw(canvas: Canvas, paint: Paint, size: Float)

    object SquareShape : Shape {
        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            canvas.drawRect(0f, 0f, size, size, paint)
        }
    }

    object CircleShape : Shape {
        /**
         * One RectF is reused across draw calls and reset to the current size each time.
         */
        private val oval = RectF()

        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            oval.set(0f, 0f, size, size)
            canvas.drawOval(oval, paint)
        }

    }

    data class DrawableShape constructor(val drawable: Drawable, private val tint: Boolean) :
            Shape {

        /**
         * Height over width, e.g. 40 wide by 20 high gives 0.5; both sizes unknown counts as
         * square, but one unknown side gives 0 and so zero-height bounds.
         */
        private val aspectRatio: Float = when {
            drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1 -> 1f
            drawable.intrinsicHeight != -1 && drawable.intrinsicWidth != -1 -> drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()
            else -> 0f
        }

        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            if (tint) {
                drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
            } else {
                drawable.alpha = paint.alpha
            }

            val scaledHeight = (size * aspectRatio).toInt()
            // Centers vertically: size 20 and ratio 0.5 give height 10 and offset 5, so bounds run
            // from 0,5 to 20,15.
            val topOffset = ((size - scaledHeight) / 2f).toInt()
            drawable.setBounds(0, topOffset, size.toInt(), topOffset + scaledHeight)
            drawable.draw(canvas)
        }
    }

    companion object {
        @JvmField
        val SQUARE = SquareShape
        @JvmField
        val CIRCLE = CircleShape
    }
}
