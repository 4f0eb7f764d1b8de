/*
 * Click listener that, on each click, builds a new EmailSubmitAction from the same option and
 * paperless holders and runs it through Utils.runSafe with the fragment's context.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.common.util.Utils

internal class EmailSubmitClickListener(
    private val fragment: MovementsFragmentV2,
    private val emailOption: Ref.IntRef,
    private val showPaperless: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(v: View?)  {
        Utils.runSafe(fragment.requireContext(), action = EmailSubmitAction(fragment, emailOption, showPaperless))
    }
}
