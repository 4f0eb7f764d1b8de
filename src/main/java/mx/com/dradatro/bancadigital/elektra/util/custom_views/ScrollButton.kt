package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Slide-to-confirm control: the user drags the thumb to the end to confirm. Releasing it before
 * the end sends it back to the start; reaching the end reports the confirmation once per slide.
 */
class ScrollButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    fun interface OnConfirmedListener {
        fun onConfirmed()
    }

    private var confirmedListener: OnConfirmedListener? = null

    init {
        max = 100
        progress = 0
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (seekBar.progress >= seekBar.max) {
                    confirmedListener?.onConfirmed()
                }
                reset()
            }
        })
    }

    fun setOnConfirmedListener(listener: OnConfirmedListener?) {
        confirmedListener = listener
    }

    /** Puts the thumb back at the start. */
    fun reset() {
        progress = 0
    }
}
