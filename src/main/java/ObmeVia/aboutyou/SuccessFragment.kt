/*
 * Shows a success screen that greets the user by name and explains the identity-verification step,
 * with a continue button in place of the next arrow. When the view is created, it subscribes to
 * the login observable to fill userName and userPhone. It then sets fixed Spanish texts, hides
 * ll_imNext and shows rl_btn_continue. Tapping continue calls the host's OnContinueListener, whose
 * default onContinueClicked forwards to showMobileNumberScreen.
 */
package ObmeVia.aboutyou

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscriber

class SuccessFragment : Fragment() {

    var userName = ""
    var userPhone = ""
    var listener: OnContinueListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener leaves it null, and a tap on continue
            // then does nothing.
            listener = context as OnContinueListener
        } catch (e: ClassCastException) {
            // The host does not implement the listener; it is left unset.
        }

    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_n2_success, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The subscription comes before the texts are set, so only a login emitted synchronously
        // here puts a name into the greeting below. Otherwise the empty default is formatted.
        LogInGatewayImpl().observeLogIn()?.subscribe(createLogInObserver())

        view.findViewById<TextView>(ViewIds.txt_anout_message1).text = "¡Qué gusto verte de nuevo, ${Utils.formatNomina(userName)}!"
        view.findViewById<TextView>(ViewIds.txt_titulo_about).text = "Seguridad"
        view.findViewById<TextView>(ViewIds.txtConfiguraCuenta).text = "Verifica tu identidad"
        view.findViewById<TextView>(ViewIds.tv_text_Pass_2).text = "Necesitamos verificar algunos datos para asegurar que solo tú tengas acceso a tu dinero."

        view.findViewById<LinearLayout>(ViewIds.ll_imNext).visibility = View.GONE
        view.findViewById<RelativeLayout>(ViewIds.rl_btn_continue).visibility = View.VISIBLE
        view.findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            listener?.onContinueClicked()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnContinueListener {
        /**
         * A host only has to implement showMobileNumberScreen, because the continue tap reaches it
         * through this default unless the host overrides onContinueClicked.
         */
        fun onContinueClicked() = showMobileNumberScreen()

        /** The step after this screen in the pre-activation flow: the mobile number. */
        fun showMobileNumberScreen()
    }

    /**
     * Errors and completion are ignored. The fields change only when nombre is non-empty, and
     * userPhone is copied together with it.
     */
    private fun createLogInObserver() = object : Subscriber<LogIn?>() {
        override fun onCompleted() { }

        override fun onError(e: Throwable) {
            // Do nothing here
        }

        override fun onNext(logIn: LogIn?) {
            logIn?.let {
                if (!it.nombre.isNullOrEmpty()) {
                    userName = it.nombre
                    userPhone = it.telefono
                }
            }
        }
    }

    companion object {
        /**
         * Inside the companion object, javaClass is the companion's own class, so TAG is
         * ObmeVia.aboutyou.SuccessFragment.Companion.
         */
        private val TAG = javaClass.canonicalName
        fun newInstance() = SuccessFragment()
        val tag: String? get() = TAG
    }
}
