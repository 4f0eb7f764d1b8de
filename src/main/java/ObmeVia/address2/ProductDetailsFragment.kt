/*
 * Shows a product's credit offer and drives moves to the next screens. The host calls
 * bindProductDetails before the presenter is built, because providePresenter needs that data, and
 * attachFragmentHost so that navigation and loading calls reach the host. onViewCreated attaches
 * the view, copies product fields into the shared CreditState object, wires the throttled click
 * streams, asks the presenter for the offer and sets prices, benefit rows and tooltip tints from
 * the first quote. The presenter then calls back through the ProductDetailsView methods, and most
 * of those hand a new fragment to fragmentHost. onDetach clears CreditState.
 */
package ObmeVia.address2

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.realm.Realm
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import me.huseyinozer.TooltipIndicator
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.benefits.BenefitsAdapter
import ObmeVia.clientphoto.ClientPhotoInfo
import ObmeVia.creditstate.CreditState
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.forms.FormUtils
import ObmeVia.banner.BannerPagerAdapter
import ObmeVia.view9.FragmentHostView
import ObmeVia.view9.ProductDetailsView
import ObmeVia.presenter8.ProductDetailsPresenter
import com.jakewharton.rxbinding.view.RxView

class ProductDetailsFragment : TiFragment<ProductDetailsPresenter, ProductDetailsView>(), ProductDetailsView {

	/**
	 * Set from the banner pager's onPageSelected; it starts at 0 when no page has been chosen.
	 */
	private var selectedPosition: Int = 0
	/**
	 * Number of banner images from the last showPlans call.
	 */
	private var imageCount: Int = 0
	private var vpBanner: ViewPager? = null
	private var tooltipIndicator: TooltipIndicator? = null
	private var fragmentHost: FragmentHostView? = null
	private var productDetails: ProductDetails? = null
	private var creditType: String? = null
	/**
	 * Refers to the CreditState object itself, not a copy, so its fields are shared with any other
	 * code that reads CreditState. onDetach clears it.
	 */
	private var productInfoModel = CreditState

	/**
	 * Needs the view to exist, so it runs from onViewCreated. Each stream uses throttleFirst: the
	 * first click passes and more clicks within the window are dropped. The window is 100 ms for
	 * most buttons and 1000 ms for the specs button.
	 */
	private fun setupClickListeners() {

		// Expands or collapses the extra information section
		RxView.clicks(requireView().findViewById<LinearLayout>(ViewIds.btnMoreInfo))
				.throttleFirst(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {

					// Toggles the extra section: a visible section is hidden and the arrow reset
					// to 0°. A hidden section is shown, the arrow turned to 180° and the scroll
					// view moved to the bottom.
					if (requireView().findViewById<LinearLayout>(ViewIds.layoutMoreInfo).visibility == View.VISIBLE) {
						requireView().findViewById<LinearLayout>(ViewIds.layoutMoreInfo).visibility = View.GONE
						requireView().findViewById<ImageView>(ViewIds.imgArrowDown).rotation = 0f
					} else {
						requireView().findViewById<LinearLayout>(ViewIds.layoutMoreInfo).visibility = View.VISIBLE
						requireView().findViewById<ImageView>(ViewIds.imgArrowDown).rotation = 180f
						// post runs after the next layout pass, so fullScroll sees the height of
						// the section that was just shown.
						requireView().findViewById<NestedScrollView>(ViewIds.scrollProductDetails).post {
							requireView().findViewById<NestedScrollView>(ViewIds.scrollProductDetails).fullScroll(View.FOCUS_DOWN)
						}
					}
				}

		RxView.clicks(requireView().findViewById<Button>(ViewIds.btnIWantIt))
				.throttleFirst(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {

					// Each tap sends an analytics event first. creditType is set in onViewCreated
					// before these streams are wired, and isRenewal falls back to "no" when the
					// argument is absent.
					ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
							ConsumerCreditTracker.ConsumerCreditEvent.BTN_I_WANT_IT_DETAIL_SCREEN,
							isRenewal = arguments?.getString("isRenewal", "no")
					)

					getPresenter()?.onContinue()
				}

		RxView.clicks(requireView().findViewById<LinearLayout>(ViewIds.btnSeeMoreSpecs))
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {

					ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
							ConsumerCreditTracker.ConsumerCreditEvent.BTN_SEE_MORE_SPECS,
							isRenewal = arguments?.getString("isRenewal", "no")
					)

					// The presenter answers through showProductSpecs.
					getPresenter().showSpecifications()
				}

		RxView.clicks(requireView().findViewById<LinearLayout>(ViewIds.btnSettings))
				.throttleFirst(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {

					ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
							ConsumerCreditTracker.ConsumerCreditEvent.CONFIGURE_OFFER,
							isRenewal = arguments?.getString("isRenewal", "no")
					)

					// The presenter answers through showRetry, which opens the terms screen.
					getPresenter()?.onRetry()
				}

		RxView.clicks(requireView().findViewById<ImageView>(ViewIds.imgTooltipDiscount))
				.throttleFirst(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {

					ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
							ConsumerCreditTracker.ConsumerCreditEvent.BTN_TOOLTIP_DISCOUNT,
							isRenewal = arguments?.getString("isRenewal", "no")
					)

					// Each tooltip is a new bottom sheet that reads its title and body from the
					// argument keys titleTooltip and subtitleTooltip. It is shown on the
					// activity's fragment manager, not this fragment's child manager.
					TooltipBottomSheetDialog().run {
						arguments = Bundle().apply {
							putString("titleTooltip", "Pago semanal con descuento")
							putString("subtitleTooltip", "Corresponde a pago puntual.\n\nPaga antes o hasta el día de tu pago semanal con un beneficio de descuento.")
						}
						this.show(this@ProductDetailsFragment.requireActivity().supportFragmentManager, this.tag)
					}
				}

		RxView.clicks(requireView().findViewById<ImageView>(ViewIds.imgTooltipWeekly))
				.throttleFirst(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {

					ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
							ConsumerCreditTracker.ConsumerCreditEvent.BTN_TOOLTIP_WEEKLY,
							isRenewal = arguments?.getString("isRenewal", "no")
					)

					TooltipBottomSheetDialog().run {
						arguments = Bundle().apply {
							putString("titleTooltip", "Pago semanal")
							putString("subtitleTooltip", "Corresponde a pago semanal.\n\nEs el pago que debes realizar cada semana sin beneficio de descuento.")
						}
						this.show(this@ProductDetailsFragment.requireActivity().supportFragmentManager, this.tag)
					}
				}

		RxView.clicks(requireView().findViewById<ImageView>(ViewIds.imgTooltipDigital))
				.throttleFirst(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {

					ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
							ConsumerCreditTracker.ConsumerCreditEvent.BTN_TOOLTIP_WEEKLY,
							isRenewal = arguments?.getString("isRenewal", "no")
					)

					TooltipBottomSheetDialog().run {
						arguments = Bundle().apply {
							putString("titleTooltip", "Pago digital con descuento")
							putString("subtitleTooltip", "Paga con la App antes o hasta el día de tu pago semanal con un beneficio de descuento que no tendrás en otros medios de pago.")
						}
						this.show(this@ProductDetailsFragment.requireActivity().supportFragmentManager, this.tag)
					}
				}
	}

	/**
	 * Stores the host used for showFragment, showMessage and setLoading. The screens opened from
	 * here get the same host with !!, so it must be set before they open.
	 */
	fun attachFragmentHost(presenter: FragmentHostView) {
		fragmentHost = presenter
	}

	/**
	 * Keeps only specifications whose fieldName starts with "Beneficios" or "Benefits", ignoring
	 * case, and sorts them by fieldId. Example: fields (id 3 "Beneficios A"), (id 1 "Color"), (id
	 * 2 "benefits B") give [2, 3]. A null list or a null fieldName throws.
	 */
	override fun showSpecifications(benefitsList: ArrayList<ProductDetails.ProductSpecification>?) {
		val filteredList = ArrayList<ProductDetails.ProductSpecification>()
		for (i in benefitsList!!) {
			if (i.fieldName?.startsWith("Beneficios", true)!! || i.fieldName?.startsWith("Benefits", true)!!) {
				filteredList.add(i)
			}
		}
		Collections.sort(filteredList, SpecificationComparator)

		val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerSpecs)
		recyclerView.layoutManager = LinearLayoutManager(activity)
		val defaultItemAnimator = DefaultItemAnimator()
		recyclerView.itemAnimator = defaultItemAnimator

		val adapter = BenefitsAdapter(filteredList)
		// Nested scrolling is off so the list scrolls with the outer NestedScrollView and does not
		// scroll inside it.
		recyclerView.setNestedScrollingEnabled(false)
		recyclerView.adapter = adapter
	}

	/**
	 * Caches the banner pager and its indicator so showPlans can fill them later.
	 */
	fun bindViews(view: View) {
		vpBanner = view.findViewById(R.id.viewPager)
		tooltipIndicator = view.findViewById(R.id.tooltipIndicator)
	}

	/**
	 * Reads the first LogIn record from the default Realm and stores its getCorreo value as
	 * CreditState.sessionToken. The value is null when no record exists. use closes the Realm
	 * instance when the block ends.
	 */
	fun loadUserData() {
		Realm.getDefaultInstance().use { realm ->
			val user = realm.where(LogIn::class.java).findFirst()
			productInfoModel.sessionToken = user?.getCorreo()
		}
	}

	/**
	 * Sends the specs-screen event and opens MoreSpecsFragment with the same host. A null specs
	 * list or an unset host throws.
	 */
	override fun showProductSpecs(productname: String, specs: java.util.ArrayList<ProductDetails.ProductSpecification>?) {

		ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
				ConsumerCreditTracker.ConsumerCreditEvent.SPECS_SCREEN,
				isRenewal = arguments?.getString("isRenewal", "no")
		)

		val fragment = MoreSpecsFragment.Factory.create(productname, specs!!).apply {
			navigationPresenter = fragmentHost!!
		}
		fragmentHost?.showFragment(fragment)
	}

	/**
	 * Called by the presenter framework. It fails unless bindProductDetails ran first.
	 */
	override fun providePresenter(): ProductDetailsPresenter {
		return ProductDetailsPresenter(productDetails!!)
	}

	override fun showCity(city: String?) {
		view?.findViewById<TextView>(ViewIds.txtCity)?.text = city

	}

	/**
	 * Wraps each image URL in ClientPhotoInfo for the pager adapter and links the indicator to the
	 * pager. Each call adds one more page listener to the pager.
	 */
	override fun showPlans(result: java.util.ArrayList<ProductDetails.ProductImage>) {
		val images = ArrayList<ClientPhotoInfo>()
		for (i in result) {
			images.add(ClientPhotoInfo(i.imageUrl))
		}
		imageCount = images.size
		val adapter = BannerPagerAdapter(requireContext(), images)
		vpBanner?.adapter = adapter

		tooltipIndicator?.setupViewPager(vpBanner)
		vpBanner?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				selectedPosition = position
			}

			override fun onPageScrollStateChanged(state: Int) {
			}
		})
	}

	/**
	 * Opens DeliveryInfoFragment and passes on this screen's isRenewal argument, with "no" as the
	 * default.
	 */
	override fun showEmpty() {
		val payplans = DeliveryInfoFragment().apply {
			arguments = Bundle().apply {

				putString("isRenewal", this@ProductDetailsFragment.arguments?.getString("isRenewal", "no"))
			}
			setPresenter(fragmentHost!!)
		}
		fragmentHost?.showFragment(payplans)
	}

	override fun showTitle(nombre: CharSequence?) {
		requireView().findViewById<TextView>(ViewIds.txtTitle).text = nombre
	}

	/**
	 * The price must be an integer string. txtPrice shows it as "$" plus digits, for example "350"
	 * gives "$350". A null or decimal value throws.
	 */
	override fun showDescription(price: String?) {
		view?.findViewById<TextView>(ViewIds.txtPunctualPrice)?.text = Utils.formatAmountSpans(FormUtils.formatCurrency(price))
		// Locale.US keeps the digits ASCII whatever the device locale is.
		view?.findViewById<TextView>(ViewIds.txtPrice)?.text = Utils.formatAmountSpans("$" + String.format(Locale.US, "%d", price!!.toInt()))
	}

	/**
	 * Opens ProductTermsFragment with this screen's isRenewal value and the same host.
	 */
	override fun showRetry() {
		val offers = ProductTermsFragment().apply {
			arguments = Bundle().apply {
				putString("isRenewal", this@ProductDetailsFragment.arguments?.getString("isRenewal", "no"))
			}
			navigationPresenter = fragmentHost!!
		}
		fragmentHost?.showFragment(offers)
	}

	@SuppressLint("MissingSuperCall")
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		val view = inflater.inflate(R.layout.fragment_product_details, container, false)
		bindViews(view)
		return view
	}

	/**
	 * Clears the shared CreditState before detaching, so another screen does not see this
	 * product's values.
	 */
	override fun onDetach() {
		productInfoModel.clear()
		super.onDetach()
	}

	/**
	 * Order matters here. The view is attached before the listeners are wired, CreditState is
	 * filled before the presenter runs showOffer, and the visibility rules below read the data
	 * that is already bound.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		(getPresenter() as ProductDetailsPresenter).attachView(this)

		// When the argument is absent, creditType defaults to "telefonia". Analytics and the
		// "italika" check below use it.
		creditType = arguments?.getString("creditoPara", "telefonia")

		fragmentHost?.showMessage("Usa tu crédito")
		productInfoModel.setCustomerId(productDetails?.result?.productId)
		productInfoModel.productType = productDetails?.result
		productInfoModel.requestId = productDetails?.lineaCredito
		setupClickListeners()
		loadUserData()
		getPresenter().showOffer(creditType!!)

		ConsumerCreditAnalytics(requireContext(), creditType!!).trackEvent(
				ConsumerCreditTracker.ConsumerCreditEvent.DETAIL_SCREEN,
				isRenewal = arguments?.getString("isRenewal", "no")
		)

		// The settings button is hidden only when there is exactly one offer. A null offers list
		// leaves it visible.
		if (productInfoModel.offers?.size == 1) {
			requireView().findViewById<LinearLayout>(ViewIds.btnSettings).visibility = View.GONE
		} else {
			requireView().findViewById<LinearLayout>(ViewIds.btnSettings).visibility = View.VISIBLE
		}

		// Only the first quote is used. A missing quote or missing payments make the !! below
		// throw.
		val name = productDetails?.result?.quotes?.firstOrNull()
		val weeklyAmmount = name?.normalPayment
		val punctualAmount = name?.punctualPayment
		// A discount shows only when the weekly payment exceeds the punctual one. Example: normal
		// 250 and punctual 220 show "$250" struck through and "$220".
		if (weeklyAmmount!! > punctualAmount!!) {
			requireView().findViewById<LinearLayout>(ViewIds.layoutPriceWithDiscount).visibility = View.VISIBLE
			val weeklyAmt = requireView().findViewById<TextView>(ViewIds.txtWeeklyPrice)
			weeklyAmt.text = Utils.formatAmountSpans("$${String.format(Locale.US, "%d", weeklyAmmount)}")
			weeklyAmt.paintFlags = weeklyAmt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			requireView().findViewById<TextView>(ViewIds.txtPunctualPrice).text = Utils.formatAmountSpans("$${String.format(Locale.US, "%d", punctualAmount)}")
		} else {
			requireView().findViewById<LinearLayout>(ViewIds.layoutPriceWithDiscount).visibility = View.GONE
		}
		// The level row and benefit row are set only when tieneAhorro is true. Otherwise their
		// visibility stays as the layout defines it.
		val mostrarAhorro = arguments!!.getBoolean("tieneAhorro", false)
		if (mostrarAhorro) {
			if (arguments?.getString("level", null) != null) {
				requireView().findViewById<TextView>(ViewIds.txtLevel).text = arguments?.getString("level")
				requireView().findViewById<LinearLayout>(ViewIds.layoutLevel).visibility = View.VISIBLE
			} else {
				requireView().findViewById<LinearLayout>(ViewIds.layoutLevel).visibility = View.GONE
			}

			// A total benefit of 0 hides the benefit row. Any other value is shown formatted as
			// currency.
			if (name!!.totalBenefit != 0) {
				requireView().findViewById<LinearLayout>(ViewIds.layoutBenefit).visibility = View.VISIBLE
				requireView().findViewById<TextView>(ViewIds.txtBenefit).text = Utils.formatAmountSpans(FormUtils.formatCurrency(name.totalBenefit.toString()))
			} else
				requireView().findViewById<LinearLayout>(ViewIds.layoutBenefit).visibility = View.GONE
		}

		// The match is case-sensitive, so only creditType values that contain lowercase "italika"
		// show circle2.
		if (creditType!!.contains("italika"))
			requireView().findViewById<TextView>(ViewIds.circle2).visibility = View.VISIBLE
		else
			requireView().findViewById<TextView>(ViewIds.circle2).visibility = View.GONE

		//Infograficas
		requireView().findViewById<ImageView>(ViewIds.imgTooltipDiscount).setBackgroundResource(if (BadApplication.themePosition == 0) R.drawable.sds_circle_background2_dark else R.drawable.sds_circle_background2)

		// A themePosition of 0 picks the dark circle background with a white tint. Any other value
		// picks the light background with the sds_color_text2 tint. The three tooltip icons follow
		// this same rule.
		requireView().findViewById<ImageView>(ViewIds.imgTooltipDiscount).setColorFilter(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) android.R.color.white else R.color.sds_color_text2))

		requireView().findViewById<ImageView>(ViewIds.imgTooltipWeekly).setBackgroundResource(if (BadApplication.themePosition == 0) R.drawable.sds_circle_background2_dark else R.drawable.sds_circle_background2)
		requireView().findViewById<ImageView>(ViewIds.imgTooltipWeekly).setColorFilter(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) android.R.color.white else R.color.sds_color_text2))

		requireView().findViewById<ImageView>(ViewIds.imgTooltipDigital).setBackgroundResource(if (BadApplication.themePosition != 0) R.drawable.sds_circle_background2 else R.drawable.sds_circle_background2_dark)
		requireView().findViewById<ImageView>(ViewIds.imgTooltipDigital).setColorFilter(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition != 0) R.color.sds_color_text2 else android.R.color.white))

		requireView().findViewById<ImageView>(ViewIds.imgArrowDown).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_text2_dark))
		// The extra section starts collapsed, which the toggle in setupClickListeners expects.
		requireView().findViewById<LinearLayout>(ViewIds.layoutMoreInfo).visibility = View.GONE

		val digitalDiscount = name?.digitalPayment!!
		val punctualDiscount = name?.punctualPayment!!
		// The digital rows show only for a nonzero digital payment below the punctual one.
		// Example: digital 200 and punctual 220 show "$200". A digital payment of 0 or 230 leaves
		// the rows as the layout defines them.
		if (digitalDiscount != 0 && digitalDiscount < punctualDiscount) {
			requireView().findViewById<LinearLayout>(ViewIds.layoutAbonoDigital).visibility = View.VISIBLE
			requireView().findViewById<LinearLayout>(ViewIds.infoDigitalPayment).visibility = View.VISIBLE
			val discount = Utils.formatAmountSpans("$${String.format(Locale.US, "%d", digitalDiscount)}")
			requireView().findViewById<TextView>(ViewIds.txtDigitalPaymentMessage).text = "Si pagas puntual con la App, tu pago digital con descuento será de $discount"
			requireView().findViewById<TextView>(ViewIds.txtDigitalPayment)?.text = discount

		}
	}

	/**
	 * The total must be an integer string, for example "1500" gives "$1500". A null or decimal
	 * value throws.
	 */
	override fun showWarning(totalAmount: String?) {
		requireView().findViewById<TextView>(ViewIds.txtTotalAmount).text = Utils.formatAmountSpans("$${String.format(Locale.US, "%d", totalAmount!!.toInt())}")
		requireView().findViewById<TextView>(ViewIds.txtDisclaimer).text = "Finanzas Modelo no es responsable de la venta, envío o especificaciones de la mercancía,"
	}


	override fun showError(colonia: String?) {
		view?.findViewById<TextView>(ViewIds.txtColonia)?.text = colonia
	}

	/**
	 * The product screen has no address form of its own: the address-form calls go to the host,
	 * which shows the message and the loading state.
	 */
	override fun showAddress(
		street: String,
		colony: String,
		codigoPostal: String?,
		hasInternalNumber: Boolean,
		municipio: String,
		isChanging: Boolean,
		name: String
	) {
		fragmentHost?.showMessage(colony)
	}

	/**
	 * The loading state belongs to the host, so this screen does not draw its own spinner.
	 */
	override fun showLoading() {
		fragmentHost?.setLoading(true)
	}

	override fun hideLoading() {
		fragmentHost?.setLoading(false)
	}

	/**
	 * Reaching the next step only turns off the host's loading state. It does not navigate.
	 */
	override fun showNextStep() {
		fragmentHost?.setLoading(false)
	}

	/**
	 * Must run before the presenter is created, because providePresenter reads this field.
	 */
	fun bindProductDetails(details: ProductDetails) {
		productDetails = details
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
