/*
 * Shows an account's configuration screen, with a card carousel (vp_card) above a tabbed pager
 * (view_pager). The pager holds card, statements and info pages, picked from the ACCOUNT_TYPE and
 * IS_REVOLVENTE arguments. onViewCreated derives accountNumber, contract and taz from the
 * arguments, builds the pages, clears the shared CardsView.store.cardDetails and starts
 * requestLocationAndLoad, which always ends in a presenter fetch. The CardsView callbacks
 * implemented here (showCardsList, showAddress, showLoading, hideLoading) fill that shared store's
 * screens, and the carousel position indexes into the store. The email flashbar runs in pairs:
 * showEmailConfirmation locks the pagers and view_flipper, and showEmailStatusFlashbar sends
 * through the statements page and unlocks them.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import ObmeVia.activation.CardsPresenter
import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1
import ObmeVia.adapters.MoneyFormatter as SpanningFormater
import ObmeVia.format2.StringFormatter
import ObmeVia.view8.CardsView
import ObmeVia.permissions.PermissionRequester

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.adapter.CirclePageIndicator
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker as AccountInformationAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.configuration.presentation.CardConfigurationFragment as ConfigurationCardFragment
import mx.com.dradatro.bancadigital.configuration.presentation.AccountStatementPeriodFragment as StatusAccountFragment
import mx.com.dradatro.bancadigital.configuration.presentation.AccountInfoFragment as InfoAccountFragment

/**
 * Acts as the CardsView for its own CardsPresenter and as the page listener of the carousel
 * indicator, so onPageSelected receives carousel page changes as well as the manual calls from the
 * tab listener.
 */
class ConfigurationAccountFragment : net.grandcentrix.thirtyinch.TiFragment<CardsPresenter, CardsView>(),
    CardsView, ViewPager.OnPageChangeListener {

    /**
     * Assigned in onAttach from the hosting activity; it stays null when the activity does not
     * implement ConfigurationHost, and nothing else in this class reads it.
     */
    private var host: ConfigurationHost? = null
    /**
     * Returns null until onViewCreated has built the adapter; afterwards it holds the pages in the
     * order they were added.
     */
    fun getPagerAdapter(): FragmentListPagerAdapter? {
        return pagerAdapter
    }

    private var pagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Set to this in onViewCreated just before the super call, so it is null before the view
     * exists.
     */
    var viewRef: CardsView? = null
        private set
    /**
     * Becomes true once the revolvente info tab has been shown through onPageSelected; from then
     * on the tab listener stops pushing the first card's credit info. Nothing in this class sets
     * it back to false.
     */
    var revolventeTabSelected = false
        private set

    /**
     * Replaced by showCardsList, and only on its branch where the first card's status is not the
     * literal S/E.
     */
    private var cardNumbers = listOf<String>()
    private var cardAliases = listOf<String>()
    /**
     * At most one loading dialog is referenced; showLoading dismisses the previous one before
     * creating another.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Starts false and is only ever set to true, so after one grant requestLocationAndLoad fetches
     * without asking again.
     */
    private var locationGranted = false
    private var cardNumber: String? = null
    /**
     * Comes from NUM_CON, NUM_CARD or NUM_ACCOUNT depending on contract and taz; a 12-, 13- or
     * 14-character contract number is padded to 20 characters.
     */
    var accountNumber: String? = null
        private set
    private var accountName: String? = null
    /**
     * Set in onViewCreated from the NUM_CON argument; when true, NUM_CON becomes the source of
     * accountNumber.
     */
    var contract = false
        private set
    /**
     * True when the upper-cased, trimmed account name equals a fixed literal and both
     * AVAILABLE_BALANCE and NUM_CARD are present, or whenever IS_REVOLVENTE is set; it makes
     * NUM_CARD the account number when contract is false.
     */
    var taz = false
        private set

    /**
     * Closes the email flashbar, optionally sends the statements, and undoes the locking done by
     * showEmailConfirmation. confirm false is the close button: nothing is sent and email is
     * ignored.
     */
    private fun showEmailStatusFlashbar(confirm: Boolean, comunications: Boolean, email: String) {
        KeyboardUtils.hideKeyboard(activity!!)
        // The flashbar's slide-down on the last line of this method starts first, because this
        // block is posted; 350 ms later the overlay is hidden, and 10 ms after that the pagers and
        // view_flipper are enabled again.
        Handler().postDelayed({
            if (confirm) {
                val accountStatementPeriodFragment =
                    pagerAdapter!!.getItem(1) as StatusAccountFragment
                accountStatementPeriodFragment.sendStatements(comunications, email)
            }
            requireView().findViewById<LinearLayout>(ViewIds.ll_viewgray_send_email).setVisibility(View.GONE)
            Handler().postDelayed({
                requireView().findViewById<CustomViewPager>(ViewIds.vp_card).setPagingEnabled(true)
                requireView().findViewById<CustomViewPager>(ViewIds.view_pager).setPagingEnabled(true)
                setEnabledRecursive(
                    requireView().findViewById<ViewFlipper>(ViewIds.view_flipper),
                    true
                )
            }, 10)
        }, 350)
        SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.ll_email_flashbar), context)
    }

    /**
     * Checks the trimmed email field in three cases. Empty text gets the no-email message. Text
     * that fails Patterns.EMAIL_ADDRESS, such as "ana@", gets the generic email error. Anything
     * else restores the normal border and clears the error. Both failure cases set the error
     * border and move focus to the field.
     */
    private fun  validateEmail(): Boolean {
        var isEmailValid = false
        var emailConfig = requireView().findViewById<EditText>(ViewIds.edt_email).text.toString().trim()
        if (org.apache.commons.lang3.StringUtils.isEmpty(emailConfig)) {
            requireView().findViewById<TextInputLayout>(ViewIds.til_email).error = getString(R.string.config_status_btn_other_no_email_error)
            requireView().findViewById<LinearLayout>(ViewIds.layout_email).background = ContextCompat.getDrawable(
                context!!, if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            requireView().findViewById<EditText>(ViewIds.edt_email).requestFocus()
        } else if (!org.apache.commons.lang3.StringUtils.isEmpty(emailConfig) && !Patterns.EMAIL_ADDRESS.matcher(emailConfig).matches()){
            requireView().findViewById<TextInputLayout>(ViewIds.til_email).error = getString(R.string.error_email)
            requireView().findViewById<LinearLayout>(ViewIds.layout_email).background = ContextCompat.getDrawable(
                context!!, if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            requireView().findViewById<EditText>(ViewIds.edt_email).requestFocus()
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layout_email).background = ContextCompat.getDrawable(
                context!!, if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_dark else R.drawable.sds_corner_edittext)
            requireView().findViewById<TextInputLayout>(ViewIds.til_email).error = null
            isEmailValid = true
        }

        return isEmailValid
    }

    /**
     * Walks the view tree depth first and sets every descendant to the same enabled state, so a
     * disabled overlay cannot leave a nested button clickable.
     */
    private fun setEnabledRecursive(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            val viewGroup = view
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                setEnabledRecursive(child, enabled)
            }
        }

        if (view is RecyclerView) {
            // Freezing a RecyclerView's layout while disabled also stops its scrolling, which
            // isEnabled alone does not do.
            view.isLayoutFrozen = !enabled
        }
    }

    /**
     * Needs at least one entry in CardsView.store.cardDetails, since both branches read index 0.
     * The type argument is the carousel page to select and size is the card count.
     */
    override fun  showCardsList(
        viewPagerAdapter: CardPagerAdapter?, type: Int, size: Int,
        cardNumbers: List<String>?, cardNames: List<String>?,
    ) {

        // When the first card's status is the literal S/E, the else branch hides rl_card and skips
        // storing the numbers and setting up the indicator.
        if(CardsView.store.cardDetails[0].status != "S/E"){
            // cardNumbers and cardNames must be non-null on this branch, or the !! throws.
            this@ConfigurationAccountFragment.cardNumbers = cardNumbers!!
            this@ConfigurationAccountFragment.cardAliases = cardNames!!

            requireView().findViewById<CustomViewPager>(ViewIds.vp_card).adapter = viewPagerAdapter
            requireView().findViewById<CirclePageIndicator>(ViewIds.pages).setViewPager(requireView().findViewById<CustomViewPager>(ViewIds.vp_card))

            // Positions below the last are set at once; the last page is set after 100 ms. With
            // size 3, type 1 is immediate and type 2 is posted.
            if (type < size - 1) {
                requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem = type
            } else {
                Handler().postDelayed({
                    requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem = type
                }, 100)
            }

            val cardFragment =
                pagerAdapter!!.getItem(0) as ConfigurationCardFragment
            // The card tab first shows the first stored detail; onPageSelected later replaces it
            // with the detail for the carousel position.
            cardFragment.showCardDetail(CardsView.store.cardDetails[0])
            requireView().findViewById<CirclePageIndicator>(ViewIds.pages).visibility =
                if (size == 1)View.GONE else View.VISIBLE
        }else{
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card).setVisibility(View.GONE)
            requireView().findViewById<CustomViewPager>(ViewIds.vp_card).adapter = viewPagerAdapter
            Handler().postDelayed({
                // This branch always posts the selection after 100 ms, whatever type is.
                requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem = type
            }, 100)
            val cardFragment =
                pagerAdapter!!.getItem(0) as ConfigurationCardFragment
            cardFragment.showCardDetail(CardsView.store.cardDetails[0])
        }
    }

    /**
     * Answers the CardsView isEmpty query with the location grant flag, so it is true only after
     * permission was granted.
     */
    override fun isEmpty(): Boolean { return locationGranted }

    /** This screen, as the card tab reaches it to ask whether it may proceed. */
    fun accountDelegate(): ConfigurationAccountFragment? = this

    /** The location was granted, so the cards may be loaded with it. */
    fun canProceed(): Boolean = locationGranted

    /**
     * Dismisses any earlier dialog before creating a new one. If fragmentManager is null the new
     * dialog is kept but not shown, and a later hideLoading dismisses it.
     */
    override fun showLoading() {
        if(this.progressDialog != null)
            this.progressDialog!!.dismiss()
        this.progressDialog = LoadingDialogFragment()
        if (fragmentManager != null) {
            progressDialog!!.show(fragmentManager!!, null)
        }
    }

    /**
     * The reference is kept after dismissal; the next showLoading dismisses it again before
     * replacing it.
     */
    override fun hideLoading() {
        if(this.progressDialog != null)
            this.progressDialog!!.dismiss()
    }

    /**
     * Index 2 is the info page only when both the card and statements pages were added ahead of
     * it.
     */
    override fun showAddress(domicilio: Domicilio) {
        (pagerAdapter!!.getItem(2) as InfoAccountFragment).setDomicilio(domicilio)
    }

    /**
     * Every path ends in fetchCardsAtLocation with the same accountNumber, selection, contract and
     * taz; only the locationGranted flag differs between a grant, a denial and an error.
     */
    fun requestLocationAndLoad(selection: Int) {
        if (locationGranted) {
            getPresenter().fetchCardsAtLocation(accountNumber, selection, contract, taz)

        } else {
            // Asks for fine and coarse location together and receives one Boolean for the pair.
            PermissionRequester(activity!!)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(
                    Action1<Boolean> { granted ->
                        if (granted) {
                            this.locationGranted = true
                        }
                        // A denial still loads the cards, just without setting the flag, so the
                        // next call asks again.
                        getPresenter().fetchCardsAtLocation(accountNumber, selection, contract, taz)
                    },
                    Action1<Throwable> {
                        // The error is logged under a fixed tag and the cards are still loaded, so
                        // a permission failure never blocks the screen.
                        AppLogger.logException("ConfigCardFragment", it!!.message, it.cause)
                        getPresenter().fetchCardsAtLocation(accountNumber, selection, contract, taz)
                    }
                )
        }

    }

    /**
     * When the card tab is selected, it shows a skeleton after 10 ms and the detail for position
     * after 500 ms. Carousel paging and this indicator listener are switched off for that whole
     * window, so swipes cannot start a second overlapping update.
     */
    override fun onPageSelected(position: Int) {
        if (requireView().findViewById<TabLayout>(ViewIds.tab_layout).selectedTabPosition == 0){
            val cardFragment =
                pagerAdapter!!.getItem(0) as ConfigurationCardFragment
            requireView().findViewById<CustomViewPager>(ViewIds.vp_card).setPagingEnabled(false)
            requireView().findViewById<CirclePageIndicator>(ViewIds.pages).setOnPageChangeListener(null)
            Handler().postDelayed({
                cardFragment.showSkeleton()
            }, 10)

            Handler().postDelayed({
                // position indexes the shared store directly, so it must be below
                // cardDetails.size.
                cardFragment.showCardDetail(CardsView.store.cardDetails[position])
                requireView().findViewById<CirclePageIndicator>(ViewIds.pages).setOnPageChangeListener(this)
                requireView().findViewById<CustomViewPager>(ViewIds.vp_card).setPagingEnabled(true)
            }, 500)
        }
        // The literal account type 2 with IS_REVOLVENTE keeps only the card and info pages, so tab
        // 1 here is the info page.
        if (arguments!!.getInt("ACCOUNT_TYPE") == 2){
            if(arguments!!.getBoolean("IS_REVOLVENTE")){
                if (requireView().findViewById<TabLayout>(ViewIds.tab_layout).selectedTabPosition == 1){
                    revolventeTabSelected = true
                    val cardFragment =
                        pagerAdapter!!.getItem(1) as InfoAccountFragment
                    requireView().findViewById<CustomViewPager>(ViewIds.vp_card).setPagingEnabled(false)
                    requireView().findViewById<CirclePageIndicator>(ViewIds.pages).setOnPageChangeListener(null)
                    Handler().postDelayed({
                        requireView().findViewById<CirclePageIndicator>(ViewIds.pages).setOnPageChangeListener(this)

                        cardFragment.showCreditInfo(
                            StringFormatter.formatUsdCurrency(SpanningFormater.formatAmount(CardsView.store.cardDetails[position].crelim).toDoubleOrNull()),
                            CardsView.store.cardDetails[position].status)
                        requireView().findViewById<CustomViewPager>(ViewIds.vp_card).setPagingEnabled(true)
                    }, 500)
                }
            }
        }
    }

    /**
     * Uses context!!, so the presenter can only be built while the fragment is attached.
     */
    override fun providePresenter(): CardsPresenter {
        return CardsPresenter(context!!, this)
    }

    /**
     * A ClassCastException from an activity that does not implement ConfigurationHost is logged,
     * and host keeps its previous value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            host = activity as ConfigurationHost?
        } catch (e: ClassCastException) {
            AppLogger.logException(logTag, e.message, e.cause)
        }

    }

    /**
     * Only inflates the layout; all view wiring is done in onViewCreated, where requireView() is
     * available.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_configuration_account,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This analytics event fires every time the view is created, including after returning
        // from the back stack.
        CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG)
        // getString returns null for a missing key, and null differs from the empty literal, so
        // contract depends on NUM_CON being present.
        contract = arguments!!.getString("NUM_CON") != ""
        taz = (arguments!!.getString("ACCOUNT_NAME")!!.uppercase(Locale.getDefault()).trim().contentEquals("TARJETA AZTECA") &&
                arguments!!.getString("AVAILABLE_BALANCE") != null && arguments!!.getString("NUM_CARD") != null) ||
                arguments!!.getBoolean("IS_REVOLVENTE")

        // Precedence is contract first, then taz, then the plain account number.
        accountNumber = arguments!!.getString(if(contract) "NUM_CON"
        else if(taz) "NUM_CARD" else "NUM_ACCOUNT")

        // The info button is hidden for every account type handled here.
        requireView().findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE
        if(contract) {
            // Pad the contract number out to the full 20-digit account number
            if(accountNumber!!.length == 14)
                // For example, the 14-character "12345678901234" becomes "0127" + "1234" + "00" +
                // "5678901234", or "01271234005678901234".
                accountNumber =
                    ("0127" + accountNumber!!.substring(0, 4) + "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length))

            // At most one of the three length checks applies, since each of them produces 20
            // characters.
            if(accountNumber!!.length == 13)
                accountNumber =
                    ("01270" + accountNumber!!.substring(0, 3) + "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length))

            if(accountNumber!!.length == 12)
                accountNumber =
                    ( "012700" + accountNumber!!.substring(0, 2) + "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length))

        }
        // cardNumber is read from NUM_CARD whether or not it became the account number.
        cardNumber = arguments!!.getString("NUM_CARD")
        accountName = arguments!!.getString("ACCOUNT_NAME")

        requireView().findViewById<TextView>(ViewIds.tv_dc_title).text = accountName
        // Only the last four characters are shown; "01271234005678901234" displays as ****1234,
        // and anything shorter than four shows just the asterisks.
        requireView().findViewById<TextView>(ViewIds.tv_dc_title_num).text = "****" + if (accountNumber!!.length >= 4) accountNumber!!.substring(accountNumber!!.length - 4, accountNumber!!.length) else ""
        viewRef = this
        // The super call comes after viewRef and the account fields are set. It must also come
        // before getPresenter() is used in requestLocationAndLoad.
        super.onViewCreated(view, savedInstanceState)

        // Pages follow the account type. Divisas and revolvente credit get card and info pages,
        // other credit gets info only, and every remaining type gets card, statements and info.
        var addCards = true
        var addInfo = true

        if(arguments!!.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) {
            requireView().findViewById<TabLayout>(ViewIds.tab_layout).removeTabAt(1)
            addInfo = false
        } else if (arguments!!.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_CREDITO.value && arguments!!.getBoolean("IS_REVOLVENTE")) {
            requireView().findViewById<TabLayout>(ViewIds.tab_layout).removeTabAt(1)
            addInfo = false
        } else if (arguments!!.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_CREDITO.value
            && !arguments!!.getBoolean("IS_REVOLVENTE")) {

            requireView().findViewById<TabLayout>(ViewIds.tab_layout).removeTabAt(1)
            requireView().findViewById<TabLayout>(ViewIds.tab_layout).removeTabAt(0)
            addInfo = false
            addCards = false
        }


        // The adapter gets the tab count left after the removals above, and the pages are added
        // afterwards in tab order.
        this@ConfigurationAccountFragment.pagerAdapter =
            FragmentListPagerAdapter(fragmentManager!!, requireView().findViewById<TabLayout>(ViewIds.tab_layout).tabCount)


        val cardsFragment = ConfigurationCardFragment.newInstance()
        val args = Bundle()
        args.putString("ACCOUNT_NAME", arguments!!.getString("ACCOUNT_NAME"))
        args.putString("NUM_ACCOUNT", accountNumber)
        // The card page receives taz under IS_TAZ, while the info page gets it under ISTAZ.
        args.putBoolean("IS_TAZ", taz)

        args.putInt("ACCOUNT_TYPE", arguments!!.getInt("ACCOUNT_TYPE"))
        args.putString("NUM_CLABE", arguments!!.getString("NUM_CLABE"))
        cardsFragment.arguments = args

        if(addCards)
            pagerAdapter!!.addFragment(cardsFragment)
        if(addInfo) {
            val statementsFragment = StatusAccountFragment.newInstance()
            val bundle = Bundle()
            bundle.putString("NUM_ACCOUNT", accountNumber)
            statementsFragment.arguments = bundle
            pagerAdapter!!.addFragment(statementsFragment)
        }

        // The info page is always added, and it is always the last page.
        var argsInfo = Bundle()
        argsInfo.putString("NUM_ACCOUNT", accountNumber)
        argsInfo.putString("NUM_CLABE", arguments!!.getString("NUM_CLABE"))
        argsInfo.putString("NUM_CARD", cardNumber)
        argsInfo.putInt("ACCOUNT_TYPE", arguments!!.getInt("ACCOUNT_TYPE"))
        argsInfo.putBoolean("IS_REVOLVENTE", arguments!!.getBoolean("IS_REVOLVENTE"))
        argsInfo.putInt("ACCOUNT_TYPE", arguments!!.getInt("ACCOUNT_TYPE"))
        argsInfo.putString("ID_PRODUCTO", arguments!!.getString("ID_PRODUCTO"))
        argsInfo.putBoolean("ISCONTRACT", contract)
        argsInfo.putBoolean("ISTAZ", taz)

        val accountInfoFragment = InfoAccountFragment.newInstance()
        accountInfoFragment.arguments = argsInfo

        pagerAdapter!!.addFragment(accountInfoFragment)

        requireView().findViewById<CustomViewPager>(ViewIds.view_pager).adapter = pagerAdapter
        // Keeps one page on each side alive, so with three pages the info page is created only
        // once the user is next to it.
        requireView().findViewById<CustomViewPager>(ViewIds.view_pager).offscreenPageLimit = 1
        // Moves the tab indicator when the user swipes view_pager; the tab listener below handles
        // the other direction.
        requireView().findViewById<CustomViewPager>(ViewIds.view_pager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById(ViewIds.tab_layout)))

        //Set first tab bold text
        (requireView().findViewById<TabLayout>(ViewIds.tab_layout).getChildAt(0) as ViewGroup).let {
            tabStrip ->
            (tabStrip.getChildAt(0) as LinearLayout).let {
                tabView ->
                (tabView.getChildAt(1) as TextView).let {
                    tv ->
                    tv.setTypeface(tv.typeface, Typeface.BOLD)
                }
            }
        }
        // Each tab selection runs through Utils.runDelayed; it restyles the tab titles, switches
        // view_pager and triggers the data load for the page that is shown.
        requireView().findViewById<TabLayout>(ViewIds.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                Utils.runDelayed(context!!) {
                    if (tab.position == 0) {
                        // Reselecting the card tab replays onPageSelected for the card currently
                        // shown in the carousel, refreshing its detail.
                        val v = requireView().findViewById<CustomViewPager>(ViewIds.vp_card)
                        onPageSelected(v.currentItem)
                        CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_1)
                    }
                    //Set bold text, according to selection
                    (requireView().findViewById<TabLayout>(ViewIds.tab_layout).getChildAt(0) as ViewGroup).let {
                            tabStrip ->
                        for (tabPosition in 0 until tabStrip.childCount) {
                            (tabStrip.getChildAt(tabPosition) as LinearLayout).let {
                                    tabView ->
                                (tabView.getChildAt(1) as TextView).let {
                                        tv ->
                                    if (tabPosition == tab.position) {
                                        tv.setTypeface(tv.typeface, Typeface.BOLD)
                                    } else
                                        tv.setTypeface(null)
                                }
                            }
                        }
                    }

                    requireView().findViewById<CustomViewPager>(ViewIds.view_pager).currentItem = tab.position

                    // The statements page exists only when addInfo is true, and then always at
                    // index 1.
                    if(addInfo && tab.position == 1){
                        val accountStatementPeriodFragment =
                            pagerAdapter!!.getItem(1) as StatusAccountFragment

                        accountStatementPeriodFragment.loadPeriods()
                    }
                    // The info page sits at index 2 when statements exist and at index 1
                    // otherwise.
                    if((addInfo && tab.position == 2) || (!addInfo && tab.position == 1)) {

                        AccountInformationAnalytics(context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_1)
                        val accountInfoFragment =
                            pagerAdapter!!.getItem(tab.position) as InfoAccountFragment

                        if (arguments!!.getInt("ACCOUNT_TYPE") == 2){
                            if(arguments!!.getBoolean("IS_REVOLVENTE")){
                                // onPageSelected has already shown credit info for the selected
                                // card once revolventeTabSelected is true, so the first card's
                                // values are not applied over it.
                                if(revolventeTabSelected == false) {
                                    // If no card detail has arrived yet, cardDetails[0] throws
                                    // IndexOutOfBoundsException; the catch absorbs it so
                                    // requestAccountInfo still runs.
                                    try {
                                        accountInfoFragment.showCreditInfo(
                                            StringFormatter.formatUsdCurrency(
                                                SpanningFormater.formatAmount(
                                                    CardsView.store.cardDetails[0].crelim
                                                ).toDoubleOrNull()
                                            ),
                                            CardsView.store.cardDetails[0].status
                                        )
                                    } catch (e: RuntimeException){
                                    }
                                }
                            }
                        }
                        accountInfoFragment.requestAccountInfo()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Carousel page changes arrive through the dot indicator, which calls onPageSelected on
        // this fragment.
        requireView().findViewById<CirclePageIndicator>(ViewIds.pages).setOnPageChangeListener(this)
        // The card page shows its skeleton after 100 ms, while the cards are still loading.
        if(addCards) {
            Handler().postDelayed({
                val cardFragment =
                    pagerAdapter!!.getItem(0) as ConfigurationCardFragment
                cardFragment.showSkeleton()
            }, 100)
        } else {
            Handler().postDelayed({
                val accountFragment =
                    pagerAdapter!!.getItem(0) as InfoAccountFragment
            }, 100)
        }

        // The back button finishes the whole activity, not just this fragment.
        requireView().findViewById<ImageButton>(ViewIds.btn_back).setOnClickListener { activity!!.finish() }
        // Any details left in the shared store are dropped here, before the load below is
        // requested, so index 0 refers to this account's first card once results arrive.
        CardsView.store.cardDetails = ArrayList<CardDetailResponse>()

        // Starts the first load with carousel selection 0.
        requestLocationAndLoad(0)

        // Only the keyboard's Next action triggers the send button; returning false for other
        // actions leaves them to the default handling.
        requireView().findViewById<EditText>(ViewIds.edt_email).setOnEditorActionListener { v, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_NEXT) {
                return@setOnEditorActionListener false
            }
            requireView().findViewById<Button>(ViewIds.btn_send_email).performClick()
            true
        }

    }

    /**
     * Shows the overlay and slides up the flashbar, disabling view_flipper and both pagers until
     * showEmailStatusFlashbar re-enables them. A non-empty email shows the registered address; an
     * empty one opens the entry field with the update option hidden. Listeners are set on every
     * call and replace the earlier ones.
     */
    fun showEmailConfirmation(nameUser: String, email: String) {
        requireView().findViewById<LinearLayout>(ViewIds.ll_viewgray_send_email).visibility = View.VISIBLE
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.ll_email_flashbar), context)
        setEnabledRecursive(requireView().findViewById<ViewFlipper>(ViewIds.view_flipper), false)
        requireView().findViewById<CustomViewPager>(ViewIds.vp_card).setPagingEnabled(false)
        requireView().findViewById<CustomViewPager>(ViewIds.view_pager).setPagingEnabled(false)
        if (email.isNotEmpty()){
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_email_title).text = getString(R.string.config_status_email_title, nameUser)
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).text = email
            requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_email).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.btn_other_email).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.iv_alert).setImageResource(R.drawable.ic_card_info)
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility = View.VISIBLE

            requireView().findViewById<TextView>(ViewIds.btn_other_email).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_email).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_flashbar_email_title).text = getString(R.string.config_status_btn_other_no_email_, nameUser)
            requireView().findViewById<ImageView>(ViewIds.iv_alert).setImageResource(R.drawable.ic_alert_icon)
            requireView().findViewById<ImageView>(ViewIds.iv_alert).background = null
            requireView().findViewById<EditText>(ViewIds.edt_email).setText("")
            requireView().findViewById<LinearLayout>(ViewIds.ll_update_email).visibility = View.GONE
        }
        // Closing sends nothing, because confirm is false.
        requireView().findViewById<ImageView>(ViewIds.iv_close_flashbar).setOnClickListener {
            showEmailStatusFlashbar(false, false, "")
        }
        // Slides the flashbar down at once and, 350 ms later, switches it to entry mode with a
        // cleared field, an unchecked box and no error, then slides it back up.
        requireView().findViewById<TextView>(ViewIds.btn_other_email).setOnClickListener {
            Handler().postDelayed({
                requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.ll_email).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_email_title).text = getText(R.string.config_status_btn_other_no_email)
                requireView().findViewById<TextView>(ViewIds.btn_other_email).visibility = View.GONE
                requireView().findViewById<EditText>(ViewIds.edt_email).setText("")
                requireView().findViewById<CheckBox>(ViewIds.chk_update_email).isChecked = false
                requireView().findViewById<TextInputLayout>(ViewIds.til_email).error = null
                SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.ll_email_flashbar), context)
                requireView().findViewById<ImageView>(ViewIds.iv_alert).setImageResource(R.drawable.ic_card_info)
            }, 350)
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.ll_email_flashbar), context)
        }
        // While ll_no_email is visible (entry mode), the typed email must pass validateEmail and
        // the checkbox is sent as comunications; otherwise the displayed address is sent with
        // comunications false.
        requireView().findViewById<Button>(ViewIds.btn_send_email).setOnClickListener {
            if(requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility == View.VISIBLE){
                if (validateEmail())
                    showEmailStatusFlashbar(true, requireView().findViewById<CheckBox>(ViewIds.chk_update_email).isChecked, requireView().findViewById<EditText>(ViewIds.edt_email).text.toString().trim())
            } else
                showEmailStatusFlashbar(true, false, requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).text.toString().trim())
        }
        // Tapping anywhere on the update row toggles the checkbox.
        requireView().findViewById<LinearLayout>(ViewIds.ll_update_email).setOnClickListener {
            requireView().findViewById<CheckBox>(ViewIds.chk_update_email).isChecked = !requireView().findViewById<CheckBox>(ViewIds.chk_update_email).isChecked
        }
    }

    /**
     * Only page selection matters for the indicator, so scroll callbacks do nothing.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * No listeners or posted handlers are cleared here, so a pending postDelayed block can still
     * run after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Marker interface; onAttach casts the activity to it.
     */
    interface ConfigurationHost {}

    companion object {

        /**
         * Nullable because canonicalName can be null; it serves as the log tag in onAttach.
         */
        val logTag: String? = ConfigurationAccountFragment::class.java.canonicalName

        /**
         * Returns a fragment without arguments; the caller has to set them, since onViewCreated
         * reads them with !!.
         */
        fun newInstance(): ConfigurationAccountFragment {
            return ConfigurationAccountFragment()
        }
    }
}
