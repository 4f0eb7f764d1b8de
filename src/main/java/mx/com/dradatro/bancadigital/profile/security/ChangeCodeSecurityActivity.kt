/*
 * Hosts the flow that sets a new security code. CreateNipFragment collects a NIP, and onNipEntered
 * replaces it with ConfirmNipFragment, which gets that NIP and an update flag. When confirmation
 * finishes, ConfirmNipInteractor runs; after it emits, the login stream is observed. The first
 * login value then starts a RequestStarter subscription and shows a success dialog with the user's
 * name, and the activity finishes as soon as that dialog appears. Failures of the interactor or of
 * the login stream are handed to ErrorLogger.
 */
package mx.com.dradatro.bancadigital.profile.security

import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.interactor.ConfirmNipInteractor
import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.service3.RequestStarter
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscriber

class ChangeCodeSecurityActivity : AppCompatActivity(), CreateNipFragment.CreateNipListener,
    ConfirmNipFragment.SetupNipListener {

    /**
     * Repeats, after each configuration change, the ScreenHelper handling that onCreate applies
     * with setup.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.activity_main)
        // Adds the first fragment only on a fresh start. After recreation the fragment manager
        // restores the fragment it already had, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = CreateNipFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment!!, CreateNipFragment.tag)
                .commit()
        }
    }

    override fun onNipEntered(nip: String) {
        val argumentsConfirm = Bundle()
        argumentsConfirm.putBoolean("ISUPDATECODESECURYT", true)
        argumentsConfirm.putString(ConfirmNipFragment.nipArgKey, nip)
        val confirmNipFragment =
            ConfirmNipFragment.newInstance(nip = nip)
        // Setting arguments after newInstance replaces whatever bundle newInstance set, so the NIP
        // is passed here again together with the update flag.
        confirmNipFragment.arguments = argumentsConfirm
        // Adding this to the back stack lets Back return to the create step.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, confirmNipFragment, ConfirmNipFragment.tag)
            .addToBackStack(ConfirmNipFragment.tag)
            .commit()
    }

    /**
     * The login stream is subscribed only after the interactor emits. An interactor error goes
     * straight to ErrorLogger, and the login stream is never observed.
     */
    override fun onNipSetupDone() {
        ConfirmNipInteractor(AccountIdProviderImpl()).execute()
            .subscribe(object : Action1<Void?> {
                override fun call(t: Void?) {
                    LogInGatewayImpl().observeLogIn()
                        .subscribe(createLoginObserver())
                }
            }, ErrorLogger)
    }

    private fun createLoginObserver() = object : Subscriber<LogIn>() {
        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            ErrorLogger.call(e)
        }

        // logIn!! throws if the stream emits null. capitalizeFully lowercases the rest of each
        // word, so "HELLO WORLD" becomes "Hello World".
        override fun onNext(logIn: LogIn?) {
            RequestStarter().subscribe()
            Utils.showServiceErrorFragment(
                supportFragmentManager!!,
                true,
                getString(R.string.reset_code_hit_title, WordUtils.capitalizeFully(logIn!!.nombre)),
                getString(R.string.reset_codigo_exito),
                "", true, "LISTO", false, "", object : DialogCallbacks {
                    // Both dialog callbacks dismiss the dialog and finish the activity, so it
                    // closes once the dialog shows or starts.
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        finish()
                    }

                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                    }

                })
        }
    }
}
