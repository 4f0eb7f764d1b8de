/*
 * Shows the detail screen for one product bought on installments. It reads the chosen product,
 * term and weekly plans from the shared EKTGlobalVariables.productData, fetches the remote detail
 * and delivery address through the view model, and binds prices, images, specifications and
 * expandable info sections. onCreate starts both fetches before any view exists, and initView
 * registers LiveData observers that either bind the result or open a retry dialog. Prices are
 * filled at once from shared state. While the screen is shown, the host activity's nav host is
 * stretched to the parent bottom and the bottom navigation slides away on scroll; onDestroyView
 * puts both back.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.ui

import ObmeVia.product2.ProductImagesAdapter
import ObmeVia.product2.SpecificationsAdapter
import ObmeVia.binding.ProductDetailBinding
import ObmeVia.format.formatCurrency
import ObmeVia.format.formatNegativePercent
import ObmeVia.payment.PaymentState as ProductData
import ObmeVia.productdetail.ProductDetailResult
import ObmeVia.productdetail.Specification
import ObmeVia.session.SessionState
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.ui.DeliveryAddressActivity
import mx.com.dradatro.bancadigital.elektra.help.data.model.TypeFaqApp
import mx.com.dradatro.bancadigital.elektra.pdp.data.analitics.ProductDetailPageEktTracker.ProductDetailPageEktEvent
import mx.com.dradatro.bancadigital.elektra.pdp.data.analitics.ProductDetailPageEktTrackerImpl
import mx.com.dradatro.bancadigital.elektra.pdp.viewmodel.ProductDetailPageViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.custom_views.ExpandableView
import mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview.DotsIndicatorController
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyAnnotations
import mx.com.dradatro.bancadigital.elektra.util.extensions.getDeliveryDateLabel
import mx.com.dradatro.bancadigital.elektra.util.extensions.getTextAsSpannableString
import mx.com.dradatro.bancadigital.elektra.util.extensions.makeLinks
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeLiveData
import mx.com.dradatro.bancadigital.elektra.util.extensions.removeAccent
import mx.com.dradatro.bancadigital.elektra.util.extensions.removeSpecialCharacters
import mx.com.dradatro.bancadigital.elektra.util.extensions.toSpannableStringBuilder
import mx.com.dradatro.bazdigitalmovil.R
import java.util.Locale

class ProductDetailPageFragment :
    EKTBindingFragmentWithViewModel<ProductDetailBinding, ProductDetailPageViewModel>(R.layout.fragment_product_detail_page) {

    /**
     * Distance the bottom navigation and header slide, in pixels. It is read from a dimension
     * resource in initView before the scroll listener is set, because the listener compares the
     * navigation's translationY against it to decide whether to slide out.
     */
    private var bottomNavigationViewHeight = 0f

    /**
     * Animators of the most recent slide, replaced on every animateBottomNavIn or
     * animateBottomNavOut call; they stay uninitialized until the first slide, which is why
     * isAnimatingNow checks isInitialized first.
     */
    private lateinit var bnvAnimator: ValueAnimator
    private lateinit var bbAnimator: ValueAnimator

    /**
     * Created in initView before the productDetail observer is registered, so bindProductDetail
     * can always fill it.
     */
    private lateinit var adapter: SpecificationsAdapter
    /**
     * Assigned only when an address response carries a non-null direccion.
     */
    private lateinit var address: String
    /**
     * Created in initView; the click handlers and the section callback all log through it, so they
     * depend on initView having run.
     */
    private lateinit var productDetailPageEktTrackerImpl: ProductDetailPageEktTrackerImpl

    /**
     * Both fetches run once per fragment instance, not once per view; when the view is recreated,
     * the new observers receive the latest LiveData values again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.fetchProductDetail()
        viewModel.fetchDireccionRecepcion()
    }

    /**
     * Reverses the layout change made in setupScrollListener; it uses requireActivity, so it must
     * run while the fragment is still attached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        restoreBottomNav()
    }

    /**
     * The address is fetched again on every resume, so on first display it is requested both here
     * and in onCreate; the observer binds whichever result arrives.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchDireccionRecepcion()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Order matters here: the height is read before the scroll listener is set up, and the tracker
     * is built before any listener that logs through it can fire.
     */
    private fun initView() = with(binding) {
        bottomNavigationViewHeight = requireContext().resources.getDimension(R.dimen.bottom_navigation_view_height)

        setupScrollListener()
        adapter = SpecificationsAdapter()

        // Logs the page-open event once per view creation, with the category lowercased in
        // Locale.ROOT, the term in weeks and the product id.
        productDetailPageEktTrackerImpl = ProductDetailPageEktTrackerImpl(requireContext()).apply {
            trackEvent(
                ProductDetailPageEktEvent.ON_PRODUCT_DETAIL_PAGE_EKT_TAG_1,
                categoria = EKTGlobalVariables.productData.title.lowercase(Locale.ROOT),
                plazo = EKTGlobalVariables.productData.weeks.toString(),
                productId = EKTGlobalVariables.productData.product.productId
            )
        }

        // The pager adapter receives the product's image list and 7; tapping a page opens the
        // full-screen viewer at that page's position.
        val adapter2 = ProductImagesAdapter(EKTGlobalVariables.productData.product.images, 7).apply {
            setOnItemClickListener { position: Int, view: View ->
                openImageViewer(position, view)

            }
        }

        binding.apply {
            // Loads the last image of the list into imageFive; last() throws on an empty array, so
            // the product needs at least one image.
            Glide.with(this@ProductDetailPageFragment)
                .load(EKTGlobalVariables.productData.product.images.toTypedArray().last())
                .into(binding.imageFive)
            imageOne.setOnClickListener { activity?.onBackPressed() }
            productImagesPager.adapter = adapter2
            // Links the dot indicator to the pager; the indicator is hidden when there is only one
            // image.
            DotsIndicatorController(
                productImagesPager,
                tlOnboarding
            ).initialize()
            tlOnboarding.visibility =
                if (EKTGlobalVariables.productData.product.images.size > 1) View.VISIBLE else View.GONE

            backButton.setOnClickListener {
                // Marks the shared productData as finished before navigating to the payment
                // capacity graph.
                EKTGlobalVariables.productData.finished = true
                findNavController().navigate(R.id.id_nav_graph_Payment_capacity)
            }

            // Only navigates to the term picker; the newly chosen term comes back through the
            // "BUNDLE_CHANGES_INSTALLMENT_DETAIL" result listener at the end of initView.
            subtitleText.setOnClickListener {
                findNavController().navigate(R.id.id_nav_graph_installment_payments)
                productDetailPageEktTrackerImpl.trackEvent(
                    ProductDetailPageEktEvent.ON_PRODUCT_DETAIL_PAGE_EKT_TAG_2,
                    label = "cambiar_plazo",
                    categoria = EKTGlobalVariables.productData.title.lowercase(Locale.getDefault()),
                    plazo = EKTGlobalVariables.productData.weeks.toString(),
                    productId = EKTGlobalVariables.productData.product.productId
                )
            }

            // The term selector is enabled, clickable and visible only when there is more than one
            // weekly plan; INVISIBLE keeps its space in the layout.
            subtitleText.isEnabled = EKTGlobalVariables.productData.weeklyPayments.size > 1
            subtitleText.isClickable = EKTGlobalVariables.productData.weeklyPayments.size > 1
            subtitleText.visibility =
                if (EKTGlobalVariables.productData.weeklyPayments.size > 1) View.VISIBLE else View.INVISIBLE


            tvChangeAddress.text =
                getTextAsSpannableString(
                    R.string.label_change_address,
                ).toSpannableStringBuilder().applyAnnotations(requireContext())

            titleText.setOnClickListener {
                productDetailPageEktTrackerImpl.trackEvent(
                    ProductDetailPageEktEvent.ON_PRODUCT_DETAIL_PAGE_EKT_TAG_2,
                    label = "cambiar_direccion",
                    categoria = EKTGlobalVariables.productData.title.lowercase(Locale.ROOT),
                    plazo = EKTGlobalVariables.productData.weeks.toString(),
                    productId = EKTGlobalVariables.productData.product.productId
                )

                // Request code 1 is the value onActivityResult checks to accept the returned
                // street and number.
                val intent = Intent(requireContext(), DeliveryAddressActivity::class.java)
                startActivityForResult(intent, 1)
            }

            btnBuyProduct.isEnabled = SessionState.isActive
            cvPaymentCapacity.visibility = if (SessionState.isActive) View.GONE else View.VISIBLE
            deliveryCard.visibility = if (SessionState.isActive) View.VISIBLE else View.GONE

            // With these lines, the buy button is enabled, the delivery card shown and the payment
            // capacity card hidden only when the session is active and productData.isLoading is
            // true.
            btnBuyProduct.isEnabled = SessionState.isActive && EKTGlobalVariables.productData.isLoading
            cvPaymentCapacity.visibility = if (SessionState.isActive && EKTGlobalVariables.productData.isLoading) View.GONE else View.VISIBLE
            deliveryCard.visibility = if (SessionState.isActive && EKTGlobalVariables.productData.isLoading) View.VISIBLE else View.GONE

        }

        // The buy listener is attached only under the same condition, so otherwise the button has
        // no click action.
        if (SessionState.isActive && EKTGlobalVariables.productData.isLoading)
            binding.btnBuyProduct.setOnClickListener {
                EKTGlobalVariables.productData.apply {
                    productDetailPageEktTrackerImpl.trackEvent(
                        ProductDetailPageEktEvent.ON_PRODUCT_DETAIL_PAGE_EKT_TAG_2,
                        label = "comprar_a_credito",
                        categoria = title.lowercase(Locale.getDefault()),
                        plazo = EKTGlobalVariables.productData.weeks.toString(),
                        productId = EKTGlobalVariables.productData.product.productId
                    )
                }
                // Passes an empty bundle, so the summary destination receives no arguments from
                // this screen.
                findNavController().navigate(
                    R.id.id_nav_graph_purchase_summary, bundleOf()
                )
            }

        // Observers are tied to viewLifecycleOwner, so they detach with the view and are
        // registered again for each new view. Detail and address failures open the same dialog,
        // and its retry runs the callback carried by the failed result.
        viewModel.productDetail.observeLiveData(viewLifecycleOwner) { state ->
            state.handleResult(onSuccess = { detail ->
                bindProductDetail(detail)
            }, onError = { error, retry ->
                showError(error, retry)
            })
        }

        // A single LoadingDialogFragment instance is shown or hidden as the flag changes.
        viewModel.isLoading.observeLiveData(viewLifecycleOwner) { showLoading ->
            if (showLoading) showLoadingDialog() else hideLoadingDialog()
        }

        viewModel.direccionRecepcion.observeLiveData(viewLifecycleOwner) { state ->
            state.handleResult(onSuccess = { direccion ->
                bindAddress(direccion)
            }, onError = { error, retry ->
                showError(error, retry)
            })
        }

        // bindPrices uses only shared productData, so prices appear before the remote detail
        // arrives.
        bindPrices()
        setDetailSections()


        // The result bundle is ignored; the new choice is read from productData.position. Amounts
        // are truncated by toInt, so an installmentDiscount of 149.9 shows as "$149".
        setFragmentResultListener("BUNDLE_CHANGES_INSTALLMENT_DETAIL") { _, _ ->
            binding.apply {
                val productData: ProductData = EKTGlobalVariables.productData
                tvDescriptionTermsPayments.text = getString(
                    R.string.label_description_terms_payment,
                    productData.weeklyPayments[productData.position].installmentDiscount.toInt().toString(),
                    productData.weeklyPayments[productData.position].term.toString(),
                    productData.weeklyPayments[productData.position].installmentAmount.toInt().toString(),
                    productData.weeklyPayments[productData.position].term.toString()
                )
                tvPriceForWeekly.text = "$${productData.weeklyPayments[EKTGlobalVariables.productData.position].installmentDiscount.toInt()}"
                tvWeekDetail.text = getTextAsSpannableString(R.string.label_week_pay).toSpannableStringBuilder()
                    .applyAnnotations(
                        requireContext(),
                        EKTGlobalVariables.productData.weeklyPayments[EKTGlobalVariables.productData.position].term.toInt()
                    )
            }
        }
    }

    /**
     * The constants 4, 3 and 0 are ConstraintSet's BOTTOM, TOP and PARENT_ID. This reattaches the
     * nav host's bottom to the top of bottom_nav, undoing setupScrollListener's link to the parent
     * bottom, and resets the navigation's translation.
     */
    private fun restoreBottomNav() {
        val constraintLayout = requireActivity().findViewById<ConstraintLayout>(R.id.cl_main_container)
        val bnv = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.clear(R.id.nav_host_fragment_ekt, 4)
        constraintSet.connect(R.id.nav_host_fragment_ekt, 4, R.id.bottom_nav, 3)
        constraintSet.applyTo(constraintLayout)
        bnv.translationY = 0f
    }

    /**
     * Groups the five expandable sections. The callback gets the tapped section's tag and logs it
     * with special characters and accents removed, along with category, term and product id.
     */
    private fun setDetailSections() {

        ExpandableView.setupGroup(
            { tag ->
                EKTGlobalVariables.productData.apply {
                    productDetailPageEktTrackerImpl.trackEvent(
                        ProductDetailPageEktEvent.ON_PRODUCT_DETAIL_PAGE_EKT_TAG_2,
                        label = tag.removeSpecialCharacters().removeAccent(),
                        categoria = title.lowercase(Locale.getDefault()),
                        plazo = weeks.toString(),
                        productId = product.productId
                    )
                }
            },
            binding.evContainerTitleDescriptionProduct,
            binding.evContainerTitleNeedHelp,
            binding.evContainerTitleShip,
            binding.evContainerTitleSpecificationsProduct,
            binding.evContainerTitleWarrantyProduct,
        )

        // makeLinks makes the phrase "consulta aquí." clickable. Both warranty texts open the FAQ
        // detail with the same FAQ type entry and differ only in the "Position" argument, 1 or 2.
        binding.tvWarrantSatisfactionProduct.makeLinks(
            "",
            Pair("consulta aquí.", View.OnClickListener {
                findNavController().navigate(
                    R.id.action_id_nav_graph_product_detail_page_home_to_faqDetailFragment,
                    bundleOf(
                        "Position" to 1,
                        "TypeOfFaqs" to TypeFaqApp.getArrayTypesFaqsApp()[4]
                    )
                )
            })

        )

        binding.tvWarrantProviderProduct.makeLinks(
            "",
            Pair("consulta aquí.", View.OnClickListener {
                findNavController().navigate(
                    R.id.action_id_nav_graph_product_detail_page_home_to_faqDetailFragment,
                    bundleOf(
                        "Position" to 2,
                        "TypeOfFaqs" to TypeFaqApp.getArrayTypesFaqsApp()[4]
                    )
                )
            })
        )

        // Opens the FAQ web view with another entry of the same FAQ type array.
        binding.tvWarrantTermsConditions.makeLinks(
            "",
            Pair("Términos y Condiciones", View.OnClickListener {
                findNavController().navigate(
                    R.id.action_id_nav_graph_product_detail_page_home_to_webViewFaqsFragment,
                    bundleOf("FAQS" to TypeFaqApp.getArrayTypesFaqsApp()[7])
                )
            })
        )

        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call,
        // so no call permission is needed.
        binding.tvDescriptionNeedHelp.makeLinks(
            "",
            Pair("55 5555 0100", View.OnClickListener {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:5555550100")
                }
                startActivity(intent)
            })
        )
    }

    /**
     * Writes installmentPlans (an empty list when null) and the delivery date (an empty string
     * when null) into the shared productData before binding the views.
     */
    private fun bindProductDetail(detail: ProductDetailResult) {
        EKTGlobalVariables.productData.items = detail.installmentPlans ?: ArrayList()
        EKTGlobalVariables.productData.endDate = detail.availableDeliveryDate.orEmpty()

        binding.apply {

            // Only when count is 3 does the express shipping title include a delivery date derived
            // from detail.availableDeliveryDate.
            if (EKTGlobalVariables.productData.count == 3) {
                tvExpressDeliveryTitle.text = getTextAsSpannableString(R.string.label_express_shipping2).toSpannableStringBuilder()
                    .applyAnnotations(
                        requireContext(),
                        detail.availableDeliveryDate.orEmpty().getDeliveryDateLabel(requireContext())
                    )
            } else {
                tvExpressDeliveryTitle.text = getTextAsSpannableString(R.string.label_express_shipping).toSpannableStringBuilder()
                    .applyAnnotations(requireContext())
            }

            // Specifications are copied into a fresh list, with null treated as empty, and the
            // adapter is attached again on every detail result.
            val items = arrayListOf<Specification>()

            for (spec in detail.specifications.orEmpty()) {
                items.add(spec)
            }

            adapter.updateSpecifications(items)
            rvSpecificationsPdp.adapter = adapter
            // ORs in the strike-through flag so the other paint flags already on the old-price
            // text are kept.
            tvTitleLastPrice.paintFlags = tvTitleLastPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Shows the weekly amount of the selected plan, truncated to an integer; an
            // installmentDiscount of 99.99 becomes "$99".
            tvPriceForWeekly.text = "$${EKTGlobalVariables.productData.weeklyPayments[EKTGlobalVariables.productData.position].installmentDiscount.toInt()}"
            tvWeekDetail.text = getTextAsSpannableString(R.string.label_week_pay).toSpannableStringBuilder()
                .applyAnnotations(
                    requireContext(),
                    EKTGlobalVariables.productData.weeklyPayments[EKTGlobalVariables.productData.position].term.toInt()
                )

            // Each main feature becomes its own bullet line, for example "•   Item\n".
            val sb = StringBuilder()
            for (str in detail.mainFeatures.orEmpty()) {
                sb.append("•   $str\n")
            }

            tvDescriptionMainFeatures.text = sb.toString()
            // Assigned directly, with no default value.
            tvDescriptionProduct.text = detail.description
        }
    }

    /**
     * Reads only the shared product, so it can run before any fetch completes.
     */
    private fun bindPrices(){
        binding.apply {
            EKTGlobalVariables.productData.product.apply {

                // With a promotion, the old price, current price and negative percent are shown;
                // without one, the old-price views are hidden and only the current price is shown.
                if(hasPromotion){
                    tvTitleLastPrice.text = getString(R.string.label_last_price, oldPrice.formatCurrency())
                    tvPriceProduct.text = getString(R.string.label_current_price, currentPrice.formatCurrency())
                    tvPromotionProduct.text = promotionText.formatNegativePercent()
                }else{
                    tvTitleLastPrice.isVisible=false
                    tvPriceHelper.isVisible=true
                    tvTitleLastPriceFrom.isVisible=false
                    tvPriceHelper.isVisible=false
                    tvPriceProduct.text = currentPrice.formatCurrency()
                }

                tvTitleProduct.text = name
                tvProductName.text = name
                // The promotion badge follows hasPromotion in both branches.
                tvPromotionProduct.isVisible = hasPromotion
            }

            // The terms text takes its amounts from weeklyPayments[position] but its term count
            // from product.installments, whereas the result listener in initView uses the plan's
            // term for the count.
            EKTGlobalVariables.productData.product.run {
                tvDescriptionTermsPayments.text = getString(
                    R.string.label_description_terms_payment,
                    EKTGlobalVariables.productData.weeklyPayments[EKTGlobalVariables.productData.position].installmentDiscount.toInt().toString(),
                    this.installments.toString(),
                    EKTGlobalVariables.productData.weeklyPayments[EKTGlobalVariables.productData.position].installmentAmount.toInt()
                        .toString(),
                    this.installments.toString(),
                )
            }
        }
    }

    // Hides the bottom navigation while scrolling down and shows it again while scrolling up.
    private fun setupScrollListener() {
        // Links the nav host's bottom (4) to the parent's bottom (0), so the content reaches under
        // the bottom navigation when it is hidden.
        val constraintLayout = requireActivity().findViewById<ConstraintLayout>(R.id.cl_main_container)
        val bnv = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.clear(R.id.nav_host_fragment_ekt, 4)
        constraintSet.connect(R.id.nav_host_fragment_ekt, 4, 0, 4)
        constraintSet.applyTo(constraintLayout)
        // A negative difference means scrolling up; going from 500 to 480 gives -20 and slides the
        // bar in. A zero or positive difference slides it out. Both branches do nothing while a
        // slide is running or when the bar is already at its target position.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY - oldScrollY < 0) {
                if (isAnimatingNow()) return@OnScrollChangeListener
                if (bnv.translationY != 0f) animateBottomNavIn()
            } else {
                if (isAnimatingNow()) return@OnScrollChangeListener
                if (bnv.translationY != bottomNavigationViewHeight) animateBottomNavOut()
            }
        })
    }

    /**
     * Returns true only when both animators exist and both are running; before the first slide it
     * returns false.
     */
    private fun isAnimatingNow(): Boolean {
        if (::bnvAnimator.isInitialized && ::bbAnimator.isInitialized) {
            return bnvAnimator.isRunning && bbAnimator.isRunning
        }
        return false
    }

    /**
     * Always animates from the full height to 0, and moves the header by the same offset as the
     * navigation, over 200 ms together.
     */
    private fun animateBottomNavIn() {

        val navView = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
        bnvAnimator = ObjectAnimator.ofFloat(
            navView, View.TRANSLATION_Y, bottomNavigationViewHeight, 0f
        )
        bbAnimator = ObjectAnimator.ofFloat(
            binding.headerLayout, View.TRANSLATION_Y, bottomNavigationViewHeight, 0f
        )

        AnimatorSet().apply {
            playTogether(bnvAnimator, bbAnimator)
            duration = 200
            start()
        }
    }

    /**
     * The mirror of animateBottomNavIn: it animates from 0 to the full height and replaces both
     * animator fields before starting.
     */
    private fun animateBottomNavOut() {

        val navView = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
        bnvAnimator = ObjectAnimator.ofFloat(
            navView, View.TRANSLATION_Y, 0f, bottomNavigationViewHeight
        )
        bbAnimator = ObjectAnimator.ofFloat(
            binding.headerLayout, View.TRANSLATION_Y, 0f, bottomNavigationViewHeight
        )
        AnimatorSet().apply {
            playTogether(bnvAnimator, bbAnimator)
            duration = 200
            start()
        }
    }

    /**
     * Tells the base class which view model type to create for viewModel.
     */
    override fun provideViewModelClass(): Class<ProductDetailPageViewModel> {
        return ProductDetailPageViewModel::class.java
    }

    override fun getVariableId(): Int {
        return R.color.neutral_6
    }

    private fun hideLoadingDialog() {
        loadingDialog.hide()
    }

    /**
     * One dialog instance serves every show and hide call for this fragment.
     */
    private val loadingDialog = LoadingDialogFragment()
    private fun showLoadingDialog() {
        loadingDialog.show(parentFragmentManager)
    }

    /**
     * Sends every image path plus the tapped position to FullViewImageActivity, using the
     * ImageView inside the tapped item as the shared element named "image_zoom". The cast requires
     * the context to be a FragmentActivity.
     */
    private fun openImageViewer(position: Int, view: View) {
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val intent = Intent(context, FullViewImageActivity::class.java)
        intent.putExtra("images", EKTGlobalVariables.productData.product.images.toTypedArray())
        intent.putExtra("position", position)
        startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(
                context as FragmentActivity,
                imageView,
                "image_zoom"
            ).toBundle()
        )
    }

    /**
     * Builds "street exterior interior" and then the postal code. For the "predefinida" alias a
     * postal code "54321" appears as ", C.P. ***21"; for any other alias the full code is shown.
     */
    private fun bindAddress(direcciones: Direcciones) {
        direcciones.direccion?.let { direccion ->
            // The default address only shows part of its postal code.
            address = "${direccion.calle} ${direccion.numeroExterior} ${direccion.numeroInterior}" + if (direccion.alias == "predefinida") ", C.P. ***${direccion.codigoPostal?.takeLast(2)}"
            else ", C.P.${direccion.codigoPostal}"
            binding.tvAddress.text = address
        }
    }

    /**
     * Handles the return from DeliveryAddressActivity, launched with request code 1. On RESULT_OK
     * it shows the "calle" and "num" extras. onResume runs afterwards, and its address fetch may
     * replace this text once it completes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            binding.apply {
                tvAddress.text = String.format("${data?.extras?.getString("calle")} ${data?.extras?.getString("num")}")
            }
        }
    }


    /**
     * Retry dismisses the dialog and reruns the failed request; close dismisses it and goes back.
     * The error is reported under the screen name "ficha_producto".
     */
    private fun showError(error: Throwable, retryAction: () -> Unit) {
        AlertDialogHelper.showDialogFragment(parentFragmentManager) {
            setTitle((getString(R.string.error_generic_title_ekt)))
            setDescription((getString(R.string.error_generic_description_ekt)))
            setPrimaryButton(getString(R.string.action_reintentar)) {
                it.dismiss()
                retryAction()
            }
            setSecondaryButton(getString(R.string.action_cerrar)) {
                it.dismiss()
                requireActivity().onBackPressed()
            }
            setScreenNameAndError("ficha_producto", error)
        }
    }

    companion object
}
