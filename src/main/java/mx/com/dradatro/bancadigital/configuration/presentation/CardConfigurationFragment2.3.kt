package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.cards.CardTypeCatalog
import ObmeVia.dialogs.DialogCallbacks
import ObmeVia.functions.ActionCallback
import ObmeVia.permissions.PermissionRequester
import ObmeVia.text.TextCodec
import ObmeVia.ui.SignatureFormView
import ObmeVia.ui.StatusView
import ObmeVia.view8.CardLimitsView
import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.viewpager.widget.ViewPager
import java.util.ArrayList
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker
import mx.com.dradatro.bazdigitalmovil.R

// This file holds part of the card configuration fragment: the card limits and
// blocking logic, its companion object, and the layout updates that follow from them.
// Members used here that are declared in other parts:
//   constructor CardConfigurationFragment2()
//   fun getRequestCodeE(): Int
//   fun getClassName(): String
//   fun getRequestCodeD(): Int
//   fun getRequestCounter(): Int
//   fun setAutoChargeEnabled(Boolean)
//   fun hideLoading()
//   fun getAccountNumber(): String
//   fun getCardNumber2(): String
//   fun isCardDigital(): Boolean
//   fun isAutomaticCharge(): Boolean
//   fun isLockEnabled(): Boolean
//   fun showCardFlashbar(String, String, String, Int, Int)
//   fun findCachedViewById(Int): View?
class CardConfigurationFragment2 : net.grandcentrix.thirtyinch.e<CardConfigPresenter, CardLimitsView>(), CardLimitsView,
        ViewPager.j, SignatureFormView, net.grandcentrix.thirtyinch.h, StatusView, TdcDirectDebitView {

  private var isAuthenticated : Boolean = false
  private var resultIntent: Intent? = null
  private var cardDigital : Boolean = false

  private var cardRequestPending = false
  private var rememberAutoEnabled = false
  private var atmEnabled = false
  private var automaticCharge = false
  private var isAccountOff = false

  lateinit var types: Array<String>

  private var numberCard : String = ""
  private var numberAccount : String = ""
  private var name : String = ""
  private var cards : ArrayList<CardDetailResponse> = ArrayList()
  private var nameOperator : String = ""
  private var aliasOperator : String = ""


  private val items = ArrayList<ClsItemsAdapter>()

  private var cardBlocked: Boolean = false
  private var cardId: String? = null
  private var cardAlias: String? = null
  private var cardToken: String? = null

  override fun setLoadingVisible(visible: Boolean) {
    isAccountOff = visible
    hideLoading()

    if (isAuthenticated) {
      // Once a location grant has been recorded, later calls skip the permission prompt and go
      // straight to the presenter.
      og().requestCardConfiguration(numberAccount, cardDigital, atmEnabled, numberCard, automaticCharge, isAccountOff)
    } else {
      // The configuration is loaded whether or not the location permission is granted.
      val requester = PermissionRequester(requireActivity())
      requester.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
              .subscribe(object : ActionCallback<Boolean> {
                override fun call(t: Boolean) {
                  if (t) {
                    isAuthenticated = true
                  }
                  // This branch reads the values through the getters instead of the fields, and
                  // passes the visible argument, so it can send different values than the
                  // authenticated branch does.
                  og().requestCardConfiguration(getAccountNumber(), isCardDigital(), isLockEnabled(), getCardNumber2(), isAutomaticCharge(), visible)
                }
              }, object : ActionCallback<Throwable> {
                override fun call(t: Throwable) {
                  AppLogger.logException("ConfigCardFragment", t.message, t.cause)
                  og().requestCardConfiguration(getAccountNumber(), isCardDigital(), isLockEnabled(), getCardNumber2(), isAutomaticCharge(), visible)
                }
              })
    }
    // Runs right after the request is issued, not after the permission callback, so it reflects
    // the card state held before this call's response arrives.
    updateLimitsLayout()
  }

  fun showCreditLineBlocked() {
    // Runs only while a card request is pending and the card type is in the blocked-line catalog;
    // otherwise nothing changes on screen.
    if (cardRequestPending && CardTypeCatalog.blockedLineTypes().contains(cardId)) {
      // The digital-card layout is shown first so the three rows hidden below end up hidden even
      // though it makes rl_card_digital visible.
      showCardDigitalLayout()

      val message = getString(R.string.confi_card_report_subtitle)

      showCardFlashbar(
              "Línea de crédito bloqueada",
              "Tu línea de crédito ha sido bloqueada. Acude a sucursal.",
              message,
              8,
              R.drawable.ic_card_warning)

      (findCachedViewById(ViewIds.rl_card_digital) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_seek_nip) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_card_digital_remember_auto) as RelativeLayout).visibility = View.GONE

      val tor = TorConfigurationTracker(context)
      tor.trackActivationEvent(IConfigurationTORTracker.ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_22, "",
              "", "", "", "TOR")
    }
  }

  fun getCardToken() = cardToken

  fun getCardAlias2() = cardAlias
  fun updateLimitsLayout() {
    // Missing ACCOUNT_TYPE reads as 0; the layout is only adjusted for credit accounts and left
    // untouched otherwise.
    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value) {
      (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = if (cardBlocked) View.VISIBLE else View.GONE
      (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility =
        if (CardTypeCatalog.noReportTypes().contains(cardId) || !cardBlocked || (!CardTypeCatalog.creditTypes().contains(cardId) && !cardBlocked)) View.GONE else View.VISIBLE
      (findCachedViewById(ViewIds.rl_limit_atm) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_limit_purchase) as RelativeLayout).visibility = View.GONE
      (findCachedViewById(ViewIds.rl_limit_credit) as RelativeLayout).visibility = View.GONE
    }
  }

  fun getCardHolder() = name

  /**
   * Returns the index of the first card with status VIGENTE whose type is primary or secondary,
   * but only when there are at least two cards and the second one is a credit type. In every other
   * case, including no match, it returns 0, so callers always get a usable index when the list is
   * non-empty.
   */
  fun findActiveCardIndex(): Int {
    if (cards.size > 1) {
      if (CardTypeCatalog.creditTypes().contains(cards[1].cardType)) {
        for ((item, card) in cards.withIndex()) {
          if ((CardTypeCatalog.primaryTypes().contains(
              card.cardType
          ) && card.status.equals("VIGENTE")) || (CardTypeCatalog.secondaryTypes().contains(
              card.cardType
          ) && card.status.equals("VIGENTE"))) {
            return item
          }
        }
      }
    }
    return 0
  }

  override fun clearFields() {
    TextCodec.setActive(false)
    if (CardTypeCatalog.creditTypes().contains(cardId)) {
      // For example, "JUAN PEREZ" becomes "Juan perez": only the first letter is upper-cased.
      val replacedName = nameOperator.toLowerCase().capitalize()
      Utils.showResultDialog(requireActivity().supportFragmentManager!!, true, "$replacedName, activaste tu tarjeta", "", "", true,
          "CONTINUAR", false, "", object :
              DialogCallbacks {
            // All three callbacks do the same thing, so the flow continues however the dialog
            // ends.
            override fun onShow(dialog: DialogInterface) {
              dialog.dismiss()
              setAutoChargeEnabled(true)
              // Passing false keeps the next configuration request from setting isAccountOff.
              setLoadingVisible(false)
            }

            override fun onStart(dialog: Dialog) {
              dialog.dismiss()
              setAutoChargeEnabled(true)
              setLoadingVisible(false)
            }

            override fun onCancel(dialog: Dialog) {
              dialog.dismiss()
              setAutoChargeEnabled(true)
              setLoadingVisible(false)
            }
          }, null)
    } else {
      val intent = Intent(context, HideAccountActivity::class.java)
      intent.putExtra("TITLE", getString(R.string.confi_card_activate_account_msj_success_title, nameOperator))
      intent.putExtra("SUBTITLE", "")
      intent.putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
      // Request code 303 identifies this screen's result in onActivityResult.
      startActivityForResult(intent, 303)
      // Always true inside this else branch, so the status is always updated here.
      if (!CardTypeCatalog.creditTypes().contains(cardId)) {
        for ((item, card) in cards.withIndex()) {
          // The card is matched by the number stored as the tag of the cancel switch; only the
          // first match is set to VIGENTE, locally, so findActiveCardIndex can pick it up.
          if (card.cardNumber.equals((findCachedViewById(ViewIds.switch_cancel) as Switch).tag)) {
            card.status = "VIGENTE"
            break
          }
        }
      }
      ActivateCardTrackerImpl(requireContext()).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_9)
    }
  }

  fun getResultIntent() = resultIntent

  fun showCardDigitalLayout() {
    (findCachedViewById(ViewIds.rl_card_digital) as RelativeLayout).visibility = View.VISIBLE
    (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_card_off) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_limit_atm) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_limit_purchase) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_limit_credit) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_card_request) as RelativeLayout).visibility = View.GONE
    (findCachedViewById(ViewIds.rl_cancel_portability) as RelativeLayout).visibility = View.GONE
  }

  /**
   * Enabled only after location permission was granted once in this fragment.
   */
  override fun isEnabled(): Boolean {
    return isAuthenticated
  }

  companion object {
    /**
     * counter is not read by any of the functions shown here.
     */
    private var counter = 0

    fun requestCodeD(): Int {
      return getRequestCodeD()
    }

    fun requestCounter(): Int {
      return getRequestCounter()
    }

    fun requestCodeE(): Int {
      return getRequestCodeE()
    }

    fun className(): String {
      return getClassName()
    }

    fun newInstance(): CardConfigurationFragment2 {
      return CardConfigurationFragment2()
    }
  }
}
