package mx.com.dradatro.bancadigital.elektra

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.bootstrap.AppBootstrap
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity
import mx.com.dradatro.bancadigital.elektra.data.database.EKTRealmManager
import mx.com.dradatro.bancadigital.elektra.login.ui.LoginFragmentEKT
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Activity host del flujo de login.
 *
 * - isLoggedIn() - abre [LoginFragmentEKT]
 * - en otro caso - navega a [ButtomNavigationActivity]
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_ekt)

        // Inicialización con el contexto de la aplicación
        AppBootstrap.init(this.applicationContext)
        // Both initializers run before isLoggedIn() is checked, so that check can rely on their
        // state.
        EKTRealmManager.init(this.applicationContext)

        // Si isLoggedIn(): fragment de login; si no, flujo principal
        if (AppBootstrap.isLoggedIn()) {
            // replace, rather than add, keeps a single fragment in fcv_main.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcv_main, LoginFragmentEKT(), LoginFragmentEKT.getFragmentTag())
                .commit()
        } else {
            startActivity(Intent(this, ButtomNavigationActivity::class.java))
            // finish() removes this activity, so pressing back from the main flow does not return
            // here.
            finish()
        }
    }
}
