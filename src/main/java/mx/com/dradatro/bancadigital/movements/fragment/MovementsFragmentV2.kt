/*
 * Drives the screen of a single account: the balance header, card state icons, a tab pager of
 * movement, info, statement and clarification pages, grouped access buttons, a movement search and
 * an e-mail sheet for statements. It is a thirtyinch TiFragment whose presenter,
 * MovementsPresenter3, calls back into it through the BalanceView methods it overrides.
 * onViewCreated unpacks the AccountSummary passed by newInstance and either calls showNoRecords at
 * once or first asks the presenter for direct-debit or card status, whose callbacks then call
 * showNoRecords. That method trims the tabs, creates pagerAdapter with the movement list as page
 * 0, and goes on to setButtonsEnabled or, for AFORE accounts, to fetchAccount;
 * afterInfoConfiguration appends the remaining pages. Several methods later cast pager pages by
 * fixed index, so the order in which pages are added must stay as it is, and showEmpty rebuilds
 * the access button groups from a stored menu section whenever reload runs.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import mx.com.dradatro.bancadigital.envelopes.ListEnvelopes2Activity
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import ObmeVia.account4.PensionSavings
import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.accounts.SpecialAccounts
import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.legacy.BalanceView
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.RetiroParcialidadResponse
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.presentation.StatusAccountV2Fragment
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bazdigitalmovil.R
import java.util.ArrayList
import ObmeVia.callback.ScreenGuard
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ClsItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.cashdollartracking.RateTrackingFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import android.app.Dialog
import io.realm.RealmList
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.AccessButtonListener
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.SelectItemsButtonsDialog
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import ObmeVia.accessbuttons.ButtonGroupAdapter.GroupActionListener
import mx.com.dradatro.bancadigital.movements.fragment.AfterInfoTabListener as AfterInfoConfigurationListener
import mx.com.dradatro.bancadigital.movements.fragment.SearchMovementItemClickListener as SearchMovementsListener
import mx.com.dradatro.bancadigital.movements.fragment.StatementSendClickListener as SendEmailDialogListener3
import mx.com.dradatro.bancadigital.movements.fragment.OtherEmailClickListener as SendEmailDialogListener4
import mx.com.dradatro.bancadigital.movements.fragment.EmailSubmitClickListener as SendEmailDialogListener5
import mx.com.dradatro.bancadigital.movements.fragment.SendEmailStatementClickListener as SendEmailDialogListener6
import ObmeVia.card.CardImageMap
import ObmeVia.permissions.PermissionRequester
import android.content.Intent
import android.graphics.BitmapFactory
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils
import mx.com.dradatro.bancadigital.configuration.presentation.ConfigurationV2Activity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent
import ObmeVia.vl.EntryRepository
import androidx.core.widget.TextViewCompat
import java.util.Date
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_AFORE
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_CAPTACION
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_CREDITO
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_INVESTMENTS
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_TCORP
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNT_BUY_CASH_DOLLAR
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNT_SELL_CASH_DOLLAR
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker as FundraisingMovementsAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.movementDetail.MovementDetailCashDollarActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kotlinx.android.synthetic.main.fragment_movements_v2.*
import android.preference.PreferenceManager
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import java.util.Locale
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.configuration.virtualcard.InternetUseActivity
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savingsboxplus.presentation.view.SavingsBoxPlusActivity
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker as DollarsAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.database.AccountRepository
import ObmeVia.accounts2.AccountRepository as SessionAccountRepository
import ObmeVia.adapters.MoneyFormatter as AmountFormatter
import ObmeVia.crypto.EncryptWS
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.configuration.presentation.InfoAccountV2Fragment
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailActivity
import mx.com.dradatro.bancadigital.movements.model.InfoEnvelopesDreams
import android.widget.Switch
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker as StatusAccountAforeAnalytics
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker.AccountStatusAforeEvent
import ObmeVia.holder.CachedValueHolder
import android.graphics.Typeface
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment.ClarificationListFragment
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionTracker
import ObmeVia.account4.AccountResponse
import ObmeVia.crypto.AesCodec
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider

/**
 * Serves as its own presenter view: providePresenter hands this instance to MovementsPresenter3,
 * which calls back the BalanceView overrides below. It also receives access button events from
 * ButtonGroupAdapter through onButtonSelected, onAddButtonsRequested and onGroupsReordered. Most
 * state lives in plain fields filled in onViewCreated from the AccountSummary argument, so methods
 * that use accountSummary!! or look up views need the view to exist and onViewCreated to have run.
 */
open class MovementsFragmentV2 : net.grandcentrix.thirtyinch.TiFragment<MovementsPresenter3, BalanceView>(), BalanceView,
    ButtonGroupAdapter.GroupActionListener, ObmeVia.callback.ScreenGuard {

    /**
     * Pages of the movements ViewPager. showNoRecords creates it through the adapter property with
     * the movement list first and, for cash-dollar accounts, the rate tracking page next;
     * afterInfoConfiguration then appends the info, status and clarification pages. Casts by index
     * elsewhere depend on that order: page 0 is read as a movement list, page 1 as the info page
     * in showAddress and as the statement page in showStatusDelayed, page 2 as the statement page
     * in showEmailStatus.
     */
    internal var pagerAdapter: FragmentListPagerAdapter? = null
    private var pensionSavings: PensionSavings? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var retiroParcialidad: RetiroParcialidadResponse? = null
    /**
     * Account shown on the screen, read from the "accountSummary" argument in onViewCreated. Many
     * methods dereference it with !!, so none of them may run before onViewCreated has filled it.
     */
    internal var accountSummary: AccountSummary? = null
    /**
     * Read only in showEmpty's section key, where true selects the suffix 0 instead of -1.
     */
    private var flagI : Boolean = false
    private var flagJ: Boolean = false
    /**
     * Set from the summary's isReporto in onViewCreated. With investment accounts it selects
     * loadMovementsByAccount and hides fab_main in showNoRecords, and in afterInfoConfiguration it
     * masks accountNumber once the info page has received it.
     */
    private var filterActive: Boolean = false
    private var hasLoaded: Boolean = false
    /**
     * Decrypted card number of the account, empty when there is none. Card details are matched
     * with cardNumber.contains(item.cardNumber), so a stored number matches when it occurs
     * anywhere inside this one. showSubtitle can replace it with a value from the presenter.
     */
    private var cardNumber: String = ""
    /**
     * Client type handed to setFilter by loadClientType, which substitutes "N2" for an empty type.
     * showEmpty keeps the unemployment withdrawal button only when this is "N4" and counter is 1.
     */
    private var filter: String = ""
    private var currentFilter: String = ""
    private var selectedPeriod: String = ""
    private var selectedPosition: Int = -1
    /**
     * Balance from the summary's ammount. updateAmountView chooses the font size from the length
     * of its Double.toString form, not from its value.
     */
    private var amount: Double = 0.0
    private var dateFrom: Long = -1L
    private var dateTo: Long = -1L
    private var isSearching: Boolean = false
    private var isFirstLoad: Boolean = true
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    private var productType: String = ""
    private var page: Int = 0
    private var emailSheetShown: Boolean = false
    private var requestInProgress: Boolean = false
    private var dateFromText: String = ""
    private var dateToText: String = ""
    private var selectedSection: MenuSection? = null
    private var movementsAdapter: MovementsAdapter2? = null
    /**
     * Rows given to the adapters: the loaded movements sorted newest first, with a header row
     * before each new group, as built in showMovements. getMovements returns this same list
     * object.
     */
    internal var movements: ArrayList<Movement> = ArrayList()
    private var filteredMovements: ArrayList<Movement> = ArrayList()
    private val buttonLocations: MutableList<ItemButtonUbication> = ArrayList()
    private val selectedButtonLocations: MutableList<ItemButtonUbication> = ArrayList()
    private var menuSections: ArrayList<MenuSection> = ArrayList()
    private var directDebitNotification: DirectDebitNotificationResponse? = null
    private var statusTdc: StatusTDCResponse? = null
    private var hasDirectDebit: Boolean = false
    private var folio: String = ""
    private var clarificationFolio: String = ""
    private val clarificationsTitle: String = "Aclaraciones"
    private val clarificationsType: String = "2"
    private val followUpTitle: String = "Seguimiento"
    private var nameUser: String = ""
    private var emailUser: String = ""
    private var preferences: SharedPreferences? = null
    /**
     * Becomes true when updateCardIcons finds a blocked card for this account, the only place that
     * assigns it. isSearchEnabled returns it, and the card lock button and the lock result dialog
     * read it through that method to choose between switching the card off and on.
     */
    private var cardOn: Boolean = false
    /**
     * Adapter of the access button grid, built over accessButtons2 by showNoRecords for AFORE
     * accounts and again by afterInfoConfiguration. showEmpty calls notifyDataSetChanged on it
     * with !!, so one of those must have run before the first reload.
     */
    private var operationsAdapter: ButtonGroupAdapter? = null

    companion object{
        /**
         * Canonical class name returned by getTag; the tag property below holds the presenter's
         * simple name instead.
         */
        private val TAG = MovementsFragmentV2::class.java.canonicalName

        /**
         * The companion also has val tag, whose JVM getter is getTag(), so this function is
         * renamed getTag2 on the JVM to keep the two signatures from clashing; Kotlin callers
         * still write getTag().
         */
        @JvmName("getTag2") fun getTag(): String? {
            return TAG
        }

        /**
         * Stores the summary as a Serializable under "accountSummary", the key onViewCreated reads
         * back. A fragment created without these arguments leaves accountSummary null, and
         * onViewCreated then fails at its first accountSummary!!.
         */
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val fragment = MovementsFragmentV2()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            fragment.setArguments(args)
            return fragment
        }

        val tag: String = MovementsPresenter3::class.java.simpleName

        /** Label of the rate follow-up tab of cash-dollar accounts, which tab listeners match by text. */
        @JvmStatic
        fun getTrackingLabel(fragment: MovementsFragmentV2): String = fragment.followUpTitle
    
    }

    /**
     * Closes the e-mail sheet once an address has been chosen. The slide-down animation starts at
     * once; 350 ms later the statement is sent through the StatusAccountV2Fragment at pager
     * position 2 when showStatusSheet is true, the sheet is hidden, and 10 ms after that paging
     * and the account info container are enabled again, so the pager stays locked until the sheet
     * is gone. The cast fails if position 2 holds another fragment type.
     */
    internal fun showEmailStatus(
        showStatusSheet: Boolean,
        isStatement: Boolean,
        email: String
    ) {
        KeyboardUtils.hideKeyboard(requireActivity())
        // Handler() with no argument binds to the calling thread's looper, so this method must be
        // called on the main thread, which the view calls inside the runnables need anyway.
        Handler().postDelayed({
            if (showStatusSheet) {
                val fragment: StatusAccountV2Fragment =
                    getPagerAdapter()!!.getItem(2) as StatusAccountV2Fragment
                fragment.sendStatement(isStatement, email)
            }
            requireView().findViewById<LinearLayout>(ViewIds.ADD_EMAIL_SHEET)
                .visibility = View.GONE
            Handler().postDelayed({
                requireView()
                    .findViewById<CustomViewPager>(ViewIds.ACCOUNTS_VIEW_PAGER)
                    .setPagingEnabled(true)
                setChildrenEnabled(
                    requireView().findViewById<ViewFlipper>(ViewIds.ACCOUNT_INFO_CONTAINER),
                    true
                )
            }, 10)
        }, 350)
        SlideAnimator.slideDownAndHide(
            requireView().findViewById<LinearLayout>(ViewIds.ADD_EMAIL_SHEET_CONTAINER),
            context
        )
    }

    /**
     * Checks the trimmed text of the add-email field. Empty text gets the no-email message and
     * text that Patterns.EMAIL_ADDRESS does not match gets the invalid-email message; both get the
     * error background and focus and return false. A valid address clears the error and restores
     * the normal background. Surrounding spaces are removed before matching, so they never cause a
     * rejection; text with no part after an at sign fails the pattern.
     */
    private fun validateEmail(): Boolean {
        val email: String =
            requireView().findViewById<EditText>(ViewIds.ADD_EMAIL_INPUT).text.toString().trim()
        if (org.apache.commons.lang3.StringUtils.isEmpty(email)) {
            requireView()
                .findViewById<TextInputLayout>(ViewIds.ADD_EMAIL_INPUT_CONTAINER).error =
                getString(
                    R.string.config_status_btn_other_no_email_error
                )
            // themeMode 0 selects the light error drawable and any other value the dark one; the
            // reset at the end uses the same mapping for the normal drawable.
            requireView().findViewById<LinearLayout>(ViewIds.ADD_EMAIL_INPUT_LAYOUT).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                )
            )
            requireView().findViewById<EditText>(ViewIds.ADD_EMAIL_INPUT).requestFocus()
            return false
        } else if (!org.apache.commons.lang3.StringUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
        ) {
            // Reached only with non-empty text, so the message here is the malformed-address one.
            requireView()
                .findViewById<TextInputLayout>(ViewIds.ADD_EMAIL_INPUT_CONTAINER).error =
                getString(R.string.error_email)
            requireView().findViewById<LinearLayout>(ViewIds.ADD_EMAIL_INPUT_LAYOUT).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                )
            )
            requireView().findViewById<EditText>(ViewIds.ADD_EMAIL_INPUT).requestFocus()
            return false
        }
        // Reached only when the address passed both checks: the field returns to the normal
        // background and its error text is removed.
        requireView().findViewById<LinearLayout>(ViewIds.ADD_EMAIL_INPUT_LAYOUT).setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
        )
        requireView()
            .findViewById<TextInputLayout>(ViewIds.ADD_EMAIL_INPUT_CONTAINER).error = null
        return true
    }

    // Shows the card state icon according to the status of the cards linked to this account
    private fun updateCardIcons() {
        // Only cards whose product type is not "TD" and whose number occurs inside cardNumber are considered;
        // with an empty cardDetails list nothing is touched and the icons keep their layout state.
        if (!BalanceView.cardDetails.isEmpty()) {
            // The branches are tested in order, so cancelled, stolen or lost wins over blocked,
            // and blocked over current: with one blocked and one lost card matching, only the
            // negative icon is shown.
            if (BalanceView.cardDetails.any { it: CardDetailResponse -> it.productType != "TD" && cardNumber.contains(it.cardNumber) && (it.status == "CANCELADA" || it.status == "ROBADA" || it.status == "PERDIDA") }) {
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE_NEGATIVE).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.ACCOUNT_STATE_TEXT).visibility = View.GONE
            } else if (BalanceView.cardDetails.any { it: CardDetailResponse -> it.productType != "TD" && cardNumber.contains(it.cardNumber) && it.status == "BLOQUEADA" }) {
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.ACCOUNT_STATE_TEXT).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).setImageDrawable(
                    getResources().getDrawable(
                        R.drawable.sds_icons_bloqueado
                    )
                )
                if (BadApplication.themeMode == 0) {
                    requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary3
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).setColorFilter(
                        ContextCompat.getColor(
                            requireContext(), R.color.sds_color_secondary3_dark
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
                requireView().findViewById<TextView>(ViewIds.ACCOUNT_STATE_TEXT).text = "Prender\ntarjeta"
                // Once a matching blocked card has been seen, isSearchEnabled returns true and the
                // lock button offers to switch the card on.
                cardOn = true
            } else if (BalanceView.cardDetails.any { it: CardDetailResponse ->it.productType != "TD" && cardNumber.contains(it.cardNumber) && (it.status == "PET.BCO." || it.status == "VIGENTE") }) {
                // A current card only makes the state image and text visible; the image, colour
                // and label left by the layout or an earlier call stay as they are, and cardOn is
                // not changed.
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.ACCOUNT_STATE_TEXT).visibility = View.VISIBLE

            }
        }
    }

    /**
     * The fab close handler in afterInfoConfiguration refreshes the button grid through this
     * property.
     */
    val listener: ButtonGroupAdapter?
        get() = operationsAdapter

    private fun showStatusDelayed(tipo: String, isReport: Boolean) {
        KeyboardUtils.hideKeyboard(requireActivity())
        // Same timing as showEmailStatus: 350 ms for the slide animation, then 10 ms more
        // before paging and the container are re-enabled.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            // This path reads the StatusAccountV2Fragment from pager position 1, not 2 as
            // showEmailStatus does; the cast fails if that page holds another fragment type.
            val fragment = getPagerAdapter()!!.getItem(1) as StatusAccountV2Fragment
            // When reached through showStatusWithDelay, tipo carries the e-mail and isReport the
            // paperless campaign choice.
            fragment.sendAforeStatement(tipo, isReport)
            requireView().findViewById<LinearLayout>(ViewIds.ADD_EMAIL_SHEET)
                .visibility = View.GONE
            android.os.Handler(Looper.getMainLooper())
                .postDelayed({
                    requireView().findViewById<CustomViewPager>(ViewIds.ACCOUNTS_VIEW_PAGER)
                        .setPagingEnabled(true)
                    setChildrenEnabled(
                        requireView().findViewById<ViewFlipper>(ViewIds.ACCOUNT_INFO_CONTAINER),
                        true
                    )
                }, 10)
        }, 350)
        SlideAnimator.slideDownAndHide(
            requireView()
                .findViewById<LinearLayout>(ViewIds.ADD_EMAIL_SHEET_CONTAINER),
            getContext()
        )
    }

    /**
     * Sets the enabled state on the view and, recursively, on every descendant. A RecyclerView is
     * also a ViewGroup, so its attached rows are disabled too, and freezing its layout stops
     * scrolling and layout passes while an overlay is open; enabling again unfreezes it.
     */
    private fun setChildrenEnabled(view: View, est: Boolean) {
        view.setEnabled(est)
        if (view is ViewGroup) {
            val group: ViewGroup = view
            for (i in 0 until group.getChildCount()) {
                val child = group.getChildAt(i)
                setChildrenEnabled(child, est)
            }
        }
        if (view is RecyclerView) {
            view.isLayoutFrozen = !est
        }
    }

    // True when the account's product and subproduct match one of the special account pairs
    private fun isSpecialAccount(): Boolean {
        // && binds tighter than ||, so the result is true when either product and subproduct pair
        // matches. With a null accountSummary both sides compare null, so the result is false
        // unless a pair itself holds nulls.
        return accountSummary?.idProducto == SpecialAccounts.firstAccount.first && accountSummary?.subproducto == SpecialAccounts.firstAccount.second || accountSummary?.idProducto == SpecialAccounts.secondAccount.first && accountSummary?.subproducto == SpecialAccounts.secondAccount.second
    }


    /**
     * AFORE accounts pass the pension data stored by setCallback from fetchAccount and the partial
     * withdrawal response from showPartialWithdrawal; both are dereferenced with !!, so a button
     * tapped before either has arrived throws. Other accounts pass only the option id, summary and
     * activity. The created ClsItemClickListener is not kept here.
     */
    override fun onButtonSelected(idStrOption: String) {
        if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
            ClsItemClickListener(
                idStrOption,
                accountSummary,
                requireActivity(),
                aforeService!!,
                partialWithdrawResponse!!
            )
        } else ClsItemClickListener(idStrOption, accountSummary, requireActivity())
    }

    /**
     * Swaps the main movements content for the search panel, clears and focuses the search field
     * and opens the keyboard. Row taps go to SearchMovementsListener and each text change filters
     * movementsAdapter, which exists only after showMovements has received at least one movement.
     * The close icon calls dismiss, which restores the main content.
     */
    fun showSearchMovements() {
        view!!.findViewById<LinearLayout>(ViewIds.ll_content_main_movements).visibility = View.GONE
        view!!.findViewById<LinearLayout>(ViewIds.ll_content_search).visibility = View.VISIBLE
        val searchMovement =
            requireView().findViewById<EditText>(ViewIds.edt_search_v2)
        searchMovement.hint = "Concepto, Fecha o Monto"
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).requestFocus()
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
        KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edt_search_v2))
        // A listener from an earlier opening is removed before the new one is added, so repeated
        // openings leave a single row touch listener on the results list.
        searchTouchListener?.let {
            requireView().findViewById<RecyclerView>(ViewIds.rv_search_movements).removeOnItemTouchListener(it)
        }
        searchTouchListener = RecyclerItemClickListener(
            context, requireView().findViewById(ViewIds.rv_search_movements),
            SearchMovementsListener(this)
        )
        requireView().findViewById<RecyclerView>(ViewIds.rv_search_movements)
            .addOnItemTouchListener(searchTouchListener!!)

        requireView().findViewById<ImageView>(ViewIds.img_clear_search).setOnClickListener {
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
            // setText also fires the text watcher attached below, so the filter runs on the empty
            // text from there as well as from this explicit call.
            movementsAdapter!!.filter.filter("")
        }

        requireView().findViewById<ImageView>(ViewIds.img_close_search).setOnClickListener {
            dismiss()
        }

        // The watcher from an earlier call is removed first, so each keystroke filters the
        // adapter once.
        searchWatcher?.let {
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).removeTextChangedListener(it)
        }
        searchWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    movementsAdapter!!.filter.filter(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
        requireView().findViewById<EditText>(ViewIds.edt_search_v2)
            .addTextChangedListener(searchWatcher)
    }

    private var searchTouchListener: RecyclerItemClickListener? = null
    private var searchWatcher: TextWatcher? = null
    private var partialWithdrawResponse: RetiroParcialidadResponse? = null
    private var isLoadingMore = false
    private var counter = 0
    /**
     * Keeps the partial withdrawal response and parses its payment status code into counter with
     * Integer.valueOf, which throws NumberFormatException for non-numeric text; a null code leaves
     * counter at its previous value. reload then rebuilds the buttons, where counter 1 for an "N4"
     * client keeps the unemployment withdrawal button. getResult() is dereferenced with !!, so a
     * response without a result throws.
     */
    override fun showPartialWithdrawal(aforeParcialidad: RetiroParcialidadResponse) {
        partialWithdrawResponse = aforeParcialidad
        if (aforeParcialidad.getResult()!!.getPaymentStatusCode() != null) {
            counter = Integer.valueOf(partialWithdrawResponse!!.getResult()!!.getPaymentStatusCode()!!)
        }
        reload()
        setButtonsEnabled(true, false)
    }

    private var aforeService: PensionSavings? = null
    private var totalAmount = 0.0

    private var accountNumber = ""
    private var accountName = ""
    internal var accountType = -1

    /**
     * Returns the account name; the internet-use handler lowercases one exact name before sending
     * it.
     */
    val searchQuery: String
        get() = accountName

    fun getAccountNumber(): String {
        return accountNumber
    }

    fun isFilterActive(): Boolean {
        return filterActive
    }

    fun showEstadoCuentaButton() {
        requireView().findViewById<Button>(ViewIds.btn_send_estado_cuenta_afore).visibility = View.VISIBLE
    }

    /**
     * Shows the message in an alert on the UI thread. Accepting dismisses the alert and calls
     * showProgress, which in this class dismisses the loading dialog.
     */
    override fun showTitle(message: String) {
        requireActivity().runOnUiThread {
            Utils.showAlertDialog(
                requireContext(),
                "",
                message,
                getString(R.string.btn_accept),
                { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    showProgress()
                },
                "",
                null,
                null
            )
        }
    }

    private var creditFlag = false
    private var socioPlus = false
    private var aforeReady = false
    private lateinit var prefs: SharedPreferences
    // The pager adapter showNoRecords builds is the one the tabs and the movements read (pagerAdapter).
    private var adapter: FragmentListPagerAdapter?
        get() = pagerAdapter
        set(value) { pagerAdapter = value }
    private var accessButtons2: ArrayList<MenuSection> = ArrayList()
    /**
     * True for credit accounts that have a product id, set in onViewCreated. accountNumber then
     * holds the product id as a digit string, which showNoRecords pads out.
     */
    private var blocked = false
    internal val claimsLabel = "Reclamaciones" 
    private val secondTabTitle = ""

    /**
     * Sets the header texts, removes or adds tabs by account type and product, creates
     * pagerAdapter sized to the resulting tab count and adds the movement list as its first page
     * (none for AFORE), plus the rate tracking page for cash-dollar accounts. It ends with
     * fetchAccount for AFORE accounts or setButtonsEnabled with the date-tab and claims-tab flags
     * computed here. Tab indexes shift after each removeTabAt, so the order of removals decides
     * which tabs survive.
     */
    override fun showNoRecords() {
        // Formatear número de cuenta
        if (blocked) {
            // Pads the numeric product id to 20 characters: 14 digits get a four-character prefix,
            // the first 4 digits, "00" and the last 10; 13 and 12 digits get longer prefixes with
            // 3 or 2 leading digits. Example: 1234567890123 becomes "01270" + "123" + "00" +
            // "4567890123". Every result is 20 long, so at most one of the three ifs applies, and
            // other lengths stay unchanged.
            if (accountNumber!!.length == 14) {
                accountNumber = "0127" + accountNumber!!.substring(0, 4) +
                        "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length)
            }
            if (accountNumber!!.length == 13) {
                accountNumber = "01270" + accountNumber!!.substring(0, 3) +
                        "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length)
            }
            if (accountNumber!!.length == 12) {
                accountNumber = "012700" + accountNumber!!.substring(0, 2) +
                        "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length)
            }
        }

        // Corporate and foreign currency accounts show the card number in the header, others the
        // account number, each masked to its last four digits by maskAccountLast4.
        if (accountType == TypeAccount.ACCOUNTS_TCORP.value ||
            accountType == TypeAccount.ACCOUNTS_DIVISAS.value) {
            if (!TextUtils.isEmpty(cardNumber!!)) {
                this.view!!.findViewById<TextView>(ViewIds.tv_account_number).text = StringBuilder(StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(cardNumber)))
            }
        } else {
            this.view!!.findViewById<TextView>(ViewIds.tv_account_number).text = StringBuilder(StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber)))
        }

        // Título para dólares
        if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value ||
            accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value
        ) {
            view!!.findViewById<TextView>(ViewIds.tv_subtitle_movements).text = "Histórico de transacciones"
        }

        // Mostrar número de tarjeta si existe
        if (!TextUtils.isEmpty(cardNumber!!)) {
            // The first eight characters of the card number are the BIN showOption uses to pick
            // the card logo; substring needs the number to have at least eight characters.
            cardNumber?.let { showOption(it.substring(0, 8), true) }
        } else {
            view!!.findViewById<ConstraintLayout>(ViewIds.cl_content_capt).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(ViewIds.rl_card_movements).visibility = View.GONE
        }

        view!!.findViewById<TextView>(ViewIds.tv_title_movements).text = StringBuilder(if (accountName!!.contentEquals("Baz")) accountName!!.lowercase() else accountName!!)
        updateAmountView()

        // Handed to setButtonsEnabled at the end; the branches that want the date selection tabs
        // set it.
        var addSelectDateTabs = false
        // Because of the ||, the else branch further down runs only for investment accounts that
        // are socio plus or special; every other account takes this branch.
        if ((!socioPlus && !isSpecialAccount()) ||
            accountType != TypeAccount.ACCOUNTS_INVESTMENTS.value
        ) {
            // Product "07", corporate and kids accounts lose the third tab and the main fab.
            if (accountSummary!!.getIdProducto() == "07" ||
                accountType == TypeAccount.ACCOUNTS_TCORP.value
                || accountType == TypeAccount.ACCOUNTS_KIDS.value
            ) {
                view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(2)
                if ((accountSummary!!.getIdProducto()) == "07" ||
                    accountType == TypeAccount.ACCOUNTS_TCORP.value ||
                    (accountType == TypeAccount.ACCOUNTS_KIDS.value)
                ) {
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).hide()
                } else {
                    if (accountSummary!!.getIdProducto() == "12") {
                        view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).hide()
                    } else if (accountSummary!!.getIdProducto() == "0012") {
                        view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).hide()
                    }
                }
            } else {
                // Credit accounts keep the third tab when creditFlag is set and the card prefix
                // differs from the one tested below, and also when there is no card number;
                // without creditFlag they lose it.
                if (accountType == TypeAccount.ACCOUNTS_CREDITO.value && creditFlag) {
                    if (!TextUtils.isEmpty(cardNumber!!)) {
                        if (cardNumber!!.substring(0, 6) == "477831") {
                            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(2)
                        } else {
                            addSelectDateTabs = true
                        }
                    } else {
                        addSelectDateTabs = true
                    }
                } else if (accountType == TypeAccount.ACCOUNTS_CREDITO.value && !creditFlag) {
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(2)
                } else if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                    // AFORE accounts request the client type, drop the first tab and, unless the
                    // androidShowAforeStatements preference is on, the former third tab too;
                    // fab_main is shown and the secondary fab hidden.
                    loadClientType()
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(0)
                    // Indexes shift after each removal: [A, B, C] becomes [B, C] after
                    // removeTabAt(0), so index 1 now names the former third tab C.
                    if (!prefs.getBoolean("androidShowAforeStatements", false)) {
                        view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(1)
                    }
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).show()
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_secondary).hide()

                    BalanceView.DEFAULTS.setItems(ArrayList())
                    val linearLayout = GridLayoutManager(context, 1)
                    view!!.findViewById<RecyclerView>(ViewIds.recycler_operations).layoutManager = linearLayout
                    view!!.findViewById<RecyclerView>(ViewIds.recycler_operations).setHasFixedSize(true)
                    // Builds the grid over accessButtons2, the list showEmpty fills through its
                    // AccessButtons2 alias.
                    operationsAdapter = ButtonGroupAdapter(
                        context, accessButtons2, this, view!!.findViewById<RecyclerView>(ViewIds.recycler_operations)
                    )
                    view!!.findViewById<RecyclerView>(ViewIds.recycler_operations).adapter = operationsAdapter
                    // From here on showEmpty loads the "MOVEMENTS_AFORE" section instead of the
                    // per-type one.
                    aforeReady = true
                } else if (filterActive && accountType == TypeAccount.ACCOUNTS_INVESTMENTS.value) {
                    // Reporto investment accounts hide the main fab but keep the date tabs.
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).hide()
                    addSelectDateTabs = true
                } else if (
                    accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value ||
                    accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value
                ) {
                    // removeTabAt(1) is called twice on purpose, so that two tabs go through index 1 one
                    // after the other.
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(1)
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(1)
                } else if( accountType == TypeAccount.ACCOUNTS_DIVISAS.value) {
                    // Foreign currency accounts drop the same two tabs as cash-dollar ones, so [A,
                    // B, C] becomes [A], and still get the date tabs.
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(1)
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(1)
                    addSelectDateTabs = true
                }else {
                    addSelectDateTabs = true
                }
            }
        } else {
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).removeTabAt(2)
            if (accountSummary!!.getIdProducto() == "07" || accountType == TypeAccount.ACCOUNTS_TCORP.value
                || accountType == TypeAccount.ACCOUNTS_KIDS.value
            ) {
                view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).hide()
            } else {
                if (accountSummary!!.getIdProducto() == "12") {
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).hide()
                } else if (accountSummary!!.getIdProducto() == "0012") {
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).hide()
                }
            }
        }

        // Captación and pivot accounts get a claims tab appended after the trimming, and the flag
        // tells setButtonsEnabled about it.
        var mExtraTabClaims = false
        if (accountType == TypeAccount.ACCOUNTS_CAPTACION.value
            || accountType == TypeAccount.ACCOUNTS_PIVOTE.value
        ) {
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).addTab(view!!.findViewById<TabLayout>(
                ViewIds.tab_layout_movements).newTab().setText(claimsLabel))
            mExtraTabClaims = true
        }
        // Cash-dollar accounts get a tab for the RateTrackingFragment page added below, so tab and
        // page counts stay equal.
        if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value ||
            accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value
        ) {
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).addTab(view!!.findViewById<TabLayout>(
                ViewIds.tab_layout_movements).newTab().setText(secondTabTitle))
        }

        val fragmentManager = requireFragmentManager()

        // Sized from the tab count after every removal and addition above, so each surviving tab
        // has a slot; pages are added in tab order.
        adapter = FragmentListPagerAdapter(
            fragmentManager,
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).getTabCount()
        )
        // AFORE accounts get no movement list, so their first page is the first one
        // afterInfoConfiguration adds. The bundle carries the account number encrypted again, the
        // display name and the account type for the list page.
        if (accountType != TypeAccount.ACCOUNTS_AFORE.value) {
            val bundle = Bundle()
            bundle.putString("NUM_ACCOUNT", AesBase64Cipher.encryptClean(accountNumber))
            bundle.putString("ACCOUNT_NAME", if (accountName!!.contentEquals("Baz")) accountName!!.lowercase() else accountName!!)
            bundle.putBoolean("IS_CREDIT", accountType == TypeAccount.ACCOUNTS_CREDITO.value)
            bundle.putInt("ACCOUNT_TYPE", accountType)
            bundle.putDouble("AMOUNT_CODI", accountSummary?.getAmmount() as Double)
            accountSummary?.getCuentaCLABE()
            bundle.putString("ACCOUNT_CLABE", "")
            bundle.putString("NUM_CARD", cardNumber)
            bundle.putInt("ACCOUNT_TYPE", accountType)
            bundle.putBoolean("IS_SOCIO_PLUS", socioPlus)
            // Account type 2 uses MovementsListTAZFragment; showMovements and showNoOrders cast
            // page 0 with the same test, so all three must change together.
            if (accountType != 2) {
                val movementsFragment = MovementsListV2Fragment.newInstance(accountType)
                movementsFragment.type = accountType
                movementsFragment.setArguments(bundle)
                adapter!!.addFragment(movementsFragment)
            } else {
                val movementsFragment3 = MovementsListTAZFragment.newInstance(accountType)
                movementsFragment3.type = accountType
                movementsFragment3.setArguments(bundle)
                adapter!!.addFragment(movementsFragment3)
            }
        }

        // The rate tracking page follows the movement list, matching the tab appended above; the
        // back button checks for this page type.
        if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value ||
            accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value
        ) {
            val rate = RateTrackingFragment.newInstance()
            adapter!!.addFragment(rate)
        }

        // For AFORE accounts setButtonsEnabled is called from fetchAccount's callbacks once the
        // stored account has been read.
        if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
            fetchAccount()
        } else {
            setButtonsEnabled(addSelectDateTabs, mExtraTabClaims)
        }
    }

    /**
     * Keeps the two values the presenter sends: alias goes out as FEEST_DIGI and with the envelope
     * intents, while clientType is compared with "ACTIVADA" and "PENDIENTE" by the internet-use
     * button and sent as STATUS_DIGITAL.
     */
    override fun showDetail(feest: String, status: String) {
        this.alias = feest
        this.clientType = status
    }

    private var alias: String? = null
    private var clientType: String? = null
    fun getClientType(): String? = clientType
    fun isCredit(): Boolean {
        return creditFlag
    }

    fun getCardNumber(): String? {
        return this.cardNumber
    }

    fun getFilter(): PensionSavings? {
        return aforeService
    }

    private var buttonGroup: MenuSection? = null

    /**
     * Shows the outcome of switching the physical card off or on: isActive chooses the tracking
     * tag and the dialog's title and text. The dialog callbacks dismiss it and set the card icon,
     * colour and label from isSearchEnabled: false shows the locked icon with "Prender" and sets
     * loading, true shows the unlocked icon with "Apagar" and clears loading.
     */
    override fun showLoadError() {
        if (!isActive)
            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_5
            )
        else
            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_7
            )

        val text = if(!isActive)
            requireContext().getString(R.string.lbl_title_success_off_lock_card, Utils.getUserName())
        else
            requireContext().getString(R.string.lbl_title_success_on_lock_card, Utils.getUserName())

        val text2 = if(!isActive)
            "Para usarla de nuevo préndela en cualquier momento desde tu cuenta."
        else
            "Ya puedes usarla para realizar tus operaciones."

        Utils.showDialog(
            requireActivity().supportFragmentManager,
            true,
            text,
            text2,
            "",
            true,
            requireContext().getString(R.string.btn_accept),
            false,
            "",
            object : DialogCallbacks{
                // onShow and onStart perform the same icon update; only onStart also tracks the
                // outcome, tag 6 for the locked state and tag 8 for the unlocked one. These
                // branches read themePosition, not themeMode, for the colour.
                override fun onShow(di: DialogInterface?) {
                    di?.dismiss()
                    if (!isSearchEnabled()) {
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_bloqueado))
                        // A themePosition of exactly 0 selects the plain colour. Any other count
                        // selects the "_dark" variant of the same colour.
                        if (BadApplication.themePosition == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Prender\ntarjeta"
                        )
                        loading = true
                    }else{
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_desbloqueado))
                        if (BadApplication.themePosition == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Apagar\ntarjeta"
                        )
                        loading = false
                    }
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    if (!isSearchEnabled()) {
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_bloqueado))
                        if (BadApplication.themePosition == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Prender\ntarjeta"
                        )
                        loading = true
                        PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_6
                        )
                    }else{
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_desbloqueado))
                        if (BadApplication.themePosition == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Apagar\ntarjeta"
                        )
                        loading = false
                        PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_8
                        )
                    }
                }

                override fun onCancel(dialog: Dialog) {
                }
            })
    }

    /**
     * Replaces any open button picker with a new one listing accessButtons. When the user
     * confirms, the chosen items are saved into the section showEmpty loaded and reload rebuilds
     * the groups; dismissing only closes the dialog.
     */
    override fun onAddButtonsRequested() {
        // A dialog already registered under the same tag gets dismiss() called on it before a new
        // instance is built and shown under that tag.
        var accessButtonsDialog = requireFragmentManager().findFragmentByTag(SelectItemsButtonsDialog.tag) as? SelectItemsButtonsDialog
        accessButtonsDialog?.dismiss()
        accessButtonsDialog = SelectItemsButtonsDialog.newInstance()
        accessButtonsDialog.setItems(accessButtons)
        accessButtonsDialog.setListener(object : AccessButtonListener {
            override fun onDialogDismissed(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun showAccessButtons(dialog: Dialog, itemList: List<ItemButtonUbication>) {
                dialog.dismiss()
                // The chosen items are copied, in order, into a RealmList for updateSection.
                val list = RealmList<ItemButtonUbication>()
                var i = 0
                val n: Int = itemList.size
                while (i < n) {
                    list.add(itemList[i])
                    i++
                }
                val accessButtonMenus = AccessButtonMenus()
                // The section showEmpty found is the one whose buttons the dialog edits.
                val access = itemButtonList
                accessButtonMenus.updateSection(list, access!!.getId())
                reload()
            }
        })
        accessButtonsDialog.show(requireFragmentManager(), SelectItemsButtonsDialog.tag)
    }

    /**
     * Replaces cardNumber with the value the presenter sends; showNoRecords and showOption read it
     * afterwards.
     */
    override fun showSubtitle(card: String) {
        cardNumber = card
    }

    private var isActive = false

    private var loaded = false

    val movementsLoaded: Boolean
        get() = loaded

    var cardBlocked = false

    private val accessButtons: MutableList<ItemButtonUbication> = ArrayList()

    /**
     * Subscribes to the login and hands its client type to setFilter, using "N2" for a null or
     * empty type. The value arrives through the callback, and showEmpty reads whatever filter
     * holds at the moment it runs.
     */
    fun loadClientType() {
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn> {
            override fun call(login: LogIn?) {
                if (login != null) {
                    // Clients without a type fall back to "N2"
                    setFilter(if (login.tipoCliente != null && login.tipoCliente.length > 0) login.tipoCliente else "N2")
                }
            }
        })
    }

	private var presenterHelper: LoadingDialogFragment? = null

	private var hasLocationPermission = false

	var loading = false

	/**
	 * Opens ConfigurationV2Activity for the account with request code 202, whose result
	 * onActivityResult uses to replace the shared card list. Investment accounts open it only for
	 * the products matched below, other types whenever accountNumber is set.
	 */
	fun openConfiguration() {
		// The id has the form "idProducto/subproducto", for example "16/0035"; Regex.matches needs
		// the whole string to match, so "116/0035" is rejected.
		val id = "${accountSummary!!.getIdProducto()}/${accountSummary!!.getSubproducto()}"

		// Investment accounts only open the configuration for products 14 or 16 with subproduct 0035
		if (accountType == TypeAccount.ACCOUNTS_INVESTMENTS.value && Regex("14/0035|16/0035").matches(id) ||
			accountType != TypeAccount.ACCOUNTS_INVESTMENTS.value
		) {
			if (!accountNumber.isNullOrEmpty()) {
				Utils.onSafeClick(requireContext()) {
					DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_3)

					// Account and card numbers are decrypted again from the summary instead of
					// taken from the fields, which onViewCreated may have replaced with a product
					// id or a card number.
					val intent = Intent(activity, ConfigurationV2Activity::class.java).apply {

                        putExtra("NUM_ACCOUNT", AesBase64Cipher.decryptTrimmed(getAccountSummary()!!.getAccountNum()))
                        putExtra("NUM_CARD", AesBase64Cipher.decryptTrimmed(getAccountSummary()!!.getTarjeta()))
                        putExtra("ACCOUNT_NAME", getAccountSummary()!!.getName())
                        putExtra("ACCOUNT_TYPE", getAccountSummary()!!.getType())
                        putExtra("NUM_CLABE", getAccountSummary()!!.getCuentaCLABE())
                        val isRevolvente =
                            getAccountSummary()!!.getType() == 2 &&
                                    getAccountSummary()!!.isSocioPlus()  // aquí usas getter de Java

                        putExtra("IS_REVOLVENTE", isRevolvente)
                        putExtra("LIMIT_MAX_ATM", limitMaxATM)
                        putExtra("LIMIT_MAX_PURCHASE", limitMaxPurchase)
                        // These two flags tell the configuration screen whether the digital card
                        // icon and the card on/off icon are visible here.
                        putExtra("isFromMovementsCardDigital", (getViewById(R.id.iv_card_digital) as ImageView).visibility == View.VISIBLE)
                        putExtra("isFromMovementsCardOff", (getViewById(R.id.iv_card_off_on) as ImageView).visibility == View.VISIBLE)
                        putExtra("identifiedTagOrigin", "1")
                        // Only type 2 accounts that are not socio plus send AVAILABLE_BALANCE;
                        // otherwise credit accounts with a product id send it as NUM_CON.
                        if (getAccountSummary()!!.getType() == 2 && !getAccountSummary()!!.isSocioPlus())
                            putExtra("AVAILABLE_BALANCE", getAccountSummary()!!.getAmmount())
                        else if (getAccountSummary()!!.getIdProducto() != null && getAccountSummary()!!.getType() == TypeAccount.ACCOUNTS_CREDITO.value)
                            putExtra("NUM_CON", "${getAccountSummary()!!.getIdProducto()}")
                        putExtra("ID_PRODUCTO", "${getAccountSummary()!!.getIdProducto()}")
                        putExtra("ID_SUBPRODUCTO", "${getAccountSummary()!!.getSubproducto()}")
                        // Credit accounts send an empty card list, other accounts the shared list
                        // from BalanceView.DEFAULTS.
                        val listCards = if (getAccountSummary()!!.getType() == TypeAccount.ACCOUNTS_CREDITO.value) ArrayList() else BalanceView.DEFAULTS.getCards()
                        putParcelableArrayListExtra("LIST_CARDS", listCards)
                        putExtra("IS_PAYSHEET", getAccountSummary()!!.isNomina())
                        putExtra("FEEST_DIGI", alias)
                        putExtra("STATUS_DIGITAL", getClientType())
					}

					TarjetaVirtualDebitoTracker.setFromMovements(true)
					// The tracker is told the flow starts from movements before the activity is
					// launched.
					startActivityForResult(intent, 202)
				}
			}
		}
	}

	/**
	 * Shows the card strip when a card number exists and show is true, or none exists and show is
	 * false. CardImageMap names the logo drawable from binCard and it is looked up by name; when
	 * no bitmap decodes, for example because no drawable has that name and getIdentifier returns
	 * 0, the digital card icon and label are hidden instead. The separator then follows the
	 * visibility of cl_content_capt.
	 */
	override fun showOption(binCard: String, show: Boolean) {
		if ((!TextUtils.isEmpty(cardNumber!!) && show) || (TextUtils.isEmpty(cardNumber!!) && !show)) {
			(getViewById(R.id.rl_card_movements) as RelativeLayout).visibility = View.VISIBLE
			(getViewById(R.id.cl_content_capt) as ConstraintLayout).visibility = View.VISIBLE
			val cardImageMap = CardImageMap()
			val imageNameImg = cardImageMap.getImage(binCard)

			val resourceId = requireContext().resources.getIdentifier(imageNameImg, "drawable", requireContext().packageName)
			val myLogo = BitmapFactory.decodeResource(requireContext().resources, resourceId)
			if (myLogo != null) {
				val resizedBitmap = ImageUtils.resize(myLogo, 60)
				(getViewById(R.id.iv_card_logo) as ImageView).setImageBitmap(resizedBitmap)
			} else {
				(getViewById(R.id.iv_card_digital) as ImageView).visibility = View.GONE
				(getViewById(R.id.tv_card_digital) as TextView).visibility = View.GONE
			}
		}
		getViewById(R.id.vw_separator_horizontal).visibility =
			if ((getViewById(R.id.cl_content_capt) as ConstraintLayout).visibility == View.GONE) View.GONE else View.VISIBLE
	}

	/**
	 * Reports whether location permission was granted; loadMovements sets the flag.
	 */
	override fun isEnabled(): Boolean = hasLocationPermission


	/**
	 * Loads movements with location: without the flag it first asks for fine and coarse location,
	 * and the presenter is called whether the request is granted, refused or fails. After one
	 * grant the flag stays true and later calls go straight to the presenter.
	 */
	fun loadMovements() {
		if (!hasLocationPermission) {
			val permissionList = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
			val requester = PermissionRequester(requireActivity())
			requester.request(*permissionList).subscribe(object : Action1<Boolean> {
				override fun call(isPermissionGranted: Boolean) {
					if (isPermissionGranted) {
						hasLocationPermission = true
					}
					getPresenter().loadWithLocation(getAccountNumber(), isBlocked, cardBlocked, getCardNumber(), getAccountSummary()!!.isNomina())
				}
			}, object : Action1<Throwable> {
				override fun call(throwable: Throwable) {
					AppLogger.error("ConfigCardFragment", throwable.message, throwable.cause)
					getPresenter().loadWithLocation(getAccountNumber(), isBlocked, cardBlocked, getCardNumber(), getAccountSummary()!!.isNomina())
				}
			})
		} else {
			getPresenter().loadWithLocation(accountNumber, blocked, cardBlocked, cardNumber, accountSummary!!.isNomina())
		}
	}

	/**
	 * In this class showProgress dismisses the current loading dialog and hideProgress replaces it
	 * with a new one; presenterHelper keeps only the latest instance.
	 */
	override fun showProgress() {
		presenterHelper?.dismiss()
	}

	override fun hideProgress() {
		presenterHelper?.dismiss()
		presenterHelper = LoadingDialogFragment()
		// The dialog is shown only while the fragment has a fragment manager.
		if (fragmentManager != null) presenterHelper!!.show(requireFragmentManager(), null)
	}

	override fun providePresenter(): MovementsPresenter3 = MovementsPresenter3(requireContext(), this)

    private var allMovements: ArrayList<Movement> = ArrayList()
    private var successShown: Boolean = false
    private var refreshPending: Boolean = false
    private var productId = -1L
    /**
     * Formats the balance: type 3 and cash-dollar sale show USD, type 2 is left unchanged, other
     * non-credit types show $. The size comes from amount.toString(): 1234.5 gives "1234.5", 6
     * characters and 30sp, while 123456789.25 gives "1.2345678925E8", 14 characters, which is 20sp
     * on credit accounts (threshold 10) and 30sp on others (threshold 15).
     */
    fun updateAmountView() {
        if (accountType != ACCOUNTS_CREDITO.value) {
            if (accountType == 3 || accountType == ACCOUNT_SELL_CASH_DOLLAR.value) {
                (getViewById(ViewIds.txt_amount) as TextViewDecimalFormat).setMoneda("USD")
                (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).setMoneda("USD")
            } else if (accountType != 3 && accountType != 2 && accountType != ACCOUNT_SELL_CASH_DOLLAR.value) {
                (getViewById(ViewIds.txt_amount) as TextViewDecimalFormat).setMoneda("$")
                (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).setMoneda("$")
            }
            if (amount.toString().length >= 15) {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(22f)
            } else {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(30f)
            }
            if (accountType == ACCOUNT_BUY_CASH_DOLLAR.value || accountType == ACCOUNT_SELL_CASH_DOLLAR.value) {

                TextViewCompat.setTextAppearance(
                    getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat, R.style.sds_Display1
                )
                (getViewById(ViewIds.tv_num_account) as TextView).visibility = View.GONE
            }

            (getViewById(ViewIds.tv_amount_account) as TextView).text =
                AesBase64Cipher.decryptTrimmed(StringFormatter.formatCurrencyWithCode(amount, accountType))
        } else if (accountType == ACCOUNTS_CREDITO.value && !(productId.equals("17"))) {
            if (amount.toString().length >= 10) {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(20f)
            } else {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(30f)
            }
            (getViewById(ViewIds.tv_amount_account) as TextView).setText(
                AesBase64Cipher.decryptTrimmed(
                    StringFormatter.formatCurrencyWithCode(
                        amount,
                        accountType
                    )
                )
            )
        }

        // The key is "idProducto_subproducto", so product 14 with subproduct 0035 gives "14_0035".
        // A selected entry tags the amount "1" and blurs txt_amount; otherwise the tag is "0".
        val pendingEntry = EntryRepository().findEntry(
            "" + accountSummary!!.idProducto + "_" + (accountSummary as AccountSummary).subproducto,
            false,
            false,
        )

        if (pendingEntry != null && pendingEntry.isSelected) {

            (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).tag = "1"


            Utils.animateBlur(
                0f, 3,
                getViewById(ViewIds.txt_amount) as TextViewDecimalFormat
            )
        } else {
            (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).tag = "0"
        }
    }

    /**
     * successShown is forwarded to the list page on the next showMovements.
     */
    override fun showSuccess() {
        successShown = true
    }

    fun reload() {
        showEmpty()
    }

    /**
     * Receives loaded movements from the presenter. A non-empty list replaces allMovements, marks
     * the screen as loaded for the savings box button, rebuilds movements when groupByDate is set
     * and creates a new adapter for the search list over it. An empty list leaves movements with
     * its earlier contents. Page 0 then receives movements, except for AFORE accounts, and the
     * method either starts loadMovements and returns or shows the empty state.
     */
    override fun showMovements(lstMovements: List<Movement>, groupByDate: Boolean) {

        if (accountType == ACCOUNTS_CAPTACION.value) {
            FundraisingMovementsAnalytics(requireContext())
                .trackEvent(
                    FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_2,
                    accountType.toString()
                )
        } else DashboardCuentasAnalytics(requireContext())
            .trackDashboardCuentas(DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_4)


        if (lstMovements.isNotEmpty()) {
            allMovements.clear()
            allMovements.addAll(lstMovements)
            loaded = true
            //If is required grouping is done here
            if (groupByDate) {
                // Sorted newest first; a header row Movement(0, value, true, now, 0.0) is inserted
                // whenever the account value changes. Example: values "05", "05", "04" give
                // [header 05, m1, m2, header 04, m3]. Equal values separated by another value
                // after sorting get separate headers.
                val sortedMovements = lstMovements.sortedWith(MovementDateComparator())
                this.movements.clear()
                var previousDate = ""
                for (mov in sortedMovements) {
                    val movDate = mov.account
                    if (movDate == previousDate) {
                        this.movements.add(mov)
                    } else {
                        this.movements.add(Movement(0, movDate, true, Date(), 0.0))
                        this.movements.add(mov)
                    }
                    previousDate = movDate
                }

            }

            // A new adapter is created on every non-empty load and is the one the search filters;
            // the search list has none until a non-empty list has arrived.
            movementsAdapter = MovementsAdapter2(context, movements, null, null, false, null)
            (getViewById(ViewIds.rv_movement_search) as RecyclerView).adapter = movementsAdapter
            movementsAdapter!!.setMovements(movements)

            Utils.showRateDialogIfNeeded(requireActivity())
        }

        // Type 2 uses the TAZ list page, AFORE has none, and every other type casts page 0 to
        // MovementsListV2Fragment; the cast fails if page 0 holds another type.
        when (this.accountType) {
            2 -> (pagerAdapter!!.getItem(0) as MovementsListTAZFragment).apply {
                this.type = accountType
                this.showMovements(this@MovementsFragmentV2.movements, successShown)
            }
            ACCOUNTS_AFORE.value -> {
                // nothing to show for Afore accounts
            }
            else -> (pagerAdapter!!.getItem(0) as MovementsListV2Fragment).apply {
                this.type = accountType
                this.showMovements(this@MovementsFragmentV2.movements, successShown)
            }
        }

        // Same product test as openConfiguration: grouped loads of non-investment accounts, or of
        // investment products 14 or 16 with subproduct 0035, continue with loadMovements when an
        // account number exists and the account is not corporate, and the return skips the empty
        // state below.
        val productId = "${accountSummary!!.idProducto}/${accountSummary!!.subproducto}"
        if (groupByDate && ((accountType == ACCOUNTS_INVESTMENTS.value &&
                    "14/0035|16/0035".toRegex().matches(productId)) ||
            accountType != ACCOUNTS_INVESTMENTS.value)
        ) {
            if (!accountNumber.isNullOrEmpty() && accountType != ACCOUNTS_TCORP.value) {
                loadMovements()
                return
            }
        }
        // Otherwise the shared result list is emptied, showNoOrders shows the empty message and
        // reloads the buttons, and showProgress dismisses the loading dialog.
        BalanceView.DEFAULTS.setResults(ArrayList())

        showNoOrders()
        showProgress()
    }

    /**
     * The activity launches the detail with request 555, so the result reaches the activity's
     * onActivityResult rather than this fragment's.
     */
    fun openMovementDetail(movement: Movement, flag: Boolean) {
        val intent = Intent(activity, MovementDetailCashDollarActivity::class.java)
        intent.putExtra("MOVEMENT_SELECTED_CASHDOLLAR", movement)
        intent.putExtra("ISBUY", flag)
        requireActivity().startActivityForResult(intent, 555)
    }

    fun setCallback(callback: PensionSavings) {
        aforeService = callback
    }

    fun setFilter(filter: String) {
        this.filter = filter
    }

    /**
     * Orders movements by date, newest first. A missing date on m2 gives 1, and m1 must have a
     * date whenever m2 has one because of the !!.
     */
    internal class MovementDateComparator : Comparator<Movement> {
        override fun compare(m1: Movement, m2: Movement): Int {
            return m2.date?.compareTo(m1.date!!) ?: 1
        }
    }

    /**
     * Visible and available buttons of the section, in order, from which showEmpty builds the
     * groups.
     */
    private val bottomButtons = mutableListOf<ItemButtonUbication>()

    /**
     * Refers to the same list object as accessButtons2, on which the button grid adapter was
     * built, so clearing and filling it here changes what the adapter shows.
     */
    private var AccessButtons2 = accessButtons2

    private var limitMaxPurchase = ""

    private var limitMaxATM = ""

    private var flagU = false

    private var dollarsAmount = 0.0

    /**
     * Menu section loaded by showEmpty; onAddButtonsRequested and onGroupsReordered save button
     * changes under its id.
     */
    private var itemButtonList: MenuSection? = null

    /**
     * Subproduct parsed as a number in onViewCreated, -1 when empty; it feeds the section key in
     * showEmpty and the ID_SUB argument of the info page.
     */
    private var endTime: Long = -1L

    private var enabled: Boolean = true

    private var clabeFilter = ""

    private var previousAccount = ""

    /**
     * Rebuilds the access buttons: loads the menu section, drops unemployment withdrawal buttons
     * by client type, finds a portable card of this account, filters the buttons by visibility and
     * conditions, and splits them into titled groups in AccessButtons2 for the grid. reload calls
     * it.
     */
    override fun showEmpty() {
        val tempBtns = RealmList<ItemButtonUbication>()
        val buttons = AccessButtonMenus()

        accessButtons.clear()
        AccessButtons2.clear()
        // Key example: type 1 with product 14 gives "MOVEMENTS1-1"; product 16 with subproduct 42,
        // a special account, or flagI or flagU set gives the suffix 0, as in "MOVEMENTS10".
        itemButtonList = if (aforeReady) {
            buttons.findSection("MOVEMENTS_AFORE")
        } else buttons.findSection(
            "${"MOVEMENTS"}${accountType}${if (!isSpecialAccount() && !flagI && !flagU && (productId != 16L || endTime != 42L)) -1 else 0}"
        )
        // The loop walks a copy because it removes items from lstButtons itself, which iterating
        // that list directly would not allow. The section must exist, since itemButtonList is
        // dereferenced with !!.
        tempBtns.addAll(itemButtonList!!.lstButtons)
        for (item in tempBtns) {
            // For client "N4" with counter 1 only the release button is removed, so the withdrawal
            // button stays; in every other case both go. The release description does not contain
            // the withdrawal one, because another word sits between "btn_" and "retirement".
            when (filter) {
                "N4" -> {
                    if (counter != 1) {
                        if (item.description.contains("btn_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                            item
                        )

                        if (item.description.contains("btn_liberate_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                            item
                        )
                    } else {
                        if (item.description.contains("btn_liberate_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                            item
                        )
                    }
                }

                else -> {
                    if (item.description.contains("btn_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                        item
                    )
                    if (item.description.contains("btn_liberate_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                        item
                    )
                }
            }
        }

        accessButtons.addAll(itemButtonList!!.lstButtons)
        var found: CardDetailResponse? = null
        var itemsCard = BalanceView.DEFAULTS.cardDetails
        // Only non-TD cards whose number occurs in cardNumber are considered. Each sets the status
        // icon, a later card overwriting an earlier one, and the first whose status matches below
        // with portabilityStatus "A" stores "bank|account" in the summary and ends the loop.
        for (item in itemsCard) {
            if (item.cardType != "TD") { // solo las que no son TD
                //Si el codigo contiene la tarjeta actual
                if (cardNumber.contains(item.cardNumber)) {
                    //codigo avisos bloqueo
                    if ("BLOQUEADA" == item.status) {
                        iv_status.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_block))
                        iv_status.visibility = View.VISIBLE
                    } else if ("(CANCELADA|ROBADA|PERDIDA)".toRegex().containsMatchIn(item.status)) {
                        iv_status.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_warning))
                        iv_status.visibility = View.VISIBLE
                    } else {
                        iv_status.setImageDrawable(null)
                        iv_status.visibility = View.GONE
                    }

                    // containsMatchIn finds the pattern anywhere in the status, and the dots in
                    // the pattern match any character.
                    if (("(PET. BCO.|VIGENTE|BLOQUEADA)".toRegex().containsMatchIn(item.status))
                        && (item.portabilityStatus == "A")) {
                        accountSummary!!.cancelPortabilityData =
                            item.bancoAnteriorCancelPortability + "|" + item.ctaAnteriorCancelPortability
                        clabeFilter = item.bancoAnteriorCancelPortability
                        previousAccount = item.ctaAnteriorCancelPortability
                        found = item
                        break
                    }
                }
            }
        }
        val cardDetails = found

        // Invisible buttons are dropped, and three descriptions keep their button only under the
        // conditions below.
        bottomButtons.clear()
        bottomButtons.addAll(accessButtons)
        val iterator = bottomButtons.iterator()
        while (iterator.hasNext()) {
            val model = iterator.next()
            if (model.isVisible.not()) {
                iterator.remove()
                continue
            }
            when (model.description) {
                "btn_movements_sell_dollars" -> {
                    // The sell-dollars button stays while dollarsAmount is zero or more.
                    model.available = dollarsAmount >= 0
                    if (dollarsAmount < 0.0) iterator.remove()
                }
                "btn_movements_cancel_portability" -> {
                    // Cancel portability appears only when the loop above found a card with
                    // portability "A"; a successful result 303 sets that card to "C", so the
                    // button is gone after the next reload.
                    model.available = cardDetails != null
                    if(cardDetails == null){
                        iterator.remove()
                    }
                }
                "btn_cash_provision_card_credit" -> {
                    // The cash provision button stays only when the first eight characters of
                    // cardNumber equal one of the listed codes.
                    val arrayCardCredit: MutableList<String> = ArrayList()
                    arrayCardCredit.addAll(listOf(
                        "44013301",
                        "44013302",
                        "44013310",
                        "44013306",
                        "44013307",
                        "44013311",
                        "45890901",
                        "45890902",
                        "45890910",
                        "47620303",
                        "47620303",
                        "47620304",
                        "47620310",
                        "47783108",
                        "47783109",
                        "47783112",
                        "51658304",
                        "51658305",
                        "51658310",
                        "52003602",
                        "52003603",
                        "52003610"))
                    var isDisplay = false
                    for (code in arrayCardCredit) {
                        // A card number shorter than eight characters skips every code, so the
                        // button is removed.
                        val bin = if( cardNumber.length < 8)
                            continue
                         else
                            cardNumber.substring(0, 8)
                         if (bin == code){
                            isDisplay = true
                            break
                         }

                    }
                    model.available = isDisplay
                    if(! isDisplay ){
                        iterator.remove()
                    }

                }
            }
        }
        // Each button with imageId "-1" starts a new MenuSection titled by the string resource its
        // description names; the buttons after it form that section, and a section is added only
        // when it has buttons. Example: [H1, a, b, H2, H3, c] gives H1 with [a, b] and H3 with
        // [c], and H2 is dropped as empty.
        var objItem = MenuSection()
        var tempBbtns = RealmList<ItemButtonUbication>()
        // los botones con imageId "-1" abren una nueva sección con su título
        val codTitle = "-1"
        for ((index, int) in bottomButtons.withIndex()) {
            if (int.imageId == codTitle) {
                // Nothing is flushed while objItem has no title, so buttons before the first
                // header stay in tempBbtns and join that header's section: [a, H1, b] gives H1
                // with [a, b].
                if (objItem.idItemButtonUbication.isNotEmpty()) {
                    if (tempBbtns.size > 0) {
                        objItem.lstButtons = tempBbtns
                        AccessButtons2.add(objItem)
                    }
                    tempBbtns = RealmList()
                }
                objItem = MenuSection()
                // getIdentifier returns 0 when no string of that name exists and getString then
                // throws, so every header description must name a string resource.
                objItem.idItemButtonUbication = getString(
                    requireContext().resources.getIdentifier(int.description, "string", requireContext().packageName)
                )
            } else {
                tempBbtns.add(bottomButtons[index])
                // The last button closes the open section; a list ending with a header produces no
                // section for it.
                if (index == bottomButtons.size - 1) {
                    if (tempBbtns.size > 0) {
                        objItem.lstButtons = tempBbtns
                        AccessButtons2.add(objItem)
                    }
                    tempBbtns = RealmList()
                }
            }
        }
        // With no sections the grid is hidden and the add-buttons icon shown instead.
        operationsAdapter!!.notifyDataSetChanged()
        recycler_operations.visibility = if (AccessButtons2.size == 0) View.GONE else View.VISIBLE
        iv_add_buttons_main.visibility = if (AccessButtons2.size == 0) View.VISIBLE else View.GONE
        enabled = false
    }

    /**
     * Shows the empty state: shakes the header except for corporate and kids accounts, stops the
     * animation 750 ms later, rebuilds the buttons through reload and asks page 0 for its
     * no-movements message. onActivityResult uses it to refresh after card changes.
     */
    override fun showNoOrders() {
        val animShake: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake_card)
        if (accountType != TypeAccount.ACCOUNTS_TCORP.value && accountType != TypeAccount.ACCOUNTS_KIDS.value) {
            idvMovementsHelHeader.startAnimation(animShake)
        }
        // The header is checked for null because the view may already be destroyed when the
        // runnable fires.
        Handler().postDelayed(Runnable {
            if (idvMovementsHelHeader != null) {
                idvMovementsHelHeader.clearAnimation()
            }
        }, 750)
        reload()
        // Same page 0 cast as in showMovements: type 2 is the TAZ list, every other type
        // MovementsListV2Fragment.
        when (accountType) {
            2 -> (pagerAdapter!!.getFragment(0) as MovementsListTAZFragment).apply {
                type = accountType
                showNoItemsMessage()
            }

            else -> (pagerAdapter!!.getFragment(0) as MovementsListV2Fragment).apply {
                type = accountType
                showNoMovementsMessage()
            }
        }
    }

    /**
     * Slides the paperless panel up over the header and disables the movement flipper and paging
     * while it is open. Its close button reverses this with the e-mail sheet's timing: 350 ms to
     * hide the panel, then 10 ms more before paging and the flipper are enabled.
     */
    fun showPaperlessView() {
        cl_cero_papel.visibility = View.VISIBLE

        SlideAnimator.slideUpAndShow(
            vgMovementsHeader,
            context
        )

        setChildrenEnabled(vf_movements, false)
        vpMovements.setPagingEnabled(false)

        idvMovementsHelPaperlessClose.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed({
                cl_cero_papel.visibility = View.GONE
                Handler(Looper.getMainLooper()).postDelayed({
                    vpMovements.setPagingEnabled(true)
                    setChildrenEnabled(vf_movements, true)
                }, 10)
            }, 350)
            SlideAnimator.slideDownAndHide(vgMovementsHeader, context)
        }
    }

    /**
     * Stores the ATM and purchase limits openConfiguration sends with its intent.
     */
    override fun showNotice(limitMaxATMAttr: String, limitMaxPurchaseAttr: String) {
        limitMaxATM = limitMaxATMAttr
        limitMaxPurchase = limitMaxPurchaseAttr
    }

    override fun getAccountType(): Int = accountType

    /** The message of the last failed request. */
    private var errorMessage: String? = null

    override fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    /**
     * Shows the message from setErrorMessage, or the general service error when none was set.
     */
    override fun showErrorMessage() {
        context?.showSimpleDialog("Operación no realizada", errorMessage ?: getString(R.string.general_error_service), "ACEPTAR",
            positiveListener = { dialog, _ -> dialog.dismiss() })
    }

    fun getAccountSummary(): AccountSummary? = accountSummary

    fun getPagerAdapter(): FragmentListPagerAdapter? = pagerAdapter

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 202 replaces the shared card list and refreshes; any other result of the card
        // settings, or a request not handled below, finishes the activity.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null) {

            BalanceView.DEFAULTS.cardDetails = data.getParcelableArrayListExtra("LIST_CARDS")!!
            showNoOrders()
        } else if (requestCode != 555 && requestCode != 303) {
            requireActivity().finish()
        }

        // A successful detail result, 555, is passed on to the activity, which then closes.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }

        // After a successful portability cancellation, 303, the first matching card with
        // portability "A" is set to "C" and the CLABE filter cleared, so the reload done by
        // showNoOrders no longer offers cancel portability.
        if (resultCode == Activity.RESULT_OK && requestCode == 303) {
            for (item in BalanceView.DEFAULTS.cardDetails) {
                if (cardNumber.contains(item.cardNumber) && item.portabilityStatus == "A") {
                    clabeFilter = ""
                    previousAccount = ""
                    item.portabilityStatus = "C"
                    break
                }
            }
            showNoOrders()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching; the fragment machinery adds it to container.
        return inflater.inflate(R.layout.fragment_movements_v2, container, false)
    }

    private var balance = 0.0

    private var accountHolder: String? = ""

    private var taSocio = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prefs must be set before showNoRecords runs, because the AFORE branch reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        Utils.setStatusBarColorWithIcons(requireActivity(), R.color.green_dropdown_open, 0, false)
        (getViewById(ViewIds.toolbar_movements) as Toolbar).setNavigationIcon(R.drawable.ic_back_light_icon)
        (getViewById(ViewIds.toolbar_movements) as Toolbar).setNavigationOnClickListener {
            // On the cash-dollar rate tracking page, back asks for confirmation and tracks tag 8
            // on opening, 9 on leaving and 10 on staying; elsewhere back goes straight to the
            // activity.
            if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value || getAccountType() == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                when (getPagerAdapter()!!.getItem((getViewById(ViewIds.view_pager_movements) as CustomViewPager).currentItem)) {
                    is RateTrackingFragment -> {
                        CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_8,
                            if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) "C_DOLARES" else "V_DOLARES"
                        )
                        Utils.showAlertDialog(requireContext(), "¿Estás seguro de salir?",
                            "No has guardado tu seguimiento, es la manera más sencilla y cómoda para dar seguimiento al tipo de cambio." ,
                            getString(R.string.btn_accept), { dialog, _ ->
                                CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                    CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_9,
                                    if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) "C_DOLARES" else "V_DOLARES"
                                )
                                dialog.dismiss()
                                requireActivity().onBackPressed()
                            }, getString(R.string.btn_cancel),
                            { dialog, _ ->
                                CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                    CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_10,
                                    if (getAccountType() == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) "C_DOLARES" else "V_DOLARES"
                                )
                                dialog.dismiss()
                            }, { })
                    } else -> requireActivity().onBackPressed()
                }
            } else {
                requireActivity().onBackPressed()
            }
        }
        (getViewById(ViewIds.ll_content_search) as LinearLayout).visibility = View.GONE
        // Unpacks the summary: card and account numbers are decrypted, and product and subproduct
        // are parsed into productId and endTime, -1 when empty; toLong throws on non-numeric text.
        arguments?.apply {
            accountSummary = getSerializable("accountSummary") as AccountSummary
            accountSummary?.run {
                this@MovementsFragmentV2.accountName = name
                cardNumber = AesBase64Cipher.decryptTrimmed(tarjeta)
                accountNumber = AesBase64Cipher.decryptTrimmed(accountNum)
                accountType = type
                productId = if (!org.apache.commons.lang3.StringUtils.isEmpty(idProducto)) idProducto.toLong() else -1L
                endTime = if (!org.apache.commons.lang3.StringUtils.isEmpty(subproducto)) subproducto.toLong() else -1L
                amount = ammount
                isSocioPls = this.isSocioPlus
                // Product 98 with subproduct 0001 marks the savings box account, which also shows
                // the configuration button further down.
                isUpdateSavingsBox = this.idProducto == "98" && subproducto == "0001"
                accountHolder = cuentaCLABE

                taSocio = type == 2 && isSocioPlus
                // Credit accounts with a product id count as blocked; cardBlocked holds for a card
                // account with the name checked below and product 17, or for socio plus type 2
                // accounts.
                blocked = idProducto != null && type == TypeAccount.ACCOUNTS_CREDITO.value
                cardBlocked = (accountName!!.uppercase(Locale.getDefault()).trim().contentEquals("TARJETA AZTECA") && cardNumber != null && this.idProducto == "17") || taSocio
                // blocked accounts use the product id as a number string, which drops leading
                // zeros ("0012" becomes "12"), and cardBlocked ones use the card number.
                accountNumber = if (blocked) productId.toString() else if (cardBlocked) cardNumber else accountNumber
                filterActive = isReporto

                if (accountType == TypeAccount.ACCOUNTS_DIVISAS.value) {
                    DollarsAnalyticsTracker(context).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_2)
                }

                if (accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                    CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_1,
                    )
                }

            }
        }

        // Decides how showNoRecords is reached: credit accounts that are not socio plus type 2
        // call it at once unless their product is 0, 1, 2 or 17, which first load direct-debit
        // notifications; socio plus type 2 credit accounts first load the card status.
        // showDebitNotification and showCardStatus then call showNoRecords, and every other type
        // calls it directly.
        val isTC = accountSummary!!.type == 2 && accountSummary!!.isSocioPlus
        if (accountType == TypeAccount.ACCOUNTS_CREDITO.value && !isTC) {
            if (productId.toString() != "0" && productId.toString() != "1" && productId.toString() != "2" && productId.toString() != "17"){
                showNoRecords()
            } else {
                getPresenter().loadDirectDebitNotifications()
            }
        } else if (accountType == TypeAccount.ACCOUNTS_CREDITO.value && isTC) {
            getPresenter().loadTdcStatus(cardNumber, productId.toString(),this.accountSummary!!.name)
        } else {
            showNoRecords()
        }
        (getViewById(ViewIds.iv_add_buttons) as ImageView).setOnClickListener {
            onAddButtonsRequested()
        }

        // The envelopes and dreams container appears for subCalificador A or C, and its history
        // link opens the envelope list with "HISTORY".
        if (!accountSummary!!.subCalificador.isNullOrEmpty() && (accountSummary!!.subCalificador == "A" || accountSummary!!.subCalificador == "C")) {
            (getViewById(ViewIds.cl_content_envelopes_and_dreams) as ConstraintLayout).visibility = View.VISIBLE

            (getViewById(ViewIds.tv_envelopes_and_dreams) as TextView).setOnClickListener {
                startActivity(ListEnvelopes2Activity.newIntent(context, accountNumber, "HISTORY", alias))
            }
        }

        // The amount link also needs the androidShowEnvelopes preference; without it, or without a
        // subCalificador, the amount link and value are hidden.
        if (!accountSummary!!.subCalificador.isNullOrEmpty() && (prefs.getBoolean("androidShowEnvelopes", false))) {
            if (accountSummary!!.subCalificador == "A" || accountSummary!!.subCalificador == "C") {
                (getViewById(ViewIds.cl_content_envelopes_and_dreams) as ConstraintLayout).visibility = View.VISIBLE

                (getViewById(ViewIds.tv_envelopes_query_movements) as TextView).setOnClickListener {
                    startActivity(ListEnvelopes2Activity.newIntent(context, accountNumber, "AMOUNT", alias))
                }
            }
        } else {
            (getViewById(ViewIds.tv_envelopes_query_movements) as TextView).visibility = View.GONE
            (getViewById(ViewIds.tv_amount_envelopes) as MoneyEditText).visibility = View.GONE
        }

        (getViewById(ViewIds.vw_separator_horizontal)).visibility = if ((getViewById(ViewIds.cl_content_envelopes_and_dreams) as ConstraintLayout).visibility == View.GONE) View.GONE else View.VISIBLE

        (getViewById(ViewIds.iv_internet_use) as ImageView).setOnClickListener {
            PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_2
            )

            // Clients with status "ACTIVADA" or "PENDIENTE" send the first shared card number when
            // one exists, token step 2, and the lock state and limit of the TD card; others send
            // their own card number and, for foreign currency accounts, isUSD. Both start
            // InternetUseActivity with request 555.
            if (getClientType() == "ACTIVADA" || getClientType() == "PENDIENTE") {
                if (getClientType() == "PENDIENTE") {
                    BadApplication.requestManagerFrom(BadApplication.getAppContext()).trackEvent(
                        TipoFlujo.EMPTY,
                        OrigenFlujo.ORIGEN_VACIO,
                        EventoAppsFlyer.TARJETA_DIGITAL_3
                    )
                }

                val intent = Intent(context, InternetUseActivity::class.java)
                val bundle = Bundle()

                // Only the exact value "Baz" is lowercased, to "baz". Any other name is passed
                // unchanged.
                var nameToUse = searchQuery
                if (searchQuery.contentEquals("Baz")) {
                    nameToUse = searchQuery.lowercase(Locale.getDefault())
                }
                bundle.putString("ACCOUNT_NAME", nameToUse)
                bundle.putString("NUM_ACCOUNT", getAccountNumber())
                bundle.putString("NUM_CARD", BalanceView.DEFAULTS.run {
                    if (cardDetails.size > 0) {
                        cardDetails[0].cardNumber
                    } else getCardNumber()
                })
                bundle.putInt("stepToken", 2)
                bundle.putString("STATUS_DIGITAL", getClientType())

                // Each TD card overwrites IS_LOCKED and LIMIT_MAX, so with several TD cards the
                // last one's values are sent; IS_LOCKED is true for lockStatus 1.
                BalanceView.DEFAULTS.cardDetails.forEach { card ->
                    if (card.cardType != null && card.cardType == "TD") {
                        bundle.putBoolean("IS_LOCKED", card.lockStatus == 1)
                        bundle.putString(
                            "LIMIT_MAX",
                            if (!card.limitMax.isNullOrEmpty()) card.limitMax else null
                        )
                    }
                }

                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                startActivityForResult(intent, 555)
            } else {
                val intent = Intent(context, InternetUseActivity::class.java)
                val bundle = Bundle()
                var nameToUse = searchQuery
                if (searchQuery.contentEquals("Baz")) {
                    nameToUse = searchQuery.lowercase(Locale.getDefault())
                }
                bundle.putString("ACCOUNT_NAME", nameToUse)
                bundle.putString("NUM_ACCOUNT", getAccountNumber())
                bundle.putString("NUM_CARD", getCardNumber())

                // isUSD is set only when the account type matches the foreign currency account
                // type.
                if (accountType == TypeAccount.ACCOUNTS_DIVISAS.value) bundle.putBoolean("isUSD", true)
                intent.putExtra("BUNDLE_USE_INTERNET", bundle)
                startActivityForResult(intent, 555)
            }
        }

        (getViewById(ViewIds.iv_card_lock) as ImageView).setOnClickListener {
            // With cardOn false the user confirms switching the card off before
            // requestContractByType runs; with cardOn true the request goes out without a dialog.
            // Both pass isSearchEnabled() and the card number.
            if (!isSearchEnabled()) {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_1,
                    "off"
                )
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_3
                )

                val message = if (!isSearchEnabled()) {
                    requireContext().getString(R.string.confi_card_lock_account_msj_subtitle)
                } else requireContext().getString(R.string.confi_card_unlock_account_msj_subtitle)

                Utils.showAlertDialog(requireContext(),
                    "Apagar tarjeta física",
                    "Mientras esté apagada no podrás usarla hasta que la vuelvas a prender.",
                    requireContext().getString(R.string.btn_accept), { dialog, _ ->
                        getPresenter().requestContractByType(isSearchEnabled(), getCardNumber())
                        dialog.dismiss()
                    }, requireContext().getString(R.string.btn_cancel),
                    { dialog, _ ->
                        PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_4
                        )
                        dialog.dismiss()
                    }, { })
            } else {
                PhysicalCardConfigurationTrackerImpl(requireContext()).trackConfigurationCardEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_1,
                    "on"
                )

                getPresenter().requestContractByType(isSearchEnabled(), getCardNumber())
            }
        }

        (getViewById(ViewIds.fab_bottom_movements) as FloatingActionButton).visibility =
            if (accountSummary!!.idProducto == "12" || accountSummary!!.idProducto == "0012") View.GONE else View.VISIBLE
        // The savings box account, 98/0001, shows the configuration button, hides the bottom fab
        // and removes the third tab.
        if (accountSummary!!.idProducto == "98" && accountSummary!!.subproducto == "0001") {
            (getViewById(ViewIds.btn_configuration) as ImageButton).visibility = View.VISIBLE
            (getViewById(ViewIds.fab_bottom_movements) as FloatingActionButton).visibility = View.GONE
            (getViewById(ViewIds.fab_bottom_movements) as FloatingActionButton).hide()
            (getViewById(ViewIds.tab_layout_movements) as TabLayout).removeTabAt(2)
        } else {
            (getViewById(ViewIds.btn_configuration) as ImageButton).visibility = View.GONE
        }

        (getViewById(ViewIds.btn_configuration) as ImageButton).setOnClickListener {
            // The savings box screen gets the socio account number and alias from the session
            // repository and whether movements have loaded.
            val accountRepository = SessionAccountRepository(SessionDataRepositoryImpl())
            val intent = Intent(context, SavingsBoxPlusActivity::class.java)
            intent.putExtra("CuentaSocio", accountRepository.accountSocio.accountNumber)
            intent.putExtra("CuentaAlias", accountRepository.accountSocio.alias)
            intent.putExtra("IS_UPDATE_SAVINGS_BOX", movementsLoaded)
            requireActivity().startActivity(intent)
        }
    }

    private var isSocioPlus = false

    private var stateFlag = false

    // Set when the card status or the debit notification asks for a notice
    private var hasStatusNotice = false

    /**
     * Keeps the card status and sets hasStatusNotice when mostrarMensaje is the string "true" or
     * the response is not hidden, then continues with showNoRecords.
     */
    override fun showCardStatus(statusTDCResponse: StatusTDCResponse) {
        statusTdc = statusTDCResponse
        if (statusTDCResponse.mostrarMensaje == "true" || !statusTdc!!.hidden) hasStatusNotice = true
        showNoRecords()
    }

    /**
     * Launches the movement detail with the whole list; the activity starts it, so the 555 result
     * reaches the activity.
     */
    fun openMovementDetail(movement: Movement, alltransaction: ArrayList<Movement>, cuenta: String, cuentaNoFormat: String) {
        val intent = Intent(activity, MovementDetailActivity::class.java)
        intent.putExtra("MOVEMENT_SELECTED", movement)
        intent.putParcelableArrayListExtra("ALL_MOVEMENTS", alltransaction)
        intent.putExtra("CUENTA", cuenta)
        intent.putExtra("CUENTANOFORMAT", cuentaNoFormat)
        intent.putExtra("NUM_CARD", cardNumber)
        intent.putExtra("NUM_ACCOUNT", accountNumber)
        intent.putExtra("ACCOUNT_TYPE", accountType)
        // The CLABE is read but the extra is always sent empty
        accountSummary?.cuentaCLABE
        intent.putExtra("ACCOUNT_CLABE", "")
        intent.putExtra("IS_SOCIO_PLUS", isSocioPlus)
        requireActivity().startActivityForResult(intent, 555)
    }

    override fun showAddress(domicilio: Domicilio) {
        // Page 1 must be the info page, which holds when page 0 is the movement list and no rate
        // tracking page was added; the address is handed to it and the card icons refreshed.
        val fragmentInfo = pagerAdapter!!.getItem(1) as InfoAccountV2Fragment
        fragmentInfo.domicilio = domicilio
        updateCardIcons()
    }

    override fun showDebitNotification(statusCredimax: DirectDebitNotificationResponse) {
        directDebitNotification = statusCredimax
        // Sets hasStatusNotice when the decrypted automatic-charge status is not null, then
        // continues with showNoRecords.
        if(EncryptWS.decryptSafeUrl(statusCredimax.statusCargoAutomatico.toString()) != null){
            hasStatusNotice = true
        }
        showNoRecords()
    }

    /**
     * True while the search panel is visible.
     */
    override fun isAllowed(): Boolean {
        val pickerLayout = requireView().findViewById<LinearLayout>(R.id.ll_content_search)
        return pickerLayout.visibility == View.VISIBLE
    }

    override fun showDreamsEnvelopes(infoSobresDreams: InfoEnvelopesDreams) {
        // Counts arrive encrypted and are decrypted and parsed with toInt, which throws for
        // non-numeric text. A non-zero envelope count fills the envelope amount, made visible only
        // when subCalificador is set and the envelopes preference is on; a non-zero savings count
        // shows the savings amount and makes it clickable.
        val n = EncryptWS.decryptSafeUrl(infoSobresDreams.cantidadSobres).toInt()
        if (n != 0) {
            val subCalificador = accountSummary!!.subCalificador
            if (!subCalificador.isNullOrEmpty()) {
                if (prefs.getBoolean("androidShowEnvelopes", false)) {
                    val number = requireView().findViewById<MoneyEditText>(R.id.tv_amount_envelopes)
                    number.visibility = View.VISIBLE
                }
            }
            val numberEnvelope = requireView().findViewById<MoneyEditText>(R.id.tv_amount_envelopes)
            numberEnvelope.setText(
                EncryptWS.decryptSafeUrl(infoSobresDreams.montoTotalSobres).let {
                    StringFormatter.formatUsdCurrency(
                        AmountFormatter.formatAmount(it).toDouble()
                    )
                }
            )
        }
        val m = EncryptWS.decryptSafeUrl(infoSobresDreams.cantidadAlcancias).toInt()
        if (m != 0) {
            val numberSavings = requireView().findViewById<MoneyEditText>(R.id.tv_amount_save_dreams)
            numberSavings.visibility = View.VISIBLE
            numberSavings.setOnClickListener(SavingsDreamsClickListener(this))
            numberSavings.setText(
                EncryptWS.decryptSafeUrl(infoSobresDreams.montoTotalAlcancia).let {
                    StringFormatter.formatUsdCurrency(
                        AmountFormatter.formatAmount(it).toDouble()
                    )
                }
            )
        }
    }

    override fun getSelectedIndex(): Int {
        return accountType
    }

    /**
     * Closes the search: hides the keyboard, resets the filter and, 100 ms later, restores the
     * header, toolbar and main content and hides the search panel.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.edt_search_v2))
        movementsAdapter?.filter?.filter("")
        Handler().postDelayed({
            val pickerLayout = requireView().findViewById<LinearLayout>(R.id.top_linear_info)
            pickerLayout.visibility = View.VISIBLE
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            toolbar.visibility = View.VISIBLE
            val clContainerKeys = requireView().findViewById<LinearLayout>(R.id.ll_content_main_movements)
            clContainerKeys.visibility = View.VISIBLE
            val llContainerAmountSearchValue = requireView().findViewById<LinearLayout>(R.id.ll_content_search)
            llContainerAmountSearchValue.visibility = View.GONE
        }, 100)
    }

    /**
     * Opens the statement e-mail sheet over a dimmed background, disabling the flipper and paging.
     * With a saved address it shows that address and the other-email button; without one it asks
     * for a new address. AFORE accounts also get the paperless campaign switch and its info bar,
     * whose texts depend on paperless and paperlessErr. Button clicks go to listener classes that
     * receive this fragment and the Ref holders.
     */
    fun showDialogSendEmailAccountStatement(
        nameUser: String,
        email: String,
        paperless: Boolean,
        paperlessErr: Boolean
    ) {
        // The Ref holders let the listeners created at the end see later changes made by the
        // switch and the other-email flow, which a plain local could not share with those separate
        // classes.
        val sendPaperless = Ref.BooleanRef()
        sendPaperless.element = paperless
        // 1 while the dialog works with the saved email, 2 when a new email has to be entered
        val emailFlow = Ref.IntRef()
        emailFlow.element = 1

        getViewById(ViewIds.ll_viewgray_send_email).visibility = View.VISIBLE
        SlideAnimator.slideUpAndShow(getViewById(ViewIds.rl_paperless) as LinearLayout, context)
        (getViewById(ViewIds.vf_movements) as ViewFlipper).apply {
            setChildrenEnabled(this, false)
        }
        (getViewById(ViewIds.view_pager) as CustomViewPager).setPagingEnabled(false)

        if (email.isNotEmpty()) {
            var textStatusAccount: String = getString(R.string.config_status_email_title, nameUser)
            if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_3)
                textStatusAccount = getString(R.string.afore_send_email_title)

                // With paperless set the campaign row and info bar are hidden, and the bar returns
                // with the plain e-mail info only when paperlessErr is false.
                if (paperless) {
                    (getViewById(ViewIds.ll_campana_cero_papel) as LinearLayout).visibility = View.GONE
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.GONE
                    if (paperlessErr) {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_paperless_update)
                    } else {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    }
                } else {
                    if (paperlessErr) {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_paperless_update)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = if ((getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked) View.VISIBLE else View.GONE
                    } else {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = if ((getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked)
                            getString(R.string.afore_campaign_cero_paper_true)
                        else
                            getString(R.string.afore_send_email_info)

                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    }
                    (getViewById(ViewIds.ll_campana_cero_papel) as LinearLayout).visibility = View.VISIBLE
                }

                // While the campaign row is showing, the switch's current state replaces the
                // paperless argument as the value to send.
                if ((getViewById(ViewIds.ll_campana_cero_papel) as LinearLayout).visibility == View.VISIBLE) {
                    sendPaperless.element = (getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked
                }
            }
            (getViewById(ViewIds.tv_flashbar_email_title) as TextView).text = textStatusAccount
            (getViewById(ViewIds.tv_flashbar_email) as TextView).text = email
            (getViewById(ViewIds.ll_no_email) as LinearLayout).visibility = View.GONE
            (getViewById(ViewIds.ll_email) as LinearLayout).visibility = View.VISIBLE
            (getViewById(ViewIds.btn_other_email) as TextView).visibility = View.VISIBLE
            (getViewById(ViewIds.tv_flashbar_email) as TextView).visibility = View.VISIBLE
        } else {
            // Without a saved address the input is cleared, and AFORE accounts switch emailFlow to
            // 2, hide the update-email link and show the campaign row unless paperless is set.
            var textStatusAccount: String = getString(R.string.config_status_btn_other_no_email_, nameUser)
            if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_10)
                emailFlow.element = 2

                if (paperless) {
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                } else {
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = if ((getViewById(ViewIds.switch_afore_paperless) as Switch).isChecked) getString(R.string.afore_campaign_cero_paper_true) else getString(R.string.afore_send_email_info)
                }
                (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                (getViewById(ViewIds.ll_update_email) as LinearLayout).visibility = View.GONE
                textStatusAccount = getString(R.string.afore_new_email_title)

                (getViewById(ViewIds.ll_campana_cero_papel) as LinearLayout).visibility = if (paperless) View.GONE else View.VISIBLE
            }
            (getViewById(ViewIds.tv_flashbar_email) as TextView).visibility = View.INVISIBLE
            (getViewById(ViewIds.ll_no_email) as LinearLayout).visibility = View.VISIBLE
            (getViewById(ViewIds.btn_other_email) as TextView).visibility = View.GONE
            (getViewById(ViewIds.ll_email) as LinearLayout).visibility = View.VISIBLE
            (getViewById(ViewIds.tv_flashbar_email_title) as TextView).text = textStatusAccount
            (getViewById(ViewIds.et_modal_send_email_other_email) as EditText).setText("")
            (getViewById(ViewIds.ll_update_email) as LinearLayout).visibility = View.GONE
        }

        (getViewById(ViewIds.ll_show_menu_email_other) as LinearLayout).setOnClickListener {
            // Tracks tag 6 in the saved-address flow and 13 in the new-address flow before opening
            // the paperless panel.
            if (emailFlow.element == 1) {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_6)
            } else {
                StatusAccountAforeAnalytics(requireContext()).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_13)
            }
            showPaperlessView()
        }

        (getViewById(ViewIds.switch_afore_paperless) as Switch).setOnCheckedChangeListener { _, isChecked ->
            sendPaperless.element = isChecked

            // The switch records the choice in sendPaperless; the tracker gets 1 when switched on
            // and 2 when off, with tag 7 in the saved-address flow and 12 in the new-address flow.
            if (isChecked) {
                if (emailFlow.element == 1) {
                    StatusAccountAforeAnalytics(requireContext(), 1).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_7)
                    if (paperlessErr) {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_paperless_update)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    } else {
                        (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_campaign_cero_paper_true)
                        (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                    }
                } else {
                    StatusAccountAforeAnalytics(requireContext(), 1).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_12)
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_campaign_cero_paper_true)
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                }
            } else if (emailFlow.element == 1) {
                StatusAccountAforeAnalytics(requireContext(), 2).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_7)
                if (paperlessErr) {
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.GONE
                } else {
                    (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                    (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
                }
            } else {
                StatusAccountAforeAnalytics(requireContext(), 2).trackEvent(AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_12)
                (getViewById(ViewIds.tv_info_afore_paperless) as TextView).text = getString(R.string.afore_send_email_info)
                (getViewById(ViewIds.ll_flashbar_info_afore) as ConstraintLayout).visibility = View.VISIBLE
            }
        }

        (getViewById(ViewIds.btn_close_send_email_dialog) as ImageView).setOnClickListener(SendEmailDialogListener3(this))
        (getViewById(ViewIds.btn_other_email) as TextView).setOnClickListener(SendEmailDialogListener4(this, emailFlow, paperless))
        (getViewById(ViewIds.btn_next_send_email) as Button).setOnClickListener(SendEmailDialogListener5(this, emailFlow, sendPaperless))
        (getViewById(ViewIds.ll_update_email) as LinearLayout).setOnClickListener(SendEmailDialogListener6(this))
    }

    private var availableAmount = 0.0

    internal val claimsCode: String = ""

    private var isSocioPls = false

    private var isUpdateSavingsBox = false

    private var isCargoAutomatico = false

    private var isFlagged = false

    fun getMovements() = movements

    fun isSearchEnabled() = cardOn

    /**
     * Appends the info page, then the statement page when isStatus and the clarifications page
     * when isClarification, and only then attaches pagerAdapter to the ViewPager. An account with
     * a movement list gets [movements, info, status, clarifications], placing the statement page
     * at 2 for showEmailStatus; an AFORE account gets [info, status], placing it at 1 for
     * showStatusDelayed. It then wires the tabs, search list, button grid and buttons and starts
     * the movement load.
     */
    override fun afterInfoConfiguration(isStatus: Boolean, isClarification: Boolean) {
        val params = Bundle()
        params.putString("NUM_ACCOUNT", accountNumber)
        params.putString("NUM_CLABE", accountHolder)
        params.putString(
            "ACCOUNT_NAME", if (accountName!! == "Baz")
                accountName!!.lowercase(Locale.getDefault())
            else accountName!!
        )
        params.putString("NUM_CARD", cardNumber)
        params.putInt("ACCOUNT_TYPE", accountType)
        params.putBoolean("IS_SOCIO_PLS", isSocioPls)
        params.putBoolean("IS_UPDATE_SAVINGS_BOX", isUpdateSavingsBox)
        params.putString("ID_PRODUCTO", productId.toString())
        params.putString("ID_SUB", endTime.toString())
        params.putSerializable("INFO_CREDIMAX", directDebitNotification)
        params.putSerializable("INFO_TDC", statusTdc)
        params.putBoolean("IS_CARGO_AUTOMATICO", isCargoAutomatico)
        params.putDouble("AMOUNT_AVAILABLE", availableAmount)
        params.putString("NAME_USER_KIDS", accountSummary!!.getTitularAccount())
        params.putBoolean("IS_REPORTOS", filterActive)
        params.putString("NAME_ACCOUNT", accountSummary?.getName() ?: "")
        val infoAccountFragm = InfoAccountV2Fragment.FACTORY.newInstance()
        infoAccountFragm.arguments = params
        pagerAdapter!!.addFragment(infoAccountFragm)

        // Masking happens after the info page received the full number, so the status and
        // clarification pages and every later use get the masked form.
        if (filterActive){
            accountNumber = StringFormatter.maskAccountLast4(accountNumber!!)
        }

        if (isStatus) {
            val paramsTwo = Bundle()
            paramsTwo.putInt("ACCOUNT_TYPE", accountType)
            paramsTwo.putString("NUM_ACCOUNT", accountNumber)
            paramsTwo.putString("NUM_CARD", cardNumber)
            paramsTwo.putBoolean("IS_REPORTOS", filterActive)
            val statusClabeFragm = StatusAccountV2Fragment.FACTORY.newInstance()
            statusClabeFragm.arguments = paramsTwo
            pagerAdapter!!.addFragment(statusClabeFragm)
        }

        if (isClarification) {
            val clarificationList = ClarificationListFragment.newInstance()
            val paramsThree = Bundle()
            paramsThree.putString("NUM_ACCOUNT", accountNumber)
            paramsThree.putString("ORIGIN", claimsCode)
            clarificationList.arguments = paramsThree
            pagerAdapter!!.addFragment(clarificationList)
        }

        // The page change listener keeps the selected tab in step with swipes.
        view_pager_movements.adapter = pagerAdapter
        view_pager_movements.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout_movements))

        // The first tab's title starts highlighted
        val tabs = tab_layout_movements!!.getChildAt(0) as ViewGroup
        // Relies on TabLayout's internal views: child 0 is the tab strip, its child 0 the first
        // tab, and that tab's child 1 the title text.
        val view = tabs.getChildAt(0) as LinearLayout
        val tabItem = view.getChildAt(1) as TextView
        tabItem.setTypeface(tabItem.getTypeface(), Typeface.BOLD)
        tabItem.setTextColor(ContextCompat.getColor(requireContext(),
            if (BadApplication.themeMode == 0) R.color.charcoal_grey else R.color.sds_color_background3))

        tab_layout_movements.addOnTabSelectedListener(
            AfterInfoConfigurationListener(this, isStatus)
        )

        // Opening with isSeguimientoAlert selects the second tab.
        val isSeguimientoAlert = arguments?.getBoolean("isSeguimientoAlert", false)
        if (isSeguimientoAlert!!) {
            tab_layout_movements.getTabAt(1)?.select()
        }

        rv_movement_search.setHasFixedSize(false)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        rv_movement_search.layoutManager = layoutManager

        // Builds the button grid again over the same accessButtons2, replacing any adapter
        // showNoRecords set up.
        val accessButtonLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 1)
        recycler_operations.layoutManager = accessButtonLayoutManager
        recycler_operations.setHasFixedSize(true)
        operationsAdapter = ButtonGroupAdapter(context, accessButtons2, this, recycler_operations)
        recycler_operations.adapter = operationsAdapter

        // The fab's tag holds the flipper state: "0" shows the next view with the close icon and
        // sets "1"; any other tag shows the previous view, refreshes the buttons through listener
        // and sets "0".
        fab_bottom_movements.setOnClickListener {
            CachedValueHolder.setValue("FL")
            CashProvisionAnalytics(activity).trackCashProvision(CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_1, "", "", "TOR", "", "")
            if (fab_bottom_movements.tag.equals("0")) {
                fab_bottom_movements.setImageResource(R.drawable.sds_icons_cerrar)
                viewFlipper.setInAnimation(context, R.anim.slide_up)
                viewFlipper.showNext()
                fab_bottom_movements.tag = "1"
                CashProvisionAnalytics(activity).trackCashProvision(CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_2, "", "", "TOR", "", "")
            } else {
                fab_bottom_movements.setImageResource(R.drawable.ic_three_points)
                viewFlipper.setOutAnimation(context, R.anim.slide_down)
                viewFlipper.showPrevious()
                listener!!.notifyDataSetChanged()
                fab_bottom_movements.tag = "0"
            }
        }

        // The current page must be the statement page; the tap is forwarded to it.
        fabStatus.setOnClickListener {
            StatusAccountAnalytics(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_1)
            val item = getPagerAdapter()!!.getItem(view_pager_movements.currentItem)
            (item as StatusAccountV2Fragment).triggerFabClick()
        }

        // The keyboard's Next action triggers the search button; other actions get the default
        // handling.
        edit.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    btnSearch.performClick()
                    true
                }
                else -> false
            }
        }

        // Opens the AFORE statement on the current page, which must be the statement page, and
        // hides the button.
        btn_send_estado_cuenta_afore.setOnClickListener {
            StatusAccountAforeAnalytics(requireContext()).trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_2)
            val item = getPagerAdapter()!!.getItem(view_pager_movements.currentItem)
            (item as StatusAccountV2Fragment).openAforeStatement()
            btn_send_estado_cuenta_afore.visibility = View.GONE
        }

        // Non-AFORE accounts take the first matching load: socio plus or special accounts other
        // than type 2 load filtered movements, corporate accounts load by card, reporto
        // investments by account, the savings box by period, any other account with a number loads
        // all its movements, credit accounts without one load by product and card, cash-dollar buy
        // and sell by type or card, and finally a card alone. An account number present earlier
        // wins over the later branches.
        if (accountType != TypeAccount.ACCOUNTS_AFORE.value) {
            val account = AesBase64Cipher.decryptTrimmed(
                accountSummary!!.getAccountNum()
            )

            if ((isSocioPls || isSpecialAccount()) && accountType != 2) {
                getPresenter().loadFilteredMovements(accountType, account, isSpecialAccount())
            } else if (accountType == TypeAccount.ACCOUNTS_TCORP.value) {
                if (!TextUtils.isEmpty(cardNumber)) {
                    getPresenter().loadMovementsByDate(cardNumber)
                }
            } else if (filterActive && accountType == TypeAccount.ACCOUNTS_INVESTMENTS.value) {
                getPresenter().loadMovementsByAccount(accountNumber)
            } else if (!TextUtils.isEmpty(account) && accountSummary!!.getIdProducto() == "98" && accountSummary!!.getSubproducto() == "0001") {
                getPresenter().loadMovementsByPeriod(accountType, account, false)
            } else if (!TextUtils.isEmpty(account)) {
                getPresenter().loadAllMovements(accountType, account, "")
            } else if (accountType == TypeAccount.ACCOUNTS_CREDITO.value) {
                getPresenter().loadMovementsSince(
                    accountSummary!!.getIdProducto().toLong(),
                    cardNumber
                )
            } else if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) {
                getPresenter().loadMovementsByType(accountType, account)
            } else if (accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                getPresenter().loadMovementsByCard(accountType, account)
            } else if (!TextUtils.isEmpty(cardNumber)) {
                getPresenter().loadAllMovements(accountType, "", cardNumber)
            }
        }
        imgVmenu.setOnClickListener {
            if (getAccountType() != TypeAccount.ACCOUNTS_TCORP.value &&
                getAccountType() != TypeAccount.ACCOUNTS_KIDS.value){
                openConfiguration()
            }
        }

        // The app bar is expanded 400 ms after setup.
        Handler().postDelayed(
            {
                appBarLayout.setExpanded(true)
            },
            400
        )
    }

    var isBlocked: Boolean = false
        private set

    private var statusTdcResponse: StatusTDCResponse? = null

    private var limitMaxAtm: String = ""

    var startDate: String = ""
        private set

    var endDate: String = ""
        private set

    var accountId: String? = null
        private set

    /**
     * Lee la cuenta guardada y, si trae NSS, se lo pasa al presenter; si no, deja la pantalla vacía
     */
    fun fetchAccount() {
        // Reads the stored account on an io thread and handles it on the main thread. Every result
        // first shows a loading dialog through hideProgress. With pension data whose social
        // security number is set, the presenter loads the account with the decrypted number; with
        // no pension data, an empty number or a read error, the buttons are enabled, showEmpty
        // builds the AFORE buttons and showProgress dismisses the dialog.
        val realm = RealmProvider.getRealm()
        AccountRepository(realm)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<AccountResponse>{
                    override fun call(accountResponse: AccountResponse) {
                        hideProgress()

                        if(accountResponse.aforeBalances != null) {
                            setCallback(accountResponse.aforeBalances)

                            if (getFilter()!!.socialSecurityNumber.isNullOrEmpty()) {
                                setButtonsEnabled(true, false)
                                showEmpty()
                                showProgress()
                            } else {
                                presenter.loadAccount(AesCodec.decryptTrimmed(getFilter()!!.socialSecurityNumber))
                            }
                        } else {
                            setButtonsEnabled(true, false)
                            showEmpty()
                            showProgress()
                        }
                    }
                }, object : Action1<Throwable>{
                    override fun call(throwable: Throwable) {
                        setButtonsEnabled(true, false)
                        showEmpty()
                        showProgress()
                    }
                })
        realm.close()
    }

    /**
     * AFORE accounts toggle the statement button, other accounts the menu fab.
     */
    @SuppressLint("RestrictedApi")
    fun setActionButtonsVisible(visible: Boolean) {
        if (visible) {
            if(accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                requireView().findViewById<Button>(ViewIds.btn_send_estado_cuenta_afore).visibility = View.VISIBLE
            } else {
                requireView().findViewById<FloatingActionButton>(ViewIds.fab_menu).show()
            }
        } else {
            if(accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                requireView().findViewById<Button>(ViewIds.btn_send_estado_cuenta_afore).visibility = View.GONE
            } else {
                requireView().findViewById<FloatingActionButton>(ViewIds.fab_menu).hide()
            }
        }
    }

    /**
     * Orders are not shown on this screen, so the callback does nothing.
     */
    override fun showOrders(lstMovements: List<OrdersGenericPOJO?>, isSuccessResult: Boolean) {

    }

    // Puts the group items, in order, into the visible and available slots and saves the section
    override fun onGroupsReordered(groups: MutableList<MenuSection>?, isFromExpand: Boolean) {
        // Flattens the items of all groups in order; hasShortcuts records whether any group is
        // empty.
        val items = RealmList<ItemButtonUbication>()
        var hasShortcuts = false
        for (i in 0 until groups!!.size) {
            if (groups[i].items.size == 0) {
                hasShortcuts = true
            }

            items.addAll(groups[i].items)
        }

        // Each non-header, visible and available slot of accessButtons receives the next flattened
        // item, while headers and other slots stay put. Example: [H, a, b hidden, c] with groups
        // [[c, a]] becomes [H, c, b, a]. items needs at least as many entries as there are such
        // slots, or the lookup fails.
        var j = 0
        for (i in accessButtons.indices) {
            if (accessButtons[i].imageId != "-1" && accessButtons[i].isVisible && accessButtons[i].isAvailable) {
                accessButtons[i] = items[j]!!
                j++
            }
        }

        // The whole list, headers included, is saved under the section id.
        items.clear()
        items.addAll(accessButtons)

        AccessButtonMenus().updateSection(items, itemButtonList!!.id)

        // Only an emptied group coming from an expand rebuilds the groups; other reorders keep the
        // adapter's current groups.
        if (hasShortcuts && isFromExpand) {
            reload()
        }
    }

    override fun showReceipt(virtualStatusDigital: String, smsEnabled: Boolean) {

    }

    /**
     * requireView throws when the view does not exist, so this works only between onCreateView and
     * onDestroyView.
     */
    fun getViewById(id: Int): View = requireView().findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setRefreshing(isLoading: Boolean) {

    }

    override fun showSummary() {

    }


    /** The adapter of the movement list the search filters; its rows are what the search shows. */
    internal val mAdapterMovementsSearch: MovementsAdapter2?
        get() = movementsAdapter

    /** Name of the account on screen. */
    internal val nameAccount: String?
        get() = accountName

    /** Number of the account on screen. */
    internal val numAccount: String?
        get() = accountNumber

    /** Opens the detail of a dollar purchase ([isBuy]) or sale movement. */
    fun openCashDollarMovementDetail(movement: Movement, isBuy: Boolean) = openMovementDetail(movement, isBuy)

    /** Whether the address typed on the e-mail sheet is valid ([validateEmail]). */
    internal val isEmailValid: Boolean
        get() = validateEmail()

    /** Sends the AFORE statement to [email], joining the paperless campaign when asked ([showStatusDelayed]). */
    internal fun showStatusWithDelay(email: String, isEnabledCampaign0Paper: Boolean) =
        showStatusDelayed(email, isEnabledCampaign0Paper)
}
