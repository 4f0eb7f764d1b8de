/*
 * Shows the details of one charge message held in an activity-scoped ConsultMessagesViewModel, and
 * lets the user delete the message or open its QR. Arguments read in onCreate choose the menu,
 * which delete call runs and where to navigate back to. onCreateView builds the view through the
 * injected factory, and that must happen before onStart shows loading and subscribes to
 * detailPairs. A confirmed delete starts observing selectedMessage so the record is deleted by its
 * database id, calls the delete variant that matches the flags, then navigates back.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import kotlinx.coroutines.Job
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view.ConsultDetailsView
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.chargeview.ChargeViewFactory
import ObmeVia.navigation3.ChargeNavigator

class MessageDetailFragment() : MessageDetailFragmentBase() {

    private var job: Job? = null
    /**
     * Taken from arguments; when true, the QR menu, the QR delete calls and the
     * "qrMessageFragment" back target are used.
     */
    private var isQrMessage = false
    /**
     * Taken from arguments; when true, the search-view variant of each delete call is used.
     */
    private var isFromSearchView = false

    @Inject lateinit var viewFactory: ChargeViewFactory
    @Inject lateinit var screenNavigator: ChargeNavigator
    /**
     * Scoped to the host activity, so its state is shared with the activity's other fragments and
     * outlives this one.
     */
    private val viewModel : ConsultMessagesViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; onStart, onStop and the details observer use it, so they must not
     * run before that.
     */
    private lateinit var viewComp: ConsultDetailsView

    private var titleListener: TitleListener? = null

    interface TitleListener {
        fun setTitle(title: String)
    }

    // Deletes the message referenced by the processing result once it is emitted
    private fun observeProcessingResult() {

        // Tied to the view lifecycle, so emissions stop reaching this observer once the view is
        // destroyed.
        viewModel.selectedMessage.observe(viewLifecycleOwner) { qrPerChargeModel: CoDiProcessingResultModel ->

            val detailId = qrPerChargeModel.databaseId

            viewModel.deleteMessage(detailId)

        }

    }

    private fun observeDetails() {
        // Each emission replaces the shown details and hides the loading state that onStart
        // switched on.
        viewModel.detailPairs.observe(viewLifecycleOwner){ pairs ->
            viewComp.updateDetails(pairs)
            viewComp.showLoading(false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host does not implement TitleListener, titleListener stays null and no title is
        // set.
        if (context is TitleListener) {
            titleListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or keys give false, which means a charge message that was not opened
        // from the search view.
        isQrMessage = arguments?.getBoolean("isQrMessage",false) ?: false
        isFromSearchView = arguments?.getBoolean("isFromSearchView",false) ?: false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the activity or other fragments, so only this detail
        // menu remains.
        menu.clear()
        if (isQrMessage){
            inflater.inflate(R.menu.codi_qr_detail_menu, menu)
        } else {
            inflater.inflate(R.menu.codi_charge_detail_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true)

        viewComp = viewFactory.createDetailsView(container)

        return viewComp.getRootView()
    }

    companion object {

        val className get() = MessageDetailFragment::class.java.canonicalName
        fun createInstance() = MessageDetailFragment()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       when(item.itemId) {
           R.id.action_delete_inside -> {
               showSimpleDialog(
                   message = "¿Borrar Mensaje?",
                   textBtnPositive = "Sí",
                   textBtnNegative = "No",
                   listenerPositive = { dialogInterface, _ ->

                       observeProcessingResult()
                       if (isQrMessage) {
                           // Example: a QR message opened from search calls
                           // deletedFromInsideSearchViewQr and then navigates back with
                           // "qrMessageFragment".
                           if (isFromSearchView){
                               viewModel.deletedFromInsideSearchViewQr()
                           } else {
                               viewModel.deleteFromInsideQr()
                           }
                           screenNavigator.navigateBack(message = "qrMessageFragment")
                       } else {
                           if (isFromSearchView) {
                               viewModel.deletedFromInsideSearchView()
                           } else {
                               viewModel.deleteFromInside()
                           }
                           screenNavigator.navigateBack(message = "chargeMessageFragment")
                       }
                       dialogInterface.dismiss()
                   },
               )
           }
           R.id.action_qr -> {
               // The view model is asked to set the QR string before navigation, so the QR screen
               // opens after that step.
               viewModel.setQrString()
               screenNavigator.toConsultQr(R.id.consults_chargeMessage_fragHolder)
           }
       }
        // Handled items still return the superclass result and do not return true.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        titleListener?.setTitle("Detalle de cobro")
        viewComp.showLoading(true)
        // Registered on each start and removed in onStop, so registrations stay paired across
        // restarts.
        viewComp.addListener(this)
        observeDetails()
    }

    override fun onStop() {
        super.onStop()
        job?.cancel()
        viewComp.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
