package mx.com.dradatro.bancadigital.settings.presentation.view.custom

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ObmeVia.appearance.AppearanceFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.settings.presentation.view.CustomMenuFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * SettingCustomizeApp.kt
 *
 * **Descripción:**
 * Activity principal para la personalización de apariencia. Gestiona la navegación
 * entre el menú de configuración y el fragmento de apariencia detallado.
 *
 * **Responsabilidades:**
 * - Gestionar FragmentManager para navegación entre pantallas
 * - Implementar el callback entre CustomMenuFragment y AppearanceFragment
 * - Proveer navegación con el botón de regreso (con validaciones)
 * - Configurar el tema base de la aplicación
 * - Soportar navegación directa con extras de intent
 */
class SettingCustomizeApp : AppCompatActivity(), CustomMenuFragment.CustomMenuCallback {

    /**
     * Método de inicialización que configura el layout y el fragmento inicial.
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout picks up its
        // attributes.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.bluish_green_two, 0)

        // The TO_CUSTOM_THEME extra skips the menu and opens the appearance screen directly; only
        // its presence is checked, not its value.
        if (intent.hasExtra("TO_CUSTOM_THEME")) {
            navigateToCustomTheme()
        } else {
            showFragment(
                fragment = CustomMenuFragment.newInstance(),
                tag = CustomMenuFragment.TAG
            )
        }
    }

    /**
     * Método auxiliar para mostrar fragmentos con sistema de back stack.
     *
     */
    fun showFragment(fragment: Fragment, tag: String) {
        // A fragment is added to the back stack under the menu's tag only when it replaces another
        // one, whichever fragment is shown.
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
        if (supportFragmentManager.findFragmentById(R.id.root_layout) != null) {
            transaction.addToBackStack(CustomMenuFragment.TAG)
        }
        transaction.commit()
    }

    /**
     * Método para manejar cambios de configuración del dispositivo.
     *
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    /**
     * Implementación del callback para navegar al tema personalizado desde el menú.
     *
     */
    override fun navigateToCustomTheme() {
        showFragment(
            fragment = AppearanceFragment.newInstance(),
            tag = AppearanceFragment.getClassName()
        )
    }

    /**
     * Método que controla el comportamiento del botón "Atrás" del dispositivo.
     *
     */
    override fun onBackPressed() {
        // Back is decided by whichever fragment currently occupies root_layout.
        when (val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)) {

            is CustomMenuFragment -> {
                // Pending changes are read from a companion flag, so the state is shared across
                // instances, not per fragment.
                if (CustomMenuFragment.hasPendingChanges) {
                    currentFragment.confirmApplyChanges()
                } else {
                    // Finishing here closes the activity, since the menu is the first screen.
                    finish()
                }
            }

            is AppearanceFragment -> {
                when {
                    // An open second page is closed first, before pending changes are considered.
                    currentFragment.isSecondPageShown() -> {
                        currentFragment.triggerBackButtonClick()
                    }
                    AppearanceFragment.hasPendingChanges() -> {
                        currentFragment.confirmApplyChanges()
                    }
                    else -> {
                        // With nothing pending, the default handling pops the back stack to the
                        // previous screen, or closes the activity when there is none.
                        super.onBackPressed()
                    }
                }
            }

            else -> {
                super.onBackPressed()
            }
        }
    }
}
