/*
 * Shows the cards passed in the fragment arguments as a vertical list and hands a tapped card to
 * the host activity's showCard. onAttach stores the host activity as the navigator, onCreateView
 * inflates the layout, and onViewCreated runs setupViews, which needs both the view and the
 * arguments. The back icon pops the fragment back stack.
 */
package ObmeVia.authdialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import mx.com.dradatro.bancadigital.paypal.presentation.EnrollPaypalActivity
import mx.com.dradatro.bazdigitalmovil.R

import ObmeVia.paypal2.PayPalCardsAdapter
import ObmeVia.paypal.PayPalCardsExtendedView

class EnrollPaypalCardListFragment : Fragment() {

    /**
     * Set only in onAttach. The card listener dereferences it with !!, so a tap before attach, or
     * a host that is not EnrollPaypalActivity, throws.
     */
    private var navigator: PayPalCardsExtendedView? = null
    private val cardAdapter = PayPalCardsAdapter()
    private var cardList: ArrayList<TarjetaValidaPayPalBean> = ArrayList()

    private fun setupViews() {
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            // fragmentManager!! throws if the fragment has already been detached when the icon is
            // tapped.
            fragmentManager!!.popBackStack()
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            getString(R.string.enroll_paypal_title_cards_Selected)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar_secondary).visibility = View.GONE
        // The arguments must hold a serializable ArrayList under "CARD_LIST". newInstance sets no
        // arguments, so the caller has to set them before the view is created. Missing arguments,
        // or a missing key, make this line throw.
        cardList = arguments!!.getSerializable("CARD_LIST") as ArrayList<TarjetaValidaPayPalBean>
        cardAdapter.setCards(cardList)
        cardAdapter.setOnCardSelectedListener(object : PayPalCardsAdapter.OnCardSelectedListener {
            override fun onCardSelected(tarjetaValidaPayPalBean: TarjetaValidaPayPalBean) {
                navigator!!.showCard(tarjetaValidaPayPalBean)
            }
        })
        requireView().findViewById<RecyclerView>(
            ViewIds.rv_card_list,
        ).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_card_list).adapter = cardAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other activity.
        navigator = activity as EnrollPaypalActivity
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_card_list_selected, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The canonical class name serves as the tag string that getTag returns for fragment
         * transactions.
         */
        private val TAG = EnrollPaypalCardListFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance() = EnrollPaypalCardListFragment()
    }
}
