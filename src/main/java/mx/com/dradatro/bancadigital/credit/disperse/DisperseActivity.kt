/*
 * Hosts the personal-credit dispersal flow. onCreate applies the screen settings, sets the layout
 * and asks the face-authentication view model for the client photo. It then subscribes to the
 * login stream: a login with a non-empty email adds DisperseFragment directly, and one without an
 * email adds EmailCreditFragment, which calls startDisperse once the typed address validates.
 * Fragments are only added when there is no saved state, because the fragment manager restores
 * existing fragments itself. When the ticket closes, the activity returns RESULT_OK and finishes.
 */
package mx.com.dradatro.bancadigital.credit.disperse

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.credit.disperse.fragment.DisperseFragment
import mx.com.dradatro.bancadigital.credit.disperse.fragment.EmailCreditFragment
import mx.com.dradatro.bancadigital.credit.faceauthentication.viewmodel.FaceAuthenticationViewModel
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment.TicketActionListener
import mx.com.dradatro.bazdigitalmovil.R

class DisperseActivity : AppCompatActivity(), TicketActionListener {

    /**
     * Lazily created map from view id to found view. A null entry is looked up again on the next
     * call instead of being trusted.
     */
    private var  viewCache:HashMap<Int,View?>? = null

    private val viewModel: FaceAuthenticationViewModel by viewModels()
    private var ticketFragment = TicketFragment.newInstance()


    /**
     * Called by EmailCreditFragment with the name from its arguments and the validated address the
     * user typed.
     */
    fun startDisperse(nombre:String, email:String ){
        showDisperseFragment(nombre, email)
    }


    /**
     * CARGA FRAGMENT DE LA DISPERSION
     */
    fun showDisperseFragment(nombre: String, email: String) {

        val arguments = Bundle()
        arguments.apply {
            putString("email",email)
            // The name is translated and prefixed with ", " here, while onCreate stores it
            // translated without the prefix in the EmailCreditFragment arguments.
            putString("nombre", ", " + AppUtils.translateNomina(nombre))
        }

        val disperseFragment = DisperseFragment.newInstance()
        disperseFragment.apply { this.arguments = arguments }

        // add rather than replace, so an EmailCreditFragment already in the container stays
        // beneath it; the back-stack entry is named with the same tag.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container_personal_credit, disperseFragment, DisperseFragment.TAG)
            .addToBackStack(DisperseFragment.TAG)
            .commit()
    }


    /**
     * Ticket callback: it reports success to the caller before closing the activity.
     */
    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.container_personal_credit) is TicketFragment) {
            this.finish()
        } else {
            this.finish()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreenSettings(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyScreenSettings(this)
        setContentView(R.layout.activity_credit_personal)

        (getCachedView(ViewIds.container_personal_credit) as ConstraintLayout).rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.flash_white))

        // Requested on every creation, including recreation after a configuration change.
        viewModel.consultClientPhoto("autenticaCred")
        val arguments = Bundle()
        // tipoCredito is copied only when the intent carries it, so the default 0 is never stored.
        if( intent.hasExtra("tipoCredito")){
            arguments.apply {
                putInt("tipoCredito", intent.getIntExtra("tipoCredito",0))
            }

        }

        // The same arguments Bundle is filled here and handed to EmailCreditFragment, so it
        // carries tipoCredito (when present) and the translated nombre.
        LogInGatewayImpl().observeLogIn().subscribe {
            if (it != null) {
                arguments.apply {
                    putString("nombre", AppUtils.translateNomina(it.nombre))
                }
                if (it.correo != null && it.correo.isNotEmpty()) {
                    // With saved state, the fragments already in the container are restored by the
                    // manager, so adding again would stack a duplicate.
                    if (savedInstanceState == null) showDisperseFragment(it.nombre, it.correo)
                } else {
                    val emailFragment = EmailCreditFragment.newInstance()
                    emailFragment.apply { this.arguments = arguments }
                    if (savedInstanceState == null) {
                        supportFragmentManager
                            .beginTransaction()
                            .add(R.id.container_personal_credit, emailFragment, EmailCreditFragment.tag)
                            .addToBackStack(EmailCreditFragment.tag)
                            .commit()
                    }
                }
            }
        }

    }


    /**
     * Get cached view
     */
    fun getCachedView(viewId: Int): View? {
        // The cache is created on first use, and a missing id is looked up with findViewById and
        // then stored, even when the result is null.
        if (viewCache ==  null){
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]

        if (view == null){
            view = findViewById<View>(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

}
