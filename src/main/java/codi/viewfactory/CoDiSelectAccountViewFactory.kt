package codi.viewfactory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import javax.inject.Provider
import mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.ui.fragment.view.CoDiSelectAccountView

/**
 * Builds the codimvvm CoDi account-selection view from injected providers, like CoDiViewFactory
 * does for the codiclean screens; the activity, inflater and fragment manager are fetched when the
 * view is created, not when the factory is built.
 */
class CoDiSelectAccountViewFactory(
    private val activityProvider: Provider<AppCompatActivity>,
    private val layoutInflaterProvider: Provider<LayoutInflater>,
    private val fragmentManagerProvider: Provider<FragmentManager>
) {

    fun create(group: ViewGroup?): CoDiSelectAccountView =
        CoDiSelectAccountView(activityProvider.get(), layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
}
