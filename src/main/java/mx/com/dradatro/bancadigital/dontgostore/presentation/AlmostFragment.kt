/*
 * Shows the last account setup step: it rewords its texts from the fragment arguments and, when
 * continue is tapped, passes the login flag, renewal flag, credentials and registration data to
 * the presenter's createAccountN2. The presenter answers through the SignUpAccountView callbacks.
 * showCreateSuccess forwards the card number, account and CLABE to the host. hideLoading logs an
 * analytics event and then tells the host to continue. The host activity must implement
 * OnAlmostSuccess, because onAttach casts it. user, pass and registerData are filled only on a
 * logged-in, non-extended screen; otherwise they stay null.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.AlmostPresenter
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.SignUpAccountView
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Screen that collects the final account setup and hands the result to the host activity through
 * OnAlmostSuccess. The view contract is SignUpAccountView and the presenter comes from providePresenter().
 */
class AlmostFragment : TiFragment<AlmostPresenter, SignUpAccountView>(), SignUpAccountView {

    /**
     * Assigned in onAttach from the host activity, and called null-safely from the result
     * callbacks.
     */
    private var iOnAlmostSuccess: OnAlmostSuccess? = null
    /**
     * Read from the "OBJ_REGISTER" argument only in the logged-in, non-extended branch of
     * onViewCreated, otherwise null when handed to the presenter. Others can read it, but only
     * this class sets it.
     */
    var registerData: ClsObjCreateN2? = null
        private set
    private var dialog: LoadingDialogFragment? = null
    /**
     * Filled from the "user" and "pass" arguments in the same branch as registerData, otherwise
     * null.
     */
    private var user: String? = null
    /**
     * Blanked to an empty string, not null, when the arguments ask for renewal.
     */
    private var pass: String? = null
    /**
     * Interface to communicate this fragment with their attache activity
     */
    interface OnAlmostSuccess {
        /**
         * Called from showCreateSuccess, whose account14 value arrives here as cuentaAlias.
         */
        fun onAccountsCreated(
            numeroTarjeta: String?,
            cuentaAlias: String?,
            clabe: String?,
            needRenew: Boolean
        )
        fun onContinue()
    }

    companion object {
        val TAG: String = this::class.java.canonicalName
        var flag: Boolean = false
    }

    /**
     * errorCode is ignored. The dialog has a single "Aceptar" button that only closes it.
     * context!! throws if the fragment is no longer attached.
     */
    override fun showMessage(message: String, errorCode: String) {
        Utils.showAlertDialog(
            context!!,
            "",
            message,
            "Aceptar",
            DismissClickListener,
            "",
            null,
            null
        )
    }

    override fun providePresenter(): AlmostPresenter {
        return AlmostPresenter()
    }

    override fun showLoading() {
        dialog?.dismiss()
    }

    /**
     * Tags the event with the customer type ("nuevo" or "existente") and whether RENAPO data was
     * used, then hands control to the host through onContinue.
     */
    override fun hideLoading() {
        DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
            DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_35,
            null,
            if (DontGoStoreActivity.isNewCustomer()) "nuevo" else "existente",
            if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
        )

        iOnAlmostSuccess?.onContinue()
    }
    override fun onBack() {
        // Any dialog already showing is closed before a new one replaces the reference, so at most
        // one instance is tracked here.
        dialog?.dismiss()
        dialog = LoadingDialogFragment()
        dialog!!.show(fragmentManager!!, null)
    }

    override fun showCreateSuccess(
        numTarjeta: String,
        account14: String,
        accountCLABE: String,
        needRenew: Boolean
    ) {
        iOnAlmostSuccess?.onAccountsCreated(numTarjeta, account14, accountCLABE, needRenew)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement OnAlmostSuccess.
        iOnAlmostSuccess = activity as OnAlmostSuccess
    }

    /**
     * The layout is inflated without calling super, and the annotation silences the lint check for
     * that.
     */
    @SuppressLint("MissingSuperCall")
    open override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_almost, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)




        // Both flags start false and become true only in the logged-in branch below. The click
        // listener reads them when it is tapped, so it gets the values set here.
        var isLogged: Boolean = false
        var needRenew: Boolean = false
        //Change status bar color
        Utils.setStatusBarColor(activity!!, R.color.flash_darkgreen, 0)
        val btnSecContinue = requireView().findViewById<TextView>(R.id.btn_sec_continue)
        btnSecContinue.visibility = View.GONE
        val ivBack = requireView().findViewById<ImageView>(R.id.ic_back)
        ivBack.visibility = View.GONE
        val tvInstructions = requireView().findViewById<TextView>(R.id.tv_instructions)
        tvInstructions.visibility = View.GONE
        val tvInstructions2 = requireView().findViewById<TextView>(R.id.tv_instructions2)
        tvInstructions2.visibility = View.VISIBLE
        // Without arguments none of the texts below change, so the layout defaults stay and the
        // presenter later gets false, false and null data.
        if (arguments != null) {
            // "extendido" chooses between the update wording (a new password and key, different
            // from the old ones) and the first-time setup wording.
            if (arguments!!.getBoolean("extendido", false)){
                requireView().findViewById<TextView>(R.id.tv_title_bar).setText("Actualiza tu cuenta")
                requireView().findViewById<TextView>(R.id.tv_subtitle_bar).setText("¡Falta poco! Estás a un paso de terminar.")
                requireView().findViewById<TextView>(R.id.txt_titulo_about2).setText("Actualiza tu cuenta")
                requireView().findViewById<TextView>(R.id.tv_instructions2).setText("Escribe una contrasen\u0303a y clave de seguridad, diferente a la anterior.")
            }else{
                requireView().findViewById<TextView>(R.id.tv_title_bar).setText("Configura tu cuenta")
                requireView().findViewById<TextView>(R.id.tv_subtitle_bar).setText("¡Casi terminamos! Solo crea tu cuenta.")
                requireView().findViewById<TextView>(R.id.txt_titulo_about2).setText("Configura tu cuenta")
                requireView().findViewById<TextView>(R.id.tv_instructions2).setText("Crea tu contraseña y clave de seguridad. Úsalos para entrar a la App y autorizar operaciones.")
            }

            if (arguments!!.getBoolean("hasAlias", false)){
                if (!arguments!!.getBoolean("extendido", false)) {
                    requireView().findViewById<TextView>(R.id.tv_instructions2).setText("Crea tu contraseña y clave de seguridad. Úsalos para entrar a la App y autorizar operaciones.")
                }
            }


            // The logged-in path applies only when the screen is not extended, so an extended
            // screen ignores "isLoged" and sends no credentials.
            if (arguments!!.getBoolean("isLoged", false)){
                if (!arguments!!.getBoolean("extendido", false)){
                    isLogged = true
                    requireView().findViewById<TextView>(R.id.tv_instructions2).setText("Crea tu clave de seguridad. Úsala para autorizar operaciones.")
                    requireView().findViewById<TextView>(R.id.tv_subtitle_bar).setText("¡Casi terminamos! Solo entra a tu cuenta.")
                    requireView().findViewById<TextView>(R.id.txt_titulo_about2).setText("Entra a tu cuenta")
                    registerData = arguments!!.getParcelable("OBJ_REGISTER")
                    user = arguments!!.getString("user")
                    pass = arguments!!.getString("pass")
                    needRenew = arguments!!.getBoolean("needRenew")
                    // On renewal the instructions ask for a password again, and the stored
                    // password is cleared to "", so createAccountN2 receives an empty pass instead
                    // of the argument value.
                    if (needRenew) {
                        requireView().findViewById<TextView>(R.id.tv_instructions2).setText("Crea tu contraseña y clave de seguridad. Úsalos para entrar a la App y autorizar operaciones.")
                        pass = ""
                    }
                }
            }
        }
        (requireView().findViewById<View>(R.id.btn_continue) as Button).setOnClickListener {
            // Each tap calls the presenter again with the current fields. context!! throws if the
            // tap arrives after detach.
            getPresenter().createAccountN2(
                isLogged,
                needRenew,
                context!!,
                user,
                pass,
                registerData
            )
        }
        (requireView().findViewById<View>(R.id.txt_titulo_about) as TextView).alpha = 0.5F
        (requireView().findViewById<View>(R.id.img_about_circle_steap_one) as ImageView).alpha = 0.5F
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
