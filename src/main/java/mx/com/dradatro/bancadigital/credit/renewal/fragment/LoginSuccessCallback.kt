/*
 * Handles a login response during renewal. It writes the capitalized name into a shared Ref, hides
 * the fragment's main layout and shows a congratulation dialog. The dialog's listener reads this
 * object's code, reference and renewal to open the ticket screen.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse
import mx.com.dradatro.bancadigital.login.data.LogIn

internal class LoginSuccessCallback<T : LogIn?>(
    internal val fragment: ResumeRenewalFragment,
    internal val nameRef: Ref.ObjectRef<String?>,
    internal val code: Int,
    internal val reference: String,
    internal val renewal: RenewalResponse
) : rx.functions.Action1<LogIn> {
    override fun call(response: LogIn?) {
        // A null response leaves nameRef unchanged, so the greeting shows whatever value it
        // already held.
        response?.let {
            nameRef.element = Util.formatFirstLetterCap(it.nombre)
        }

        // requireView throws if the fragment has no view, so this must run while its view exists.
        fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_main).visibility = View.GONE

        // Requires the fragment's context to be a FragmentActivity, or the cast fails.
        val supportFragmentManager = (fragment.context as FragmentActivity).supportFragmentManager

        Utils.showResultDialog(
            supportFragmentManager,
            true,
            "¡Felicidades, ${nameRef.element}!",
            "Ya tienes la renovación de tu Crédito en Efectivo en tu cuenta Guardadito.",
            "",
            true,
            "VER COMPROBANTE",
            false,
            "",
            DialogResultListener(this)
        )
    }
}
