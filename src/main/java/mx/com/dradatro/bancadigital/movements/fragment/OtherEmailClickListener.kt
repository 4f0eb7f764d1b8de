/*
 * Click listener that wraps a new OtherEmailAction in Utils.runSafe on each click, passing along
 * the shared emailOption holder and a fixed paperless flag.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.common.util.Utils

internal class OtherEmailClickListener(
    private val fragment: MovementsFragmentV2,
    private val emailOption: Ref.IntRef,
    private val showPaperless: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.runSafe(fragment.requireContext(), action = OtherEmailAction(fragment, emailOption, showPaperless))
    }
}
