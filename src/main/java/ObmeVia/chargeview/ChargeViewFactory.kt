package ObmeVia.chargeview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import javax.inject.Provider
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.ConsultChargeMessagesView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.ConsultDetailsView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.ConsultQrView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.SearchItemView
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.view.ConsultQrMessagesView

/**
 * Builds the CoDi charge-message views from injected providers; the inflater and fragment manager
 * are fetched when a view is created, not when the factory is built.
 */
class ChargeViewFactory(
        private val layoutInflaterProvider: Provider<LayoutInflater>,
        private val fragmentManagerProvider: Provider<FragmentManager>) {

    fun createChargeMessagesView(group: ViewGroup?): ConsultChargeMessagesView {
        return ConsultChargeMessagesView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun createDetailsView(group: ViewGroup?): ConsultDetailsView {
        return ConsultDetailsView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun createSearchItemView(group: ViewGroup?): SearchItemView {
        return SearchItemView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun createQrView(group: ViewGroup?): ConsultQrView {
        return ConsultQrView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }

    fun newConsultQrMessagesView(group: ViewGroup?): ConsultQrMessagesView {
        return ConsultQrMessagesView(layoutInflaterProvider.get(), group, fragmentManagerProvider.get())
    }
}
