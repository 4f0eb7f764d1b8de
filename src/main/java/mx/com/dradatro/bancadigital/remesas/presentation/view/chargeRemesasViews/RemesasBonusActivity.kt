package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.bonus.ui.fragment.BonusDialogFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithDialogAnimationOptional
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bazdigitalmovil.R

class RemesasBonusActivity : AppCompatActivity(), BonusDialogFragment.BonusDialogListener {



    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refreshTheme(this)
    }


    // -------------  Ciclo del Activity -------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        // The bonus extra bundle is passed unchanged as the dialog fragment's arguments; it may be
        // null if the intent lacks it.
        val canOperate = intent.getBundleExtra("REMESAS_BONUS_EXTRA")
        BonusDialogFragment.newInstance().apply {
            arguments = canOperate
        }.apply {
            replaceFragmentWithDialogAnimationOptional(this, BonusDialogFragment.getTag(), R.id.root_layout)
        }
    }

    override fun onBackPressed() {
        // Once the bonus has been continued, back goes to the navigation screen instead of the
        // previous one.
        if (BonusState.isBonusShown) {
            goToNavigation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Covers returning to this screen after onContinue set the flag while the dialog was
        // showing.
        if (BonusState.isBonusShown) {
            goToNavigation()
        }
    }

    /**
     * Implementacion del metodo de la interfaz [BonusDialogListener] donde se
     * settea el flag de bonus shown a true.
     */
    override fun onContinue() {
        BonusState.isBonusShown = true
    }

    // -------------  Funciones auxiliares -----------------
    /**
     * Metodo para ir al menu de navegacion.
     *
     * Se settea el flag de bonusshown a false.
     */
    private fun goToNavigation() {
        // Cleared before leaving because the flag lives in a process-wide object and would
        // otherwise send the next bonus screen straight to navigation.
        BonusState.isBonusShown = false
        val intent = Intent(this, NavigationButtonActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Objeto para manejar el estado del flag de bonusShown.
     */
    object BonusState {
        /**
         * Shared by every instance for the whole process, not saved with activity state.
         */
        var isBonusShown = false
    }
}
