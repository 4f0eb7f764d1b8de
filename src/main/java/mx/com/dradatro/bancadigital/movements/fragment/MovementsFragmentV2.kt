package mx.com.dradatro.bancadigital.movements.fragment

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
import mx.com.dradatro.bancadigital.ViewIds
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

class MovementsFragmentV2 : net.grandcentrix.thirtyinch.e<MovementsPresenter3, BalanceView>(), BalanceView,
    ButtonGroupAdapter.GroupActionListener, ObmeVia.callback.ScreenGuard {

    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var pensionSavings: PensionSavings? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var retiroParcialidad: RetiroParcialidadResponse? = null
    private var accountSummary: AccountSummary? = null
    private var flagI : Boolean = false
    private var flagJ: Boolean = false
    private var filterActive: Boolean = false
    private var hasLoaded: Boolean = false
    private var cardNumber: String = ""
    private var filter: String = ""
    private var currentFilter: String = ""
    private var selectedPeriod: String = ""
    /**
     * -1 means no position is selected.
     */
    private var selectedPosition: Int = -1
    private var amount: Double = 0.0
    /**
     * -1 marks a date bound that has not been chosen.
     */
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
    private var movements: ArrayList<Movement> = ArrayList()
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
    private var cardOn: Boolean = false
    private var operationsAdapter: ButtonGroupAdapter? = null

    companion object{
        private val TAG = MovementsFragmentV2::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        /**
         * The summary is passed as a Serializable argument under "accountSummary", so it survives
         * fragment recreation.
         */
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val fragment = MovementsFragmentV2()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            fragment.setArguments(args)
            return fragment
        }
    }

    private fun showEmailSentStatus(
        showStatusSheet: Boolean,
        isStatement: Boolean,
        email: String
    ) {
        // The keyboard is hidden first so the sheet slides down over the full layout.
        KeyboardUtils.HideKeyBoard(requireActivity())
        // The 350 ms delay lets the slide-down animation started below run before the sheet is
        // hidden and the statement is sent; the nested 10 ms post re-enables paging and the info
        // container only after the sheet is GONE.
        Handler().postDelayed({
            if (showStatusSheet) {
                // Pager position 2 is assumed to hold a StatusAccountV2Fragment; any other
                // fragment there makes the cast throw.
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
     * Returns true only for a trimmed, non-blank string matching Patterns.EMAIL_ADDRESS; on
     * failure it marks the field and moves focus to it.
     */
    private fun validateEmail(): Boolean {
        val email: String =
            requireView().findViewById<EditText>(ViewIds.ADD_EMAIL_INPUT).text.toString().trim()
        // The blank check runs first so an empty field shows the "no email" message instead of the
        // generic format error.
        if (org.apache.commons.lang3.e.f(email)) {
            requireView()
                .findViewById<TextInputLayout>(ViewIds.ADD_EMAIL_INPUT_CONTAINER).error =
                getString(
                    R.string.config_status_btn_other_no_email_error
                )
            // The error background follows the theme: any themeMode other than 0 uses the dark
            // drawable.
            requireView().findViewById<LinearLayout>(ViewIds.ADD_EMAIL_INPUT_LAYOUT).setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                )
            )
            requireView().findViewById<EditText>(ViewIds.ADD_EMAIL_INPUT).requestFocus()
            return false
        } else if (!org.apache.commons.lang3.e.f(email) && !Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
        ) {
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
        // On success the normal background and a null error clear whatever a previous failed
        // attempt left on the field.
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
        // Only cards whose h() is not "TD" and whose m() occurs inside cardNumber are considered;
        // with an empty cardDetails list nothing is touched and the icons keep their layout state.
        if (!BalanceView.cardDetails.isEmpty()) {
            // Order matters: a cancelled, stolen or lost card wins over a blocked one, and a
            // blocked one wins over an active one, so one account with mixed card states shows
            // only the worst.
            if (BalanceView.cardDetails.any { it: CardDetailResponse -> it.h() != "TD" && cardNumber.contains(it.m()) && (it.w() == "CANCELADA" || it.w() == "ROBADA" || it.w() == "PERDIDA") }) {
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE_NEGATIVE).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.ACCOUNT_STATE_TEXT).visibility = View.GONE
            } else if (BalanceView.cardDetails.any { it: CardDetailResponse -> it.h() != "TD" && cardNumber.contains(it.m()) && it.w() == "BLOQUEADA" }) {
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
                // The label and cardOn are set only in the blocked branch; the other branches
                // never reset cardOn to false, so it stays true once a blocked card has been seen.
                requireView().findViewById<TextView>(ViewIds.ACCOUNT_STATE_TEXT).text = "Prender\ntarjeta"
                cardOn = true
            } else if (BalanceView.cardDetails.any { it: CardDetailResponse ->it.h() != "TD" && cardNumber.contains(it.m()) && (it.w() == "PET.BCO." || it.w() == "VIGENTE") }) {
                requireView().findViewById<ImageView>(ViewIds.ACCOUNT_STATE_IMAGE).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.ACCOUNT_STATE_TEXT).visibility = View.VISIBLE

            }
        }
    }

    val listener: ButtonGroupAdapter?
        get() = operationsAdapter

    private fun showStatusDelayed(tipo: String, isReport: Boolean) {
        KeyboardUtils.HideKeyBoard(requireActivity())
        // Same timing as showEmailSentStatus: 350 ms for the slide animation, then 10 ms more
        // before paging and the container are re-enabled.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            // This path reads the StatusAccountV2Fragment from pager position 1, not 2 as
            // showEmailSentStatus does; the cast fails if that page holds another fragment type.
            val fragment = getPagerAdapter()!!.getItem(1) as StatusAccountV2Fragment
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
     * Recursively applies the enabled state to the view and every descendant, so the whole account
     * info container is locked while the email sheet is open.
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
        // Views get no touch events when disabled, but a RecyclerView can still scroll, so its
        // layout is frozen as well while est is false.
        if (view is RecyclerView) {
            (view as RecyclerView).isLayoutFrozen = !est
        }
    }

    // True when the account's product and subproduct match one of the special account pairs
    private fun isSpecialAccount(): Boolean {
        // && binds tighter than ||, so this reads as (first pair matches) or (second pair
        // matches); a null accountSummary yields null on both sides, which is false unless a
        // SpecialAccounts value is itself null.
        return accountSummary?.idProducto == SpecialAccounts.firstAccount.first && accountSummary?.subproducto == SpecialAccounts.firstAccount.second || accountSummary?.idProducto == SpecialAccounts.secondAccount.first && accountSummary?.subproducto == SpecialAccounts.secondAccount.second
    }


}
