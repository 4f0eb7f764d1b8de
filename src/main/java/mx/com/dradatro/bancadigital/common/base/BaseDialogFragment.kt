package mx.com.dradatro.bancadigital.common.base

import androidx.fragment.app.DialogFragment

/**
 * Clase base para métodos globales para cualquier DialogFragment
 */

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Overrides only to call super, so subclasses have one shared place for view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
