/*
 * Lays out a section header in a RelativeLayout, with a title on the left and an arrow button on
 * the right whose rotation shows whether the section is expanded. Construction creates neither
 * child. Callers must call setTextStyleImage before setTextStyleText, because the title's layout
 * rule anchors to the arrow's generated id and reading the uninitialized arrow throws. The text
 * value is held until the title view exists.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.elektra.util.extensions.setTextAppearanceCompat

class SectionView : RelativeLayout {

    private var expanded = false
    var isExpanded
        get() = expanded
        set(value) {
            // Every assignment replays the rotation, even when the value is unchanged; with no
            // arrow yet, only the state is stored.
            expanded = value
            if (value) {
                // Animate arrow view rotation
                animateArrow(0F, -180F)
            } else {
                animateArrow(-180F, 0F)
            }
        }

    /** [isExpanded], for callers that ask with a call. */
    @JvmName("expandedNow")
    fun isExpanded(): Boolean = isExpanded

    /** Sets [isExpanded]. */
    @JvmName("applyExpanded")
    fun setExpanded(value: Boolean) {
        isExpanded = value
    }

    var text: CharSequence? = ""
        set(value) {
            field = value
            if (::sectionTitleTextView.isInitialized) {
                sectionTitleTextView.text = value
            }
        }

    private lateinit var sectionTitleTextView: AppCompatTextView
    private lateinit var arrowImageView: ImageButton

    constructor (context: Context) : super(context) {
        init()
    }

    private fun animateArrow(from: Float, to: Float) {
        if (!::arrowImageView.isInitialized) return
        // Rotates about the arrow's centre for 300 ms; fillAfter keeps the final angle, so the
        // arrow stays flipped while expanded.
        RotateAnimation(from, to,Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 300L
            fillAfter = true
            arrowImageView.startAnimation(this)
        }
    }

    fun setArrowVisible (visible: Boolean) {
        // INVISIBLE keeps the arrow's space in the layout.
        arrowImageView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setArrowIcon (drawable: Drawable?) {
        drawable?.let {
            arrowImageView.setImageDrawable(it)
        }
    }

    fun setTextStyleImage (styleResId: Int) {
        // The same style id serves as both default style attribute and default style resource; the
        // generated id is what the title anchors to.
        arrowImageView = ImageButton(context,null,styleResId, styleResId).apply {
            id = View.generateViewId()
        }
        addView(arrowImageView, LayoutParams(30.dpToPx(),30.dpToPx()).apply {
            setMargins(0, 12.dpToPx(), 0.dpToPx(), 12.dpToPx())
            addRule(ALIGN_PARENT_RIGHT)
            addRule(CENTER_VERTICAL)
        })
    }

    fun setTextStyleText (styleResId: Int) {
        AppCompatTextView(context).apply {
            sectionTitleTextView = this
            // Copies any text set before this view existed, since the setter only forwards once
            // the view is initialized.
            text = this@SectionView.text
            setTextAppearanceCompat(styleResId)
            gravity = Gravity.CENTER_VERTICAL
        }

        addView(sectionTitleTextView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                30.dpToPx()
        ).apply {
            // Aligned to the arrow's right edge, the 35dp right margin ends the title 35dp left of
            // that edge, 5dp clear of the 30dp arrow.
            setMargins(0.dpToPx(), 12.dpToPx(), 35.dpToPx(), 12.dpToPx())
            addRule(ALIGN_PARENT_LEFT)
            addRule(ALIGN_RIGHT, arrowImageView.id)
        })
    }

    private fun init(attrs: AttributeSet? = null) {
    }

}
