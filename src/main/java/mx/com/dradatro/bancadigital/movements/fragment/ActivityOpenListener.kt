/*
 * Click handler for the no-email row, attached by NoEmailViewUpdater, that only hides the soft
 * keyboard of the fragment's activity.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View

import mx.com.dradatro.bancadigital.common.util.KeyboardUtils

internal class ActivityOpenListener(private val updater: NoEmailViewUpdater) : View.OnClickListener {
    override fun onClick(v: View?) {
        KeyboardUtils.hideKeyboard(updater.action.listener.fragment.requireActivity())
    }
}
