/*
 * Lets the user pick a payment plan from the offers held in the shared CreditState. After the view
 * is created, the fragment reads the credit type, sends a heading to the optional host and wires
 * three throttled buttons. It then logs the payments screen and lists the offers sorted by term.
 * On the next main-loop pass it shows either the stored selection or the first offer. showProduct
 * is the one path that records a plan: it stores the plan here and in CreditState, passes the
 * amounts to PricePresenter and shows or hides the digital discount row. The confirm button logs
 * the choice and calls the presenter's handleResumeState. onBack opens the delivery info screen,
 * and onNext pops the back stack.
 */
package ObmeVia.address2

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_product_terms.*
import net.grandcentrix.thirtyinch.TiFragment
import com.jakewharton.rxbinding.view.RxView
import ObmeVia.creditstate.CreditState
import rx.functions.Action1
import ObmeVia.presenter8.PricePresenter
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.termselection.ProductTermAdapter
import ObmeVia.termselection.ProductTermViewHolder
import ObmeVia.view9.AddressConfirmView
import ObmeVia.view9.FragmentHostView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker.ConsumerCreditEvent
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bazdigitalmovil.R

/**
 * This fragment is passed to ProductTermAdapter as the handler for its rows.
 */
class ProductTermsFragment : TiFragment<PricePresenter, AddressConfirmView>(), AddressConfirmView,
    ProductTermViewHolder.CreditHandler {

    /**
     * This refers to CreditState itself, so the selection written here is shared rather than held
     * in a per-fragment copy.
     */
    val productState = CreditState
    /**
     * Set in onViewCreated from the "creditoPara" argument, with "telefonia" when the key is
     * absent; it stays null if the fragment has no arguments.
     */
    private var creditType: String? = null

    /**
     * Holds the last plan passed to showProduct, and only this class can change it.
     */
    var product: ProductDetails.PaymentPlan? = null
        private set

    private var adapter: ProductTermAdapter? = null
    /**
     * Renamed for the same JVM signature clash with setNavigationPresenter as in
     * MoreSpecsFragment.
     */
    @set:JvmName("setNavigationPresenterValue")
    var navigationPresenter: FragmentHostView? = null

    /**
     * super.onCreateView is not called, and the lint check for that is suppressed; the layout is
     * inflated directly.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_product_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter()?.attachView(this)

        creditType = this.arguments?.getString("creditoPara", "telefonia")
        navigationPresenter?.showMessage("Personalizar crédito")

        setupButtonClicks()

        // This event takes the credit type from the activity intent rather than the arguments, and
        // the !! throws if the activity has no "creditoPara" extra.
        ConsumerCreditAnalytics(
            requireContext(),
            requireActivity().intent.getStringExtra("creditoPara")!!
        ).trackEvent(
            ConsumerCreditEvent.PAYMENTS_SCREEN,
            isRenewal = this.arguments?.getString("isRenewal", "no")
        )

        setupRecyclerView()

    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        // Order terms
// Sort offers by term before passing them to the adapter.
        val sortedOffers = productState.offers!!.sortedWith(ProductOrderComparator()).toList()

        adapter = ProductTermAdapter(sortedOffers, this, requireActivity())
        recyclerView.adapter = adapter

        // Posting delays the first showProduct until after onViewCreated returns and the adapter
        // is attached. The fallback takes first() from the unsorted offers, so it may not be the
        // top row, and it throws if offers is empty.
        Handler(Looper.getMainLooper()).post {
            if (productState.selectedOffer != null) {
                showProduct(productState.selectedOffer!!)
            } else {
                showProduct(productState.offers!!.first())
            }
        }
    }

    override fun providePresenter(): PricePresenter {
        return PricePresenter()
    }

    fun setupButtonClicks() {

        // throttleFirst lets the first click through and drops any further clicks within 100 ms,
        // so a quick double tap opens only one dialog.
        RxView.clicks(info_eye).throttleFirst(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Void?> {
                override fun call(o: Void?) {
                    ConsumerCreditAnalytics(
                        requireContext(),
                        creditType!!
                    ).trackEvent(
                        event = ConsumerCreditEvent.BTN_TOOLTIP_WEEKLY,
                        isRenewal = this@ProductTermsFragment.arguments?.getString(
                            "isRenewal",
                            "no"
                        )
                    )

                    val tooltipDialog = TooltipBottomSheetDialog()
                    val args = Bundle()
                    // The dialog gets its title and subtitle only through these argument keys.
                    args.putString("titleTooltip", "Pago semanal")
                    args.putString(
                        "subtitleTooltip",
                        "Corresponde a pago semanal.\n\nEs el pago que debes realizar cada semana sin beneficio de descuento."
                    )
                    tooltipDialog.arguments = args
                    // The dialog has not been added yet, so its tag is still null and it is shown
                    // without one.
                    tooltipDialog.show(requireActivity().supportFragmentManager, tooltipDialog.tag)
                }
            })

        // This tooltip logs the same BTN_TOOLTIP_WEEKLY event as the weekly one and differs only
        // in its text.
        RxView.clicks(info_eye_gp).throttleFirst(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Void?> {
                override fun call(o: Void?) {
                    ConsumerCreditAnalytics(
                        requireContext(),
                        creditType!!
                    ).trackEvent(
                        event = ConsumerCreditEvent.BTN_TOOLTIP_WEEKLY,
                        isRenewal = this@ProductTermsFragment.arguments?.getString(
                            "isRenewal",
                            "no"
                        )
                    )

                    val tooltipDialog = TooltipBottomSheetDialog()
                    val args = Bundle()
                    args.putString("titleTooltip", "Pago digital con descuento")
                    args.putString(
                        "subtitleTooltip",
                        "Paga con la App antes o hasta el día de tu pago semanal con un beneficio de descuento que no tendrás en otros medios de pago."
                    )
                    tooltipDialog.arguments = args
                    tooltipDialog.show(requireActivity().supportFragmentManager, tooltipDialog.tag)

                }
            })

        RxView.clicks(payment_btn).throttleFirst(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<Void?> {
                // The event reads selectedOffer before the line below overwrites it with product.
                // Because showProduct already stores the same plan, both normally match. The !! on
                // selectedOffer and customerId throws if either is null.
                override fun call(o: Void?) {
                    ConsumerCreditAnalytics(
                        requireContext(),
                        requireActivity().intent.getStringExtra("creditoPara")!!
                    ).trackEvent(
                        event = ConsumerCreditEvent.CONFIRM_PAYMENT,

                        qtyPayments = productState.selectedOffer?.term.toString(),
                        amount = productState.selectedOffer!!.punctualPayment.toString(),
                        sku = productState.customerId!!,
                        isRenewal = this@ProductTermsFragment.arguments?.getString(
                            "isRenewal",
                            "no"
                        )
                    )

                    // Makes sure CreditState holds the plan shown on screen before the presenter
                    // continues with the arguments.
                    productState.selectedOffer = product
                    getPresenter()?.handleResumeState(this@ProductTermsFragment.arguments)

                }
            })
    }

    override fun onBack() {
        // The delivery screen gets a fresh bundle that carries only isRenewal.
        val args = Bundle()
        args.putString("isRenewal", arguments?.getString("isRenewal", "no"))

        val deliveryFragment = DeliveryInfoFragment()
        deliveryFragment.arguments = args
        // The host must be set, or the !! throws here.
        deliveryFragment.setPresenter(navigationPresenter!!)

        navigationPresenter?.showFragment(deliveryFragment)
    }

    override fun onNext() {
        // Get the FragmentManager
        val fragmentManager: FragmentManager? = fragmentManager
        // Check if the FragmentManager is not null
        if (fragmentManager != null) {
            // fragmentManager is null once the fragment is detached, in which case nothing is
            // popped.
            fragmentManager.popBackStack()
        }

    }

    override fun onInfoClicked() {
        ConsumerCreditAnalytics(
            requireContext(),
            creditType!!
        ).trackEvent(
            event = ConsumerCreditEvent.BTN_TOOLTIP_WEEKLY,
            isRenewal = this@ProductTermsFragment.arguments?.getString(
                "isRenewal",
                "no"
            )
        )

        // Uses the same analytics event as the tooltip buttons but shows the punctual-payment
        // text.
        val tooltipDialog = TooltipBottomSheetDialog()
        val args = Bundle()
        args.putString("titleTooltip", "Pago semanal con descuento")
        args.putString(
            "subtitleTooltip",
            "Corresponde a pago puntual.\n\nPaga antes o hasta el día de tu pago semanal con un beneficio de descuento."
        )
        tooltipDialog.arguments = args
        tooltipDialog.show(requireActivity().supportFragmentManager, tooltipDialog.tag)
    }

    override fun showMessage3(message: String) {

    }

    /** The presenter's price text (showPrice formats it as "$value"). */
    override fun showError(message: String) = showPrice(message)

    /**
     * The text is set exactly as given, and any formatting is done by the caller.
     */
    fun showPrice(normalPrice: String) {
        txt_punctual_normal.text = normalPrice
    }

    /** A plan tapped in the terms list. */
    override fun onProductSelected(data: ProductDetails.PaymentPlan) = showProduct(data)

    fun showProduct(paymentPlan: ProductDetails.PaymentPlan) {
        product = paymentPlan
        // Update views based on the selected PaymentPlan
        val normalPaymentAmount = paymentPlan.normalPayment!!
        val punctualPaymentAmount = paymentPlan.punctualPayment!!

        // The presenter receives the amounts as plain strings, for example 500 becomes "500".
        getPresenter()?.setNormalPayment(normalPaymentAmount.toString())
        getPresenter()?.setPunctualPayment(punctualPaymentAmount.toString())

        // refreshSelection marks the chosen plan, and notifyDataSetChanged then rebinds every row
        // so the old highlight is cleared.
        adapter?.refreshSelection(product!!)
        adapter?.notifyDataSetChanged()
        productState.selectedOffer = paymentPlan


        val digitalPaymentAmount = paymentPlan.digitalPayment!!
        // The digital discount row is shown only for a nonzero digital amount strictly below the
        // punctual one; otherwise it is hidden.
        if (digitalPaymentAmount != 0 && digitalPaymentAmount < punctualPaymentAmount) {
            infoDigitalPayment.visibility = View.VISIBLE
            digital_amount?.let {
                // Locale.US with %d adds no grouping separator, so 450 becomes "$450" and 1500
                // becomes "$1500".
                val formattedAmount = String.format(Locale.US, "$%d", digitalPaymentAmount)
                val spannedText = Utils.formatAmountSpans(formattedAmount)
                it.text = spannedText
            }
        } else {
            infoDigitalPayment.visibility = View.GONE
        }
    }

    fun setNavigationPresenter(navigationPresenter: FragmentHostView) {
        this.navigationPresenter = navigationPresenter
    }

}
