/*
 * Lets the list grow to the full height of its rows instead of being capped at its parent's
 * height.
 */
package mx.com.dradatro.bancadigital.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

class DynamicHeightListView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting right by two keeps the size within the bits a MeasureSpec leaves beside its two
        // mode bits.
        val measureSpec =
            View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, measureSpec)
    }

}
