/*
 * Hosts the ADN credit flow and chooses how it starts from the launch extras: an "ADN_STAGE" of
 * "AUTH" opens the authentication dialog, while a notification trigger on a fresh start loads the
 * main fragment and resets the ADN session. A successful authentication shows the loading dialog,
 * stores the token in AdnBazPresenter and starts the Lenddo application with this activity as its
 * ADNBazMainView. Through that view, close and onLenddoApplicationStarted finish the activity, and
 * showDisplayView and showMessage drive the loading and alert dialogs.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.pl.AdnBazPresenter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics.AdnTracker
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics.AdnTrackerImpl
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation.view.ADNBazMainView
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

internal class ADNActivity : AppCompatActivity(), ADNBazMainView{
    /**
     * Holds only the latest loading dialog, so DISMISS closes just that one; null means none has
     * been shown yet.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    override fun showDisplayView(displayView: ADNBazMainView.DisplayView) {
        when (displayView) {
            ADNBazMainView.DisplayView.DISMISS -> loadingDialog?.dismiss()
            ADNBazMainView.DisplayView.LOADING_VIEW -> {
                // Closing the previous dialog first stops a second LOADING_VIEW from stacking two
                // dialogs and losing the reference to the first.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
            else -> Unit
        }
    }

    internal fun clearAdnSession() {
        // onCreate calls this for a notification launch, and the reset is left to the presenter's
        // message-center reload.
        AdnBazPresenter.reloadMessageCenter()
    }

    /**
     * Muestra el diálogo de autenticación para iniciar la aplicación Lenddo.
     * Realiza la lógica para realizar la autenticación del cliente
     *
     */

    internal fun showAuthenticateDialog() {
        val tag = AuthenticateDialogFragment.getTag()
        var authenticationDialogFragment: AuthenticateDialogFragment? =
                (supportFragmentManager.findFragmentByTag(tag) as? AuthenticateDialogFragment)
        // A dialog already shown under the same tag is dismissed, so only one authentication
        // dialog is on screen.
        authenticationDialogFragment?.dismiss()
        authenticationDialogFragment = AuthenticateDialogFragment().apply {
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setFragmentTag("ADNAPP")
            setDialogInterface(object : AuthenticateCallback {
                override fun onResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            showDisplayView(ADNBazMainView.DisplayView.LOADING_VIEW)
                            // The token becomes the presenter's stage before the Lenddo
                            // application starts; a SUCCESS that arrives with a null authResult
                            // throws here.
                            AdnBazPresenter.stage = authResult!!.getToken()
                            AdnBazPresenter.startLenddoApplication(this@ADNActivity, this@ADNActivity)
                        }
                        AuthenticateDialogFragment.Status.FAIL -> {
                            // FAIL and CANCEL only dismiss the dialog; the activity finishes only
                            // through onDismiss.
                            authenticationDialogFragment?.dismiss()
                        }
                        AuthenticateDialogFragment.Status.CANCEL -> {
                            authenticationDialogFragment?.dismiss()
                        }
                        else -> Unit
                    }
                }

                override fun onDismiss() {
                    finish()
                }
            })
        }

        authenticationDialogFragment.show(supportFragmentManager, AuthenticateDialogFragment.getTag())
        // The event is recorded each time the dialog is shown, not when authentication succeeds.
        AdnTrackerImpl(this).trackAdnEvent(AdnTracker.AdnEvent.ADNAPP_TAG_15)
    }
    /**
     *  Carga el fragmento principal y lo agrega a la pila de navegación
     *
     */
    internal fun showMainView() {
        // createFragment and getTag come from NavigationTargets; the fragment and its back-stack
        // entry share one tag, and onBackPressed later finds the fragment by its container ID.
        NavigationTargets.run {
            val fragment = createFragment()
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.root_layout, fragment, getTag())
                    .addToBackStack(getTag())
                    .commit()
        }
    }

    /**
     * Finaliza la actividad actual
     *
     */

    override fun close() {
        finish()
    }

    /** The ADN application took over; it hands the user back to the home screen when done. */
    override fun onLenddoApplicationStarted() {
        finish()
    }

    /**
     * Muestra un alerta con información
     *
     * @param message
     */

    override fun showMessage(message: String) {
        // Only the "aceptar" button gets a listener, and it just dismisses; the second button text
        // is empty and its listener null.
        Utils.showAlertDialog(this, getString(R.string.title_adn_alert), message,
                "aceptar", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, "", null, null)
    }

    /**
     * Este método se disparara cuando el borton hacia atras sea presionado.
     * Si el fragmento actual es el principal, regresa a NavigationButtonActivity.
     */

    override fun onBackPressed() {
        // When the top fragment is a NavigationTargets, the user returns to
        // NavigationButtonActivity; for any other fragment, or none, super.onBackPressed is not
        // called, so the press does nothing.
        supportFragmentManager.findFragmentById(R.id.root_layout).run {
            if (this is NavigationTargets) {
                startActivity(Intent(this@ADNActivity, NavigationButtonActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Se dispra cuando la configuracion de la aplicación cambia.
     * Actualiza el Thema de la aplicación
     *
     */

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The theme is refreshed after the superclass has applied the new configuration.
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ScreenHelper.setup and the orientation lock both run before super.onCreate.
        ScreenHelper.setup(this)
        // Portrait is locked on every API level except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        intent.extras?.let { extras ->
            when{
                // ADN_STAGE takes precedence: when the key is present the trigger key is not
                // checked, and any value other than "AUTH" does nothing.
                extras.containsKey("ADN_STAGE") -> when(extras.getString("ADN_STAGE")){
                    "AUTH" ->{
                        showAuthenticateDialog()
                    }
                }
                extras.containsKey(ADN.TRIGGER_KEY)->{
                    // A trigger key that is present with a null value throws here; only
                    // NOTIFICATION leads to any action.
                    when(extras.get(ADN.TRIGGER_KEY)!!){
                        // The savedInstanceState check keeps a recreation from adding the main
                        // fragment again on top of the restored one and from resetting the session
                        // a second time.
                        ADN.TRIGGER.NOTIFICATION -> if (savedInstanceState == null) {
                            showMainView()
                            ADN.origin = ADN.TRIGGER.NOTIFICATION
                            clearAdnSession()
                        }
                    }
                }
            }
        }
    }
}
