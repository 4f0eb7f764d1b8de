/*
 * Click handler that passes EmailSetupAction to Utils.runWithDelay with the fragment's context,
 * handing itself over so the action can reach the fragment.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View

import mx.com.dradatro.bancadigital.common.util.Utils

internal class EmailSetupClickListener(internal val fragment: MovementsFragmentGenericNew) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.runWithDelay(fragment.requireContext(), action = EmailSetupAction(this))
    }
}
