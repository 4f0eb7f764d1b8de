package mx.com.dradatro.bancadigital.common.base

import androidx.fragment.app.Fragment

/**
 * Clase base para controlar destruccion de Fragments
 */
abstract class BaseFragment : Fragment(){

    /**
     * Calls super and adds nothing, so subclasses share one hook for view cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
