/*
 * Shows the adviser fragment and closes with a result once its flow ends. onCreate copies the
 * login's isAsesorDigital flag into hasAdviser, passes it to AdviserFragment as the HAS_AN_ADVISOR
 * argument and adds the fragment to root_layout. When the fragment calls onFlowFinished, the
 * session is set to be remembered and the login is observed again. That emission opens a confirm
 * dialog that ends with RESULT_OK, and an error ends with RESULT_CANCELED.
 */
package mx.com.dradatro.bancadigital.profile.adviser

import rx.functions.Action1
import ObmeVia.adviser.AdviserFragment
import ObmeVia.dialog.DialogCallbacks
import org.apache.commons.lang3.text.WordUtils
import android.app.Activity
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

class AdviserActivity : AppCompatActivity(), AdviserFragment.CallBackAdviserView {

    /**
     * Stays false when the login emits null. The fragment argument takes whatever value this holds
     * right after subscribe returns.
     */
    private var hasAdviser = false

    override fun onFlowFinished() {
        // Remembering the session is requested before the login is observed for the closing
        // message.
        LogInGatewayImpl().setRememberSession(true)
        LogInGatewayImpl().observeLogIn().subscribe(createLogInObserver())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.reapplyTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)
        setContentView(R.layout.activity_main)
        LogInGatewayImpl().observeLogIn().subscribe(object: Action1<LogIn> {
            override fun call(input: LogIn?) {
                if (input != null) {
                    hasAdviser = input.isAsesorDigital
                }
            }
        })
        val fragmentAdviser = AdviserFragment()
        fragmentAdviser.arguments = Bundle().apply {
            putBoolean("HAS_AN_ADVISOR", hasAdviser)
        }

        supportFragmentManager
            .beginTransaction()
            .add(R.id.root_layout,  fragmentAdviser, AdviserFragment.TAG)
            .commit()
    }

    private fun createLogInObserver(): Subscriber<LogIn> {
        return object : Subscriber<LogIn>() {
            /**
             * Completion does nothing; the result comes only from onNext or onError.
             */
            override fun onCompleted() {

            }

            override fun onNext(logIn: LogIn?) {
                // capitalizeFully lowercases the name and then capitalises each word, so "NAME
                // ONE" becomes "Name One".
                val message = getString(R.string.scheduled_operation_adviser_link,
                    WordUtils.capitalizeFully(logIn!!.nombre))
                Utils.showConfirmDialog(
                    supportFragmentManager,
                    true,
                    message,
                    "",
                    "",
                    true,
                    "Aceptar",
                    false,
                    "",
                    object : DialogCallbacks {
                        // Both callbacks dismiss the dialog, report RESULT_OK and finish, so
                        // whichever one the dialog helper invokes ends the activity the same way.
                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        override fun onShow(dialog: DialogInterface) {
                            dialog.dismiss()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                )
            }

            /**
             * Any failure while observing the login ends the activity with RESULT_CANCELED and
             * shows no dialog.
             */
            override fun onError(e: Throwable) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}
