/*
 * Shows a client's consumer-credit offers as a sorted list and opens the details of a chosen
 * product. The hosting code passes the client summary through setProductList and the host through
 * setPresenter before the view is created. onViewCreated then reads the credit type, builds the
 * adapter from the sorted products, attaches it to the RecyclerView and wires the navigation
 * image. The presenter calls back showProductDetails, which builds a ProductDetailsFragment
 * carrying the savings and level data and hands it to the host. bindProductSummary must run before
 * setupRecyclerView, because the adapter it creates is what the list receives.
 */
package ObmeVia.address2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.model.ClientSummary
import ObmeVia.view9.FragmentHostView
import ObmeVia.view9.ProductLoadView
import ObmeVia.presenter8.ProductActionPresenter
import ObmeVia.productlist.ProductListAdapter
import com.jakewharton.rxbinding.view.RxView

class ProductListFragment : TiFragment<ProductActionPresenter, ProductLoadView>(), ProductLoadView {
    /**
     * Host that shows the title and the next fragments
     */
    private var presenter: FragmentHostView? = null
    /**
     * Must be set before onViewCreated, because bindProductSummary reads it there. If it is null,
     * the error dialog is shown instead of the list.
     */
    private var productList: ClientSummary? = null
    /**
     * ProductList adapter
     */
    private var adapter: ProductListAdapter? = null

    /**
     * Credit type
     */

    private var creditType: String? = null
    /**
     * Flag to know if the user has savings
     */

    private var hasSavings: Boolean = false

    /**
     * Created without a Looper, so it posts to the thread that built the fragment. Its pending
     * callbacks are cleared in onDestroyView.
     */
    private val handler = Handler()

    override fun onDestroyView() {
        // A null token removes every pending post, so the delayed analytics event cannot run
        // requireContext after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Set up the image in click listener
     */

    @SuppressLint("CheckResult")
    private fun setupImageClick() {
        // Taps within 100 ms of an accepted tap are dropped. For example, taps at 0, 50 and 120 ms
        // open the sheet at 0 and 120 ms. Each accepted tap shows a new NavigationTargets sheet,
        // tagged with its class name.
        RxView.clicks(requireView().findViewById<ImageView>(ViewIds.imageNavigation))
            .throttleFirst(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Void?> {
                override fun call(t: Void?) {
                    var navigationSheet = NavigationTargets()
                    navigationSheet.show(
                        requireActivity().supportFragmentManager,
                        NavigationTargets::class.java.canonicalName
                    )
                }
            })
    }

    /**
     * Set product list response into a field
     * @param productListResponse ClientSummary
     */

    fun setProductList(productListResponse: ClientSummary){
        productList = productListResponse
    }

    /**
     * Bind the data (in this case the product summary) in to the UI
     */

    fun bindProductSummary() {
        // Covers both a missing summary and a summary without products. Both dialog buttons finish
        // the activity, and the adapter stays null.
        if (productList?.products == null) {
            showErrorDialog("Operación no realizada",
                "Por el momento no hay ofertas disponibles, te sugerimos intentar en otro momento.","",
                true,
                "SALIR",
                false,
                "",
                "")
        } else {
            // sortedWith returns a new list, and toMutableList gives the adapter its own mutable
            // copy. creditType!! relies on onViewCreated having read the argument first.
            val sortedData = productList?.products!!.sortedWith(ProductComparator())
            adapter = ProductListAdapter(sortedData.toMutableList(), getPresenter() as ProductActionPresenter,requireActivity(), creditType!!)
            // Savings decide whether the level panel is filled in and shown or hidden. Here the
            // client name is used exactly as received.
            if (productList!!.hasSavings) {
                val levelView = requireView().findViewById<TextView>(ViewIds.textLevel)
                levelView.text = productList?.clientLevel!!
                val congratsView = requireView().findViewById<TextView>(ViewIds.textCongrats)
                congratsView.text = "¡Felicidades, ${productList?.clientName!!}!"
                val messageView = requireView().findViewById<TextView>(ViewIds.textLevelMessage)
                messageView.text = productList?.levelMessage.toString()
                val layout = requireView().findViewById<LinearLayout>(ViewIds.layoutNivel)
                layout.visibility = View.VISIBLE
            }else{
                val layout = requireView().findViewById<LinearLayout>(ViewIds.layoutNivel)
                layout.visibility = View.GONE
            }
        }
    }

    /**
     * Setup recyclerview
     */


    @SuppressLint("WrongConstant")
    fun setupRecyclerView() {
        // Runs after bindProductSummary, so the adapter can still be null when no products were
        // available.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerProducts).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerProducts).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(ViewIds.recyclerProducts)?.isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.recyclerProducts)?.adapter = adapter
        // The list event is sent half a second after setup; it is dropped if the view is
        // destroyed before then.
        handler.postDelayed({
            // Uses the hasSavings field set through setLoading2, not productList.hasSavings. It is
            // sent as "si" or "no".
            ConsumerCreditAnalytics(requireContext(),creditType!!).trackEvent(
                ConsumerCreditTracker.ConsumerCreditEvent.PRODUCT_LIST,
                hasSavings = if(hasSavings) "si" else "no",
            )
        }, 500)
    }

    fun setToolbarTitle(){
        presenter?.showMessage("Usa tu crédito")
    }
    /**
     * Create presenter
     */
    override fun providePresenter(): ProductActionPresenter {
        return ProductActionPresenter()
    }
    /**
     * Store whether the client has savings.
     */
    override fun setLoading2(loading: Boolean) {
        // Only the delayed PRODUCT_LIST event in setupRecyclerView reads this value.
        this.hasSavings = loading
    }
    /**
     * {@inheritDoc}
     * @param savedInstanceState
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_product_list, container, false)
    }
    /**
     * Called when fragment loaded
     * @param view View inflated
     * @param savedInstanceState Saved state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getPresenter() as ProductActionPresenter).attachView(this)
        // Falls back to "telefonia" when the argument is absent. This must happen before
        // bindProductSummary and setupRecyclerView, which both force creditType non-null.
        creditType = arguments?.getString("creditoPara","telefonia")
        setToolbarTitle()
        bindProductSummary()
        setupRecyclerView()
        setupImageClick()
        // Theme position 0 selects the dark circle background with a white tint. Any other
        // position uses the light drawable tinted with sds_color_text2.
        requireView().findViewById<ImageView>(ViewIds.imageNavigation).setBackgroundResource(if(
            BadApplication.themePosition == 0)R.drawable.sds_circle_background2_dark else R.drawable.sds_circle_background2)
        requireView().findViewById<ImageView>(ViewIds.imageNavigation).setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) android.R.color.white else R.color.sds_color_text2
            )
        )
    }

    /**
     * The savings flag is always passed. Level, greeting and message are added only when the
     * client has savings.
     */
    override fun  showProductDetails(productDetail: ProductDetails, renewal: String?) {
        val bundle  = Bundle()
        bundle.putString("isRenewal",renewal)
        bundle.putBoolean("tieneAhorro",productList?.hasSavings!!)
        if(productList?.hasSavings!!){
            bundle.putString("level",productList?.clientLevel!!)
            // The name is lowercased and then only its first character is title-cased. For
            // example, "ANA MARIA" becomes "¡Felicidades, Ana maria!".
            bundle.putString("congrats", "¡Felicidades, ${productList?.clientName!!.lowercase().replaceFirstChar { it.titlecase() }}!")
            bundle.putString("congratsMessage",productList?.levelMessage.toString())
        }
        // Details and host are attached before showFragment, so the new fragment already has its
        // data and host when the host shows it.
        val fragment = ProductDetailsFragment()
        fragment.arguments = bundle
        fragment.bindProductDetails(productDetail)
        fragment.attachFragmentHost(presenter!!)
        presenter?.showFragment(fragment)
    }

    /**
     * Both dialog outcomes, start and cancel, dismiss the dialog and finish the activity. Titles,
     * texts and flags are forwarded in order to Utils.showServiceErrorFragment.
     */
    fun showErrorDialog(
        strTitle: String,
        strSubTitle: String,
        strDescription: String?,
        firstFlag: Boolean,
        strDescBtnGreen: String,
        secondFlag: Boolean,
        strDescBtnWhite: String,
        errorId: String
    ) {
        var fragmentManager = requireFragmentManager()
        var dialogCallbacks = object: DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                requireActivity().finish()
            }
            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                requireActivity().finish()
            }
        }
        Utils.showServiceErrorFragment(fragmentManager,strTitle,
            strSubTitle,strDescription,firstFlag,strDescBtnGreen,secondFlag,
            strDescBtnWhite,dialogCallbacks)
    }

    /**
     * Must be called before showProductDetails, which force-unwraps this host.
     */
    fun setPresenter(presenter: FragmentHostView) {
        this.presenter = presenter
    }
}
