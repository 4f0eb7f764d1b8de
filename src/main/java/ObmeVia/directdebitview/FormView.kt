/*
 * View contract for a form screen: adds rows, enables or disables spinners, and shows a label, a
 * numeric range, or a cleared form.
 */
package ObmeVia.directdebitview

import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import net.grandcentrix.thirtyinch.TiView

interface FormView : TiView{
    fun showRow(dialogView: LinearLayout, textView: TextView, hint: String)
    fun setSpinnerEnabled(spinner: Spinner, enabled: Boolean)
    fun showLabel(label: String)
    fun clearForm()
    fun showRange(min: Int, max: Int)
}
