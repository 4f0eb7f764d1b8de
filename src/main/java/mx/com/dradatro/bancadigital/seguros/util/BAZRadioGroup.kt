package mx.com.dradatro.bancadigital.seguros.util

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * Radio group that reports the id of the option that becomes checked.
 */
class BAZRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    interface CheckedChangeListener {
        fun onButtonChecked(buttonId: Int)
    }

    /**
     * Reports each newly checked option to [listener]; clearing the selection (id -1) is not
     * reported.
     */
    fun setOnCheckedChangedListener(listener: CheckedChangeListener?) {
        if (listener == null) {
            setOnCheckedChangeListener(null)
            return
        }
        setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) listener.onButtonChecked(checkedId)
        }
    }
}
