package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import ObmeVia.creditcardpayments.CreditCardPaymentsPresenter as CreditCardsPresenter
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import ObmeVia.listeners.DestinationAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Destination step of the credit-card payment: the customer's own Banco Azteca cards ("A una de
 * mis tarjetas") and the frequent cards of other banks ("Otras tarjetas"), as the presenter's
 * loadDestinations lists them. Picking a card hands it to the host's FrequentCardListener.
 */
class CreditCardPaymentsFrecuentsFragment : TiFragment<CreditCardsPresenter, CreditCardsPaymentsView>(),
    CreditCardsPaymentsView {

    /**
     * The host is told which card was picked. ownCard is true for the customer's own cards (their
     * ids end in ",true"); the frequent and own card lists are the ones the presenter loaded.
     */
    interface FrequentCardListener {
        fun onCardSelected(
            destination: ClsItemsDestination,
            ownCard: Boolean,
            frequentCards: List<FrecuentesTDC>,
            ownCards: List<FrecuentesTDC>
        )
    }

    private val destinations = ArrayList<ClsItemsDestination>()
    private var frequentCards: List<FrecuentesTDC> = emptyList()
    private var ownCards: List<FrecuentesTDC> = emptyList()
    private var adapter: DestinationAdapter? = null
    private var listener: FrequentCardListener? = null
    private var loadingDialog: LoadingDialog? = null

    companion object {
        val fragmentTag: String? = CreditCardPaymentsFrecuentsFragment::class.java.canonicalName

        fun newInstance(): CreditCardPaymentsFrecuentsFragment = CreditCardPaymentsFrecuentsFragment()
    }

    override fun providePresenter(): CreditCardsPresenter = CreditCardsPresenter(context, this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without FrequentCardListener is logged and leaves listener null, so picking a
        // card then does nothing.
        try {
            listener = activity as FrequentCardListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(fragmentTag, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_air_time, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = requireView().findViewById<RecyclerView>(R.id.rvDestinationAccounts)
        list.layoutManager = LinearLayoutManager(context)
        adapter = DestinationAdapter(requireContext(), destinations)
        list.adapter = adapter
        list.addOnItemTouchListener(
            RecyclerItemClickListener(context, list, object : OnItemClickListener {
                override fun onItemClick(itemView: View, position: Int) {
                    val item = adapter!!.getItem(position)
                    // Header rows (position 0) are not cards.
                    if (item.position != 0) {
                        listener?.onCardSelected(
                            item, item.id?.endsWith(",true") == true, frequentCards, ownCards
                        )
                    }
                }
            })
        )

        // The own cards are read first; the presenter then asks for the frequent cards and
        // answers through showDestinations.
        if (destinations.isEmpty()) getPresenter().loadFrequentCards()
    }

    override fun showDestinations(
        objects: ArrayList<ClsItemsDestination>,
        frecuentesTDC: List<FrecuentesTDC>,
        tarjetasPropias: List<FrecuentesTDC>
    ) {
        // objects may be the presenter's own list, so it is copied before this one is cleared.
        val rows = ArrayList(objects)
        destinations.clear()
        destinations.addAll(rows)
        frequentCards = frecuentesTDC
        ownCards = tarjetasPropias
        adapter?.notifyDataSetChanged()
    }

    override fun showOwnCards(tarjetasPropias: List<FrecuentesTDC>) {
        ownCards = tarjetasPropias
    }

    override fun setDisplayView(displayView: CreditCardsPaymentsView.DisplayView) {
        loadingDialog?.dismiss()
        if (displayView == CreditCardsPaymentsView.DisplayView.LOADING_VIEW) {
            loadingDialog = LoadingDialog()
            loadingDialog!!.show(requireFragmentManager(), null)
        }
    }

    override fun hideProgress() {
        setDisplayView(CreditCardsPaymentsView.DisplayView.FORM_VIEW)
    }

    override fun showError(message: String) {
        Utils.showAlertDialog(requireContext(), "", message, getString(R.string.btn_accept), null)
    }
}
