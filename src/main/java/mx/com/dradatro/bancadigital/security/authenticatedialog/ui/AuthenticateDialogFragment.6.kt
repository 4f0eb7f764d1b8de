package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.authcontracts.AuthenticateCallback
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import ObmeVia.authtoken.AuthResult
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bancadigital.application.BadApplication

// Authentication dialog: stores the obtained token's expiry time and passes the result to the listener.
class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView, AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    private var stage: Stage? = null
    private var listener: AuthenticateCallback? = null

    companion object {
        val TAG: String = AuthenticateDialogFragment::class.java.simpleName
    }

    enum class Stage { WAITING_OPERATION, HOTWORD, FINGERPRINT, SUCCESS_OPERATION, SUCCESS_OPERATION_PRINT, FAIL_OPERATION, FAIL_OPERATION_NO_MONEY, FAIL_OPERATION_ClOCK }


    enum class Status {
        /**
         * El token obtenido será válido para usarlo en alguna operación.
         */
        SUCCESS,
        /**
         * No se ha podido obtener el token y ocurre algún error en el reconocimiento de huella o método de autenticación
         * por lo tanto alguna operación que no apliqua a esta no podrá ser usada.
         */
        FAIL,
        /**
         * Token no válido, los valores usados no son correctos.
         */
        TRY_AGAIN,
        /**
         * El usuario ingresó a editar operación.
         */
        EDIT_OP,
        CANCEL,
        PRINT,
        CLOSE
    }


    override fun onAuthResult(status: Status, token: AuthResult) {

        // This runs for every status, including FAIL and CANCEL, not only SUCCESS.
        trackFingerprintSuccess()
        val gson = com.google.gson.e()
        gson.r(token)
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // If token.secondsElapsed() returns 10, the stored value is now + (30 - 10) * 1000, i.e.
        // 20,000 ms ahead; above 30 the time lands in the past.
        val editor: SharedPreferences.Editor  = preferences.edit()
        // Moment at which the token's 30-second validity window ends
        editor.putLong("tokenTime", System.currentTimeMillis() + (30 - token.secondsElapsed()) * 1000)
        editor.apply()
        // Unlike apply(), commit() blocks until the write finishes, so "tokenTime" is persisted
        // before the result is passed on.
        editor.commit()
        // The expiry is already saved when the listener runs, so a handler can read "tokenTime" at
        // once; with no listener the result is dropped but the expiry stays stored.
        listener?.onAuthenticationResult(status, token)
    }


    /**
     * This only records the stage; nothing here redraws the dialog.
     */
    fun setStage(stage: Stage) {
        this.stage = stage
    }

}
