/*
 * Click listener that hides the soft keyboard using the fragment's activity; requireActivity
 * throws if the fragment is detached.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils

internal class HideKeyboardClickListener(private val fragment: MovementsFragmentV2) : View.OnClickListener {
    override fun onClick(v: View?) {
        KeyboardUtils.hideKeyboard(activity = fragment.requireActivity())
    }
}
