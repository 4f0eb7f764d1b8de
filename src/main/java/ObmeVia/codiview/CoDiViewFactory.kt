package ObmeVia.codiview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import javax.inject.Provider
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiAccountSummaryView
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiBannerView
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiSelectAccountView
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view.CoDiVerificationView

/**
 * Builds the CoDi enrollment views from injected providers; the activity, inflater and fragment
 * manager are fetched when a view is created, not when the factory is built.
 */
class CoDiViewFactory(
        private val activityProvider: Provider<AppCompatActivity>,
        private val layoutInflaterProvider: Provider<LayoutInflater>,
        private val fragmentManagerProvider: Provider<FragmentManager>) {

    fun createBannerView(group: ViewGroup?): CoDiBannerView {
        return CoDiBannerView(activityProvider.get(), layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun createSelectAccountView(group: ViewGroup?): CoDiSelectAccountView {
        return CoDiSelectAccountView(activityProvider.get(), layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun createVerificationView(group: ViewGroup?): CoDiVerificationView {
        return CoDiVerificationView(activityProvider.get(), layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun createAccountSummaryView(group: ViewGroup?): CoDiAccountSummaryView {
        return CoDiAccountSummaryView(activityProvider.get(), layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }
}
