/*
 * Shows the products a customer can take up, plus a carousel of card promotions, and sends a
 * tapped row or promotion on to PromotionRouter or the presenter. Every onResume shows a loading
 * dialog and calls loadProducts. Eligibility flags then arrive through showProduct or
 * getFlagBigAndCompleteFile, insurance data through showProductList, and carousel items through
 * showPromotions. The flags and listProducts are state shared by these callbacks: buildProducts
 * reads the flags but runs only from showProductList, while the flag callbacks only re-render the
 * current list through setListProducts. Views come from a per-view cache that onDestroyView
 * clears, and onDestroyView also stops the pager's auto-scroll timer.
 */
package mx.com.dradatro.bancadigital.availableproducts.presentation.fragment

import ObmeVia.accounts2.AccountRepository
import ObmeVia.adapter.AvailableProductsAdapter
import ObmeVia.adapter.CardPromotionPagerAdapter
import ObmeVia.products.ProductCodes
import ObmeVia.dialog.LoadingDialogFragment
import io.reactivex.functions.Consumer as ResultConsumer
import ObmeVia.payfrequency.PayFrequency
import ObmeVia.presenter13.AvailableProductPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import ObmeVia.sendaccounts4.SendAccountsView
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.holder.CachedValueHolder
import ObmeVia.view.NumberNotificationView
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.NotificationsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProduct
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.availableproducts.data.model.InsuranceEligibility
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions
import mx.com.dradatro.bancadigital.availableproducts.presentation.view.AvailableProductView
import mx.com.dradatro.bancadigital.availableproducts.presentation.view.ViewClicks
import mx.com.dradatro.bancadigital.common.util.PromotionRouter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.innovation.sata.data.SataProduct
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail
import mx.com.dradatro.bancadigital.utils.ViewPagerWrap
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import opening.PlusActivity

/**
 * Serves as the presenter's view, the account-sending view and the click target of both adapters,
 * so the callbacks below may be called by the presenter or by either adapter.
 */
class FragmentAvailableProductsV2(
): TiFragment<AvailableProductPresenter, AvailableProductView>(),
    AvailableProductView,
    SendAccountsView,
    ViewClicks,
    AvailableProductsAdapter.ViewClickListener
{
    // Host activity that draws the promotions badge. It is read only in showPromotions.
    private lateinit var listener: NumberNotificationView
    // Set from hasGuardaditoDigital() in showProduct. Only onProductClick passes it to
    // PromotionRouter.
    private var isRegistered: Boolean = false
    // The carousel moves one page every 5000 ms, that is every 5 seconds.
    private val autoScrollDelayMs: Long = 5000
    private val disposables = CompositeDisposable()
    // Non-null while a carousel timer is running. setupPager uses this to avoid starting a second
    // timer, and onDestroyView sets it back to null.
    private var refreshDisposable: Disposable? = null
    // Created on first lookup and keyed by view id. It is only valid for the current fragment
    // view.
    private var viewCache: HashMap<Int, View?>? = null
    // Assigned in onViewCreated. buildProducts reads it, so showProductList must not arrive before
    // the view is created, or the lateinit access throws.
    private lateinit var prefs: SharedPreferences
    // Replaced by a new adapter on every setListProducts call, so nothing set on an older adapter
    // carries over.
    lateinit var adapterRecycler: AvailableProductsAdapter
    // The dialog currently on screen, if any. showView and showAccountsState dismiss it before
    // showing a new one, so two dialogs never stack.
    private var loadingDialog: LoadingDialogFragment? = null
    // Banner code taken from the permissions. buildProducts compares it with "9", "7" and "10" and
    // passes it to the PayFrequency checks.
    private var productType: String? = null
    // While false, buildProducts adds the open-account section. It stays false until a flag
    // callback sets it.
    private var hasAccount = false
    private var hasInvestments = false
    private var hasTraditionalInvestment = false
    private var hasTravelPayment = false
    private var hasSavingsBox = false
    private var hasSavingsBoxPlus = false
    private var hasPartnerInvestment = false
    private var hasEnvelopes = false
    private var hasHealthProduct = false
    private var hasOpeningPlusPartner = false

    // Rows in display order. Rows built with a drawable and a colour carry url "9999" and a detail
    // code. The other rows carry a title, a description and a url that routing later reads back.
    private var listProducts: ArrayList<AvailableProduct> = arrayListOf()
    // Copy of the last insurance list that had a named entry. buildSeguroBundle looks up
    // eligibility here when a plan row is tapped.
    private val seguros = ArrayList<InsuranceEligibility>()

    override fun providePresenter(): AvailableProductPresenter {
        return AvailableProductPresenter(requireContext())
    }

    // FORM_VIEW only dismisses the dialog. LOADING_VIEW dismisses any current dialog and shows a
    // fresh one. Any other value does nothing.
    override fun showView(displayView: AvailableProductView.DisplayView) {
        when (displayView) {
            AvailableProductView.DisplayView.FORM_VIEW -> loadingDialog?.dismissLoading()
            AvailableProductView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismissLoading()
                loadingDialog = LoadingDialogFragment().apply {
                    show(this@FragmentAvailableProductsV2.requireFragmentManager(), null)
                }
            }
            else -> {}
        }
    }

    // Stores the flags and redraws the list that already exists. The flags affect the rows only at
    // the next buildProducts, which runs from showProductList.
    override fun getFlagBigAndCompleteFile(isBig: String, isAccount: Boolean, isInv: Boolean, isTrip: Boolean, isGuardado: Boolean) {
        productType = isBig
        hasAccount = isGuardado
        hasInvestments = isAccount
        hasTraditionalInvestment = isInv
        hasTravelPayment = isTrip

        setListProducts()
    }

    // A null bigBanner becomes "", so the PayFrequency checks and the productType cases never get
    // null from this path. Like getFlagBigAndCompleteFile, it re-renders listProducts without
    // rebuilding it.
    override fun showProduct(validateCompleteFileResponse: ProductPermissions) {
        with(validateCompleteFileResponse) {
            productType = bigBanner ?: ""
            hasAccount = isGuardaditoDigital
            hasInvestments = isCompleteFile
            hasTraditionalInvestment = isPermitsTraditional
            hasSavingsBox = isPermitsSavings
            hasSavingsBoxPlus = isPermitsSavingsBox
            hasPartnerInvestment = isPermitsInvestment
            hasEnvelopes = isPermitsEnvelopes
            isRegistered = hasGuardaditoDigital()
            hasHealthProduct = isPermitsHealth
            hasTravelPayment = isPermitsTrips
            hasOpeningPlusPartner = isPermitsSocioPlus
        }

        setListProducts()
    }

    // Rebuilds the base list and then appends insurance rows. Example: a list whose only entry has
    // name null leaves seguros empty and adds nothing. A list with one named, ineligible entry
    // still adds the "Seguros" section row, but adds no plan row.
    override fun showProductList(seguros: List<InsuranceEligibility>) {
        buildProducts()
        this.seguros.clear()
        if (seguros.isNotEmpty()) {
            // An entry counts as usable only when its name is set. A single named entry lets the
            // whole list through.
            val hasDataCompleted = seguros.filter { insurance -> insurance.name != null }
            if (hasDataCompleted.isNotEmpty()) {
                // Every entry is copied, including unnamed ones. findSeguro matches by name, so
                // unnamed entries are never found.
                this.seguros.addAll(seguros)
                listProducts.add(
                    AvailableProduct(
                        "Seguros",
                        0,
                        true,
                        R.drawable.sds_icons_seguros,
                        R.color.sds_color_text1
                    )
                )

                // Only entries eligible for the holder or for a third person produce a row.
                seguros.onEach { seguro ->
                    if (seguro.isFirstPersonEligible || seguro.isThirdPersonEligible) {
                        // Names other than the three plans add nothing. A plan's row gets its own
                        // name as url, which buildSeguroBundle later compares against.
                        when (seguro.name) {
                            "Plan Mujer" -> {
                                // Reason "GENERO" picks the row text for protecting someone else.
                                // Any other reason, including null, picks the breast-cancer text.
                                if (seguro.reason == "GENERO") {
                                    listProducts.add(
                                        AvailableProduct(
                                            "Plan Mujer",
                                            "Para la mujer que quieres proteger",
                                            1,
                                            true
                                        ).setUrl(seguro.name ?: "")
                                    )
                                } else {
                                    listProducts.add(
                                        AvailableProduct(
                                            "Plan Mujer",
                                            "Protégete ante el cáncer de mama",
                                            1,
                                            true
                                        ).setUrl(seguro.name ?: "")
                                    )
                                }
                            }
                            "Plan Infarto" -> listProducts.add(
                                AvailableProduct(
                                    "Plan Infarto",
                                    "Protégete en caso de infarto",
                                    1,
                                    true
                                ).setUrl(seguro.name ?: "")
                            )
                            "Plan Accidente" -> listProducts.add(
                                AvailableProduct(
                                    "Plan Accidente",
                                    "Protege a tu familia ante un accidente",
                                    1,
                                    true
                                ).setUrl(seguro.name ?: "")
                            )
                        }
                    }
                }
            }
        }

        setListProducts()
    }

    // Clears listProducts and appends rows in a fixed order: credits, travel, payroll advance,
    // account, investments, savings, piggy bank, envelopes, vaquita and health. It returns the
    // same list it filled, and showProductList ignores that return value. Insurance rows are
    // appended afterwards by the caller.
    private fun buildProducts(): ArrayList<AvailableProduct> {
        listProducts.clear()
        // Partner status comes from preferences and defaults to false. It gates the
        // savings-box-plus row and the payroll section.
        val isPartner = prefs.getBoolean("isPartner", false)

        // With payroll credit enabled, this adds the credits section row, one credit offer chosen
        // by productType, and possibly the travel row.
        if (PayFrequency.isNominaCreditEnabled(productType)) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.lbl_title_product_credits),
                    0,
                    true,
                    R.drawable.sds_icons_creditos_de_otros,
                    R.color.sds_color_secondary2
                ).setUrl("9999").setDetail("1")
            )
            // "9" gives the social-programmes offer, "7" and "10" give the collaborator offer, and
            // anything else gives the payroll-credit offer. All three use url "200".
            when (productType) {
                "9" -> listProducts.add(AvailableProduct(
                    getString(R.string.cn_social_programmes),
                    getString(R.string.cn_apply_for_it_now),
                    1,
                    true
                ).setUrl("200"))
                "7", "10" -> listProducts.add(AvailableProduct(
                    getString(R.string.cn_collaborator_gs),
                    getString(R.string.cn_collaborator_gs_message),
                    1,
                    true
                ).setUrl("200"))
                else -> listProducts.add(AvailableProduct(
                    getString(R.string.cn_credito_nomina),
                    getString(R.string.cn_apply_for_it_now),
                    1,
                    true
                ).setUrl("200"))
            }
            // The travel row needs three things at once: the product flag, the remote pref (off by
            // default), and the check made through getPresenter().
            if (hasTravelPayment) {
                if (prefs.getBoolean("androidShowTravelPaymentDappTAZ", false)) {
                    if (getPresenter().canShowTravelPayment()) {
                        listProducts.add(
                            AvailableProduct(
                                getString(R.string.message_vacation),
                                getString(R.string.message_vacation_offer),
                                1,
                                true
                            ).setUrl("BDMMensajes-000169")
                        )
                    }
                }
            }
        } else if (hasTravelPayment) {
            if (prefs.getBoolean("androidShowTravelPaymentDappTAZ", false)) {
                if (getPresenter().canShowTravelPayment()) {
                    listProducts.add(
                        AvailableProduct(
                            getString(R.string.lbl_title_product_credits),
                            0,
                            true,
                            R.drawable.sds_icons_creditos_de_otros,
                            R.color.sds_color_secondary2
                        ).setUrl("9999").setDetail("1")
                    )
                    listProducts.add(
                        AvailableProduct(
                            getString(R.string.message_vacation),
                            getString(R.string.message_vacation_offer),
                            1,
                            true
                        ).setUrl("BDMMensajes-000169")
                    )
                }
            }
        }
        // The payroll advance row does not depend on the credit branch above. Its text offers up
        // to 50% of salary.
        if (PayFrequency.isAdelantoNominaEnabled(productType)) {
            listProducts.add(AvailableProduct("Adelanto de Nómina", "Solicita hasta 50% de tu sueldo",1, true)
                .setUrl("300"))
        }
        // Adds the account section row (detail "6") and the open-account row (url "1600") while
        // the customer has no account flag.
        if (!hasAccount) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.lbl_open_account_title),
                    0,
                    true,
                    R.drawable.sds_icons_card,
                    R.color.sds_color_text1
                ).setUrl("9999").setDetail("6")
            )
            listProducts.add(
                AvailableProduct(
                    getString(R.string.lbl_open_account_title_first),
                    getString(R.string.lbl_open_account_title_second),
                    1,
                    true
                ).setUrl("1600")
            )
        }
        val sessionDataRepository = SessionDataRepositoryImpl()
        val account = AccountRepository(sessionDataRepository)
        // Investment header is shown when any investment-related product applies
        if ((prefs.getBoolean("androidShowInvestmentsOptionTradicional", false) && hasInvestments && hasTraditionalInvestment) ||
            (prefs.getBoolean("androidShowInvestmentsOption", false) && hasInvestments) ||
            (prefs.getBoolean("androidShowMoneyMarketOption", false) && hasInvestments) ||
            (prefs.getBoolean("androidShowInvestmentsOption", false) && hasPartnerInvestment) ||
            (prefs.getBoolean("androidShowSavingsBoxPlus3", false) && isPartner && hasSavingsBoxPlus) ||
            (prefs.getBoolean("androidShowOpeningPlusPartner", false) && hasOpeningPlusPartner)
        ) {
            listProducts.add(AvailableProduct(
                getString(R.string.lbl_title_invest),
                0,
                true,
                R.drawable.sds_icons_inversion,
                R.color.sds_color_text1
            ).setUrl("9999").setDetail("2"))
        }
        // Each clause of the heading test above has exactly one row below with the same condition:
        // traditional 850, term 700, money market 950, partner 800, plus partner 901 and savings
        // box plus 1500. The heading therefore appears only when at least one of those rows
        // follows it.
        if (prefs.getBoolean("androidShowInvestmentsOptionTradicional", false) && hasInvestments && hasTraditionalInvestment) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.lbl_main_azteca_investment),
                    getString(R.string.lbl_investment_description_azteca),
                    1,
                    true
                ).setUrl("850")
            )
        }
        if (prefs.getBoolean("androidShowInvestmentsOption", false) && hasInvestments) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.lbl_main_azteca_plazo_investment),
                    getString(R.string.lbl_investment_description_azteca_terms),
                    1,
                    true
                ).setUrl("700")
            )
        }
        if (prefs.getBoolean("androidShowMoneyMarketOption", false) && hasInvestments) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.lbl_main_azteca_mas_investment),
                    getString(R.string.lbl_investment_description_azteca_mas),
                    1,
                    true
                ).setUrl("950")
            )
        }
        if (prefs.getBoolean("androidShowInvestmentsOption", false) && hasPartnerInvestment) {
            // The partner investment title can be overridden by the preference
            // "androidNamePartnerInvestment". Without that preference it falls back to the string
            // resource.
            val nameProduct = prefs.getString("androidNamePartnerInvestment",getString(R.string.lbl_main_partner_investment))
            listProducts.add(
                AvailableProduct(
                    nameProduct,
                    getString(R.string.lbl_investment_description_partener),
                    1,
                    true
                ).setUrl("800")
            )
        }
        // Needs both the plus-partner flag and the remote preference. The preference defaults to
        // off.
        if (hasOpeningPlusPartner) {
            if (prefs.getBoolean("androidShowOpeningPlusPartner", false)) {
                listProducts.add(
                    AvailableProduct(
                        getString(R.string.lbl_main_plus_partner),
                        getString(R.string.lbl_description_product_plus_partner),
                        1,
                        true
                    ).setUrl("901")
                )
            }
        }
        if (prefs.getBoolean("androidShowSavingsBoxPlus3", false) && isPartner && hasSavingsBoxPlus) {
            listProducts.add(AvailableProduct("Caja de Ahorro Plus", "Ahorra durante un año",1, true)
                .setUrl("1500"))
        }
        // The payroll section row (detail "4") and the transfer-your-payroll row appear only for
        // non-partners whose current product code is "N4".
        if (!isPartner && ProductCodes.getCurrentCode() == "N4") {
            listProducts.add(
                AvailableProduct("Nómina",
                0,
                true,
                R.drawable.sds_icons_nomina,
                R.color.sds_color_text1
            ).setUrl("9999").setDetail("4"))
            listProducts.add(AvailableProduct("¡Pasa tu nómina hoy!", "Nómina Digital",1, true)
            .setUrl("1000"))
        }
        // This A/B preference defaults to true, which picks the "separa" title. False picks the
        // "guarda" title. Both variants carry detail "3", so the savings section row is always
        // present.
        if (prefs.getBoolean("android_ab_saving_names", true)) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.txt_products_ab_separa),
                    0,
                    true,
                    R.drawable.sds_icons_ahorro,
                    R.color.sds_color_text1
                ).setUrl("9999").setDetail("3")
            )
        } else {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.txt_products_ab_guarda),
                    0,
                    true,
                    R.drawable.sds_icons_ahorro,
                    R.color.sds_color_text1
                ).setUrl("9999").setDetail("3")
            )
        }
        // The hide preference defaults to true, so the piggy bank row appears only when the
        // preference is explicitly false.
        if (!prefs.getBoolean("androidHideMiAlcancia", true)) {
            listProducts.add(AvailableProduct("Alcancía de los Sueños", "Alcanza tus metas",1, true)
            .setUrl("1001"))
        }
        // The envelopes row needs both the permission flag and the preference, which defaults to
        // off.
        if (hasEnvelopes) {
            if (prefs.getBoolean("androidShowEnvelopes", false)) {
                listProducts.add(AvailableProduct("Sobres", "Organiza tus gastos",1, true)
                    .setUrl("1010"))
            }
        }
        // Unlike most toggles here, the vaquita row defaults to shown.
        if (prefs.getBoolean("androidShowVaquita", true)) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.tv_title_bar_vaquita),
                    getString(R.string.tv_option_vaquita_desc),
                    1,
                    true
                ).setUrl("1002")
            )
        }
        // The health section row (detail "5") and its product row appear together. The product
        // row's url comes from SataProduct.productId().
        if (prefs.getBoolean("androidShowProductoSalud", false) && hasHealthProduct) {
            listProducts.add(
                AvailableProduct(
                    getString(R.string.sata_products_section_title),
                    0,
                    true,
                    R.drawable.sds_icons_salud,
                    R.color.sds_color_secondary4
                ).setUrl("9999").setDetail("5")
            )
            listProducts.add(
                AvailableProduct(
                    getString(R.string.sata_products_item_description),
                    getString(R.string.sata_products_item_title),
                    1,
                    true
                ).setUrl(SataProduct.productId())
            )
        }

        return listProducts
    }

    // Returns the first entry with that exact name, so when names repeat the first one wins.
    // Returns null when nothing matches.
    private fun findSeguro(name: String): InsuranceEligibility? {
        return seguros.firstOrNull {
            it.name == name
        }
    }

    // Looks up the row by equality in the current list, so a product not present in the current
    // list gives null. Only the three plan names produce extras. If findSeguro finds nothing, the
    // eligibility and reason extras are null.
    private fun buildSeguroBundle(product: AvailableProduct) : Bundle? {
        val selectedProductIndex = listProducts.indexOf(product)
        if (selectedProductIndex == -1) {
            return null
        }
        // Example: tapping the "Plan Infarto" row gives a bundle with that name and with the
        // eligibility and reason of the first "Plan Infarto" entry in seguros.
        val productUrl = listProducts[selectedProductIndex].idPromotion
        if (productUrl == "Plan Mujer" || productUrl == "Plan Accidente" || productUrl == "Plan Infarto") {
            val seguro = findSeguro(productUrl)
            return bundleOf(
                SegurosActivity.seguroNameExtra to productUrl,
                SegurosActivity.isAptoParaMiExtra to seguro?.isFirstPersonEligible,
                SegurosActivity.terceroExtra to seguro?.isThirdPersonEligible,
                SegurosActivity.motivoAlertaExtra to seguro?.reason
            )
        }
        return null
    }

    companion object {
        /**
         * Canonical class name, for use as a fragment tag.
         */
        val TAG: String = FragmentAvailableProductsV2::class.java.canonicalName
        fun newInstance(): FragmentAvailableProductsV2 {
            return FragmentAvailableProductsV2()
        }

    }

    // Builds a new pager adapter on every call and installs it on the pager view.
    private fun setupPager(list: ArrayList<CardPromotion>) {
        val sliderAdapter = CardPromotionPagerAdapter(
            requireContext(),
            childFragmentManager,
            list,
            this
        )
        (findCachedViewById(ViewIds.pager) as ViewPagerWrap).apply {
            clipToPadding = false
            // A 20-pixel gap between pages. With clipToPadding off, neighbouring pages can show
            // inside the padding.
            pageMargin = 20
            adapter = sliderAdapter
            // Keeps every page alive offscreen, so swiping never recreates promotion pages.
            offscreenPageLimit = sliderAdapter.count
        }
        // Only one timer runs per view. Later calls reuse it, and its count stays the one
        // captured from the first adapter.
        if (findCachedViewById(ViewIds.pager) != null && refreshDisposable == null) {
            // Auto-advances the promotions pager, wrapping back to the first page
            refreshDisposable = Observable.interval(autoScrollDelayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ResultConsumer<Long> {
                        // Example with three pages: 0 goes to 1, 1 goes to 2, and 2 goes back to
                        // 0, one step every 5 seconds on the main thread.
                        if ((findCachedViewById(ViewIds.pager) as ViewPager).currentItem < sliderAdapter.count - 1) {
                            (findCachedViewById(ViewIds.pager) as ViewPager).currentItem =
                                (findCachedViewById(ViewIds.pager) as ViewPager).currentItem + 1
                        } else {
                            (findCachedViewById(ViewIds.pager) as ViewPager).currentItem = 0
                        }
                    }
                )
            // Adding the timer to the composite lets onDestroyView and onDestroy remove, and so
            // dispose, it later.
            refreshDisposable?.let {
                disposables.add(it)
            }
        }
    }

    // Needs the view (for rv_products) and the presenter. The presenter's mapProducts result, not
    // listProducts itself, becomes the adapter's data.
    fun setListProducts() {
        adapterRecycler =
            AvailableProductsAdapter(requireContext(), getPresenter().mapProducts(listProducts), this)
        (findCachedViewById(ViewIds.rv_products) as RecyclerView).adapter = adapterRecycler
        // Row taps from this adapter route like onProductClick does, but pass no isRegistered
        // argument.
        adapterRecycler.setListener {
            Utils.runDelayed(requireContext()) {
                hideLoading()
                // The cached value is set to "BF" before routing starts.
                CachedValueHolder.setValue("BF")
                PromotionRouter.openPromotion(
                    requireContext(),
                    it.idPromotion,
                    requireActivity(),
                    this,
                    "P",
                    it.getCode(),
                    bundle = buildSeguroBundle(it)
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener is set only when the host implements NumberNotificationView. showPromotions
        // uses it, so on any other host that call fails on the uninitialised lateinit.
        if (context is NumberNotificationView) {
            listener = context
        }

    }

    // Inflates without attaching. The container only supplies layout parameters.
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_available_products_v2, container, false)
    }

    // onDestroyView normally runs first and nulls refreshDisposable, so in that case this does
    // nothing.
    override fun onDestroy() {
        super.onDestroy()
        refreshDisposable?.let {
            disposables.remove(it)
        }
    }

    // Reloads on every resume. The loading dialog shows first and stays up until FORM_VIEW or
    // hideLoading dismisses it.
    override fun onResume() {
        super.onResume()
        showView(AvailableProductView.DisplayView.LOADING_VIEW)
        getPresenter().loadProducts()
    }

    // Sets the status bar colour, sends two analytics events, loads prefs and prepares the list
    // and the title bar. prefs must be set here before any buildProducts call.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.green_dropdown_open, 0)
        NotificationsTracker(requireContext()).trackAvailableProductEvent(
            AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG1
        )
        NotificationsTracker(requireContext()).trackAvailableProductEvent(
            AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_COPY_AB
        )
        // Uses the application context's default preferences, which hold the feature toggles
        // buildProducts reads.
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        (findCachedViewById(ViewIds.rv_products) as RecyclerView).setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        (findCachedViewById(ViewIds.rv_products) as RecyclerView).layoutManager = layoutManager
        (findCachedViewById(ViewIds.tv_title_bar) as TextView).text = getString(R.string.title_products)
        (findCachedViewById(ViewIds.tv_subtitle_bar) as TextView).visibility = View.GONE
        (findCachedViewById(ViewIds.ic_back) as AppCompatImageView).visibility = View.INVISIBLE
    }

    // Runs after Utils.runDelayed: hides the dialog, sets the cached value and routes with
    // isRegistered and any insurance bundle for this row.
    override fun onProductClick(producto: AvailableProduct) {
        Utils.runDelayed(requireContext()) {
            hideLoading()
            CachedValueHolder.setValue("BF")
            PromotionRouter.openPromotion(
                requireContext(),
                producto.idPromotion,
                requireActivity(),
                this,
                "P",
                producto.getCode(),
                isRegistered,
                buildSeguroBundle(producto)
            )
        }
    }

    // Codes -87 and -92 show the server's description in an alert that only closes. Any other code
    // opens PlusActivity with the unit price as the "precioUnidad" extra.
    override fun onCommissionLoaded(responseGetCommission: UnitOrderDetail) {
        if (responseGetCommission.codigo == -87 || responseGetCommission.codigo == -92) {
            Utils.showAlertDialog(
                requireContext(),
                "",
                responseGetCommission.descripcion,
                getString(R.string.btn_accept),
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() },
                "",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() },
                null
            )
        } else {
            with(Intent(context, PlusActivity::class.java)) {
                putExtra("precioUnidad", responseGetCommission.precioUnidad)
                startActivity(this)
            }
        }
    }

    // The error code is not used. Every error shows the same generic service-error alert after the
    // loading dialog is hidden.
    override fun showErrorCode(errorCode: Int) {
        hideLoading()
        Utils.showAlertDialog(
            requireContext(),
            "",
            getString(R.string.general_error_service),
            getString(R.string.btn_accept),
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
            "",
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
            null
        )
    }

    override fun showAccounts(list: List<AccountProduct>) {
        // Delegates to the default body that SendAccountsView provides.
        super<SendAccountsView>.showAccounts(list)
    }

    // 0 dismisses the dialog, 1 replaces it with a fresh one, and other values are ignored.
    override fun showAccountsState(i: Int) {
        when(i) {
            0 -> loadingDialog?.dismissLoading()
            1 -> {
                loadingDialog?.dismissLoading()
                loadingDialog = LoadingDialogFragment().apply {
                    show(requireFragmentManager(), null)
                }
            }
        }
    }

    override fun hideLoading() {
        loadingDialog?.dismissLoading()
    }

    // Shows a dialog only when no reference is held. showView and showAccountsState replace the
    // reference without this check.
    override fun showLoading() {
        if (loadingDialog == null) {
            this.loadingDialog =
                LoadingDialogFragment.showLoadingDialog(requireFragmentManager())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 555 closes this fragment by popping the back stack and marks the host activity's
        // result as RESULT_OK.
        if (requestCode == 555) {
            requireFragmentManager().popBackStack()
            requireActivity().setResult(RESULT_OK)
        }
    }

    /** A promotion picked in the carousel is registered as the list's promotions are. */
    override fun onPromotionSelected(product: Any?) {
        if (product is CardPromotion) {
            onItemClick(product)
        }
    }

    override fun onItemClick(item: Any) {
        // item must be a CardPromotion or the cast throws. onPromotionSelected checks the type
        // before calling this.
        getPresenter().onPromotionSelected((item as CardPromotion).promotionId)
    }

    // A non-empty list sets the badge on option_two to the count, shows the pager and starts the
    // carousel. An empty list clears the badge and hides the pager. Both cases then let the
    // presenter continue loading.
    override fun showPromotions(objects: ArrayList<CardPromotion>) {
        if (objects.size > 0) {
            listener.paintNumberNotification(objects.size, R.id.option_two, true)
            (findCachedViewById(ViewIds.pager) as ViewGroup).visibility = View.VISIBLE
            setupPager(objects)
        } else {
            listener.paintNumberNotification(0, R.id.option_two, false)
            (findCachedViewById(ViewIds.pager) as ViewGroup).visibility = View.GONE
        }
        getPresenter()?.continueLoading()
    }

    // Removing the timer from the composite disposes it. Nulling refreshDisposable lets the next
    // view start its own timer, and the cache is cleared because the views it holds belong to the
    // destroyed view.
    override fun onDestroyView() {
        super.onDestroyView()
        refreshDisposable?.let {
            disposables.remove(it)
        }
        refreshDisposable = null
        clearFindViewByIdCache()
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    // Looks up views by id, caching each result until the cache is cleared
    fun findCachedViewById(i: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A cached null counts as a miss, so ids that were not found are looked up again on each
        // call.
        val viewFound = viewCache!![i]
        if (viewFound != null) {
            return viewFound
        } else {
            var viewCreated = view
            // Before the view exists, or after it is destroyed, this returns null without caching.
            // The callers cast the result with `as`, so a null fails there.
            if (viewCreated == null) return null
            viewCreated = viewCreated.findViewById(i)
            viewCache!![i] = viewCreated
            return viewCreated
        }
    }
}
