package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment

import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import ObmeVia.navigation3.ChargeNavigator
import ObmeVia.chargeview.ChargeViewFactory
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.ConsultQrView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows the QR of the message selected in the shared view model (set by MessageDetailFragment
 * before it navigates here), with the request-pay button and the NFC status bar.
 */
class ConsultQrFragment : ConsultQrFragmentBase(), ConsultQrView.QrListener {

    private val viewModel: ConsultMessagesViewModel by activityViewModels()

    @Inject
    lateinit var viewFactory: ChargeViewFactory

    @Inject
    lateinit var screenNavigator: ChargeNavigator

    private lateinit var viewComp: ConsultQrView
    private var qrJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewComp = viewFactory.createQrView(container)
        return viewComp.getRootView()
    }

    override fun onStart() {
        super.onStart()
        viewComp.addListener(this)
        qrJob = lifecycleScope.launchWhenStarted {
            viewModel.qrString.collect {
                if (it.isNotEmpty()) viewComp.showQr(it)
            }
        }
        // No adapter means the device has no NFC, so the bar is not offered.
        NfcAdapter.getDefaultAdapter(requireContext())?.let {
            viewComp.showNfcStatus(if (it.isEnabled) "ENABLED" else "DISABLED")
        }
    }

    override fun onStop() {
        super.onStop()
        viewComp.removeListener(this)
        qrJob?.cancel()
    }

    override fun onQrCreating(qrString: String) {
        viewComp.showProgress(true)
    }

    override fun onQrGenerated() {
        viewComp.showProgress(false)
    }

    override fun onRequestPayClicked() {
        viewModel.selectedMessage.value?.let {
            screenNavigator.toCollectionQr(R.id.consults_chargeMessage_fragHolder, it)
        }
    }

    override fun onSwitchChecked() {
        screenNavigator.openNfcSettings()
    }

    companion object {
        val tag: String = ConsultQrFragment::class.java.canonicalName!!

        fun newInstance(): ConsultQrFragment {
            return ConsultQrFragment()
        }
    }
}
