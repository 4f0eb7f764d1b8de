package mx.com.dradatro.bancadigital.common.util

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Started over whatever is on screen when the session runs out. With "IS_SESSION_TIME" true it is
 * the inactivity warning: continuing restarts the session timers. Otherwise the session has ended
 * and accepting clears the task and opens login.
 */
class SessionExpiredDialog : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isWarning = intent.getBooleanExtra("IS_SESSION_TIME", false)
        val builder = AlertDialog.Builder(this).setCancelable(false)
        if (isWarning) {
            builder.setTitle("Tu sesión está por expirar")
                .setPositiveButton("Continuar") { _, _ ->
                    TimeSession.onStarTimeSession(applicationContext)
                    finish()
                }
        } else {
            builder.setTitle(R.string.session_expired_title)
                .setMessage(R.string.message_inactivity_session_end)
                .setPositiveButton("Aceptar") { _, _ ->
                    TimeSession.cancelScopes()
                    val login = Intent(this, LoginActivity::class.java)
                    login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(login)
                    finish()
                }
        }
        builder.show()
    }
}
