package ObmeVia.adapters

import android.widget.TextView

/** Text setter of the generated bindings. */
object TextViewAdapter {
    /** Sets the text only when it differs, so a bound view keeps its cursor and watchers quiet. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() != text?.toString()) {
            view.text = text
        }
    }
}
