/*
 * Turns a deep-link code passed in the fragment arguments into a destination screen, after
 * fingerprint authentication. onViewCreated reads the integer "DEEPLINK" and the optional payload
 * strings into deepLinkType, deepLinkValue and flowId. For every code except 9 it then shows the
 * authentication dialog, and a successful result calls the presenter's loadCredentials with that
 * code. handleOption then starts the activity for the chosen code, and most branches finish the
 * host activity. Code 9 skips authentication and opens the password-reset screen with the payload.
 * The presenter also calls back into showTransactionDetail, promotions, loading and error dialogs,
 * and the ResumeFragment continue path ends in sendToPhone.
 */
package ObmeVia.deeplink

import ObmeVia.crypto.EncryptQR
import ObmeVia.crypto.EncryptWS as EncryptUtils
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.deeplinkui.DeepLinkView
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.account.AccountIdProviderImpl
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.qr.TransactionResponse
import ObmeVia.format2.StringFormatter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import mx.com.dradatro.bancadigital.afore.presentation.RetiroDesempleoAforeActivity
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.codi.presentation.paybyqr.CoDiPayActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.renewal.RenewalActivity
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation.ADNActivity
import mx.com.dradatro.bancadigital.deeplinks.DeepLinkActivity
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.innovation.sata.data.launchSATA as launchSata
import mx.com.dradatro.bancadigital.login.data.analytics.LoginEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.LoginTracker.LoginEvent
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.n4remote.AperturaN4Remota
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.fonyou.FonYouActivity
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.push.model.Push
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasActivity
import mx.com.dradatro.bancadigital.reset.presentation.fragment.ResetPasswordFragment
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.CashDollarActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Implements DeepLinkView to receive the presenter's callbacks, and both ResumeFragment listener
 * interfaces so showTransactionDetail can register this fragment as the listener of the summary
 * screen.
 */
class DeepLinkFragment : TiFragment<LoginPresenter, DeepLinkView>(),
  DeepLinkView, ResumeFragment.ContinueListener, ResumeFragment.AdviserListener
{
  // Set by showLoading and dismissed and cleared by hideLoading. showLoading creates it only when
  // none is held yet, so repeated calls never stack a second dialog.
  private var loadingDialog: LoadingDialogFragment? = null
  // The active deep-link code as read in onViewCreated; 0 means no recognised code. onClose and
  // the auth callback compare it with DeepLinkActivity.tokenType.
  private var deepLinkType = 0
  // True only when onViewCreated matched a known code; it gates the second dispatch that opens
  // authentication or the reset screen.
  private var hasDeepLink = false
  // The dialog shown by showAuthDialog, kept so the result callback can dismiss the same instance
  // it opened.
  private var authDialog: AuthenticateDialogFragment? = null
  private val cachedValues: HashMap<Any?, Any?>? =
    null
  // Recipient phone copied from the transaction in showTransactionDetail and later handed to
  // sendToPhone by onContinue; nothing is sent if it is null.
  private var userName: String? = ""
  // Raw payload of the deep link from the arguments. The sendMobileType branch of handleOption
  // overwrites it with its decrypted form before splitting it.
  private var deepLinkValue: String = ""
  // Only filled for pushTutorialType, from the "idFlujo" argument, and parsed as an Int in
  // handleOption.
  private var flowId: String = ""
  private val logTag: String = DeepLinkFragment::class.java.canonicalName

  // ThirtyInch calls this to build the presenter bound to this view; it needs the fragment to be
  // attached, because requireContext throws otherwise.
  override fun providePresenter(): LoginPresenter =
    LoginPresenter(requireContext())


    // Only token-type deep links do anything on close: they hand off to the host's openWhatsApp,
    // which needs the host to be a DeepLinkActivity. Every other type ignores the close.
    override fun onClose() {
        if (deepLinkType == DeepLinkActivity.tokenType) {
            (activity as DeepLinkActivity).openWhatsApp("5215550000000", "")

        }
    }

  // Reads the icu value of the current login from a fresh gateway instance; handleOption passes it
  // to validateLogin for elektraType.
  private fun getLoggedUser(): String? =
   LogInGatewayImpl().currentLogIn.icu


  // Shows the password-reset screen for code 9 inside this fragment's own child container, passing
  // the payload as "key" together with the flags the reset screen reads. An empty code sends the
  // user to login instead.
  private fun showRpFragment(code: String) {
    if (code.isNotEmpty()) {
      val rpFragment = ResetPasswordFragment()
      val rpBundle = Bundle()
      rpBundle.putBoolean("COME_FROM_RP", true)
      rpBundle.putString("key", code)
      rpBundle.putString("RP_IDE_AUTH_METHOD", "1")
      rpFragment.arguments = rpBundle
      // The child fragment manager looks up root_layout inside this fragment's view, so the reset
      // screen is nested here rather than replacing this fragment.
      childFragmentManager.beginTransaction().replace(R.id.root_layout, rpFragment).commit()
    } else
      goToLogin()
  }


  // Shows one fingerprint dialog and remembers which code started it, so a successful result can
  // hand that code to loadCredentials.
  fun showAuthDialog(dlType: Int) {
    val fragmentManager = requireActivity().supportFragmentManager
    var authFragment =
      fragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
    authDialog = authFragment
    // A dialog left over from an earlier call is dismissed first, so only one authentication
    // dialog is ever shown under the tag.
    if (authFragment != null)
      authFragment.dismissFromParent()
    // A new instance is built each time instead of reusing the old one; authDialog then points at
    // the dialog the callback below has to dismiss.
    authDialog = AuthenticateDialogFragment()
    authFragment = authDialog
    // Fingerprint on and OTP off, starting at the HOTWORD stage.
    authFragment!!.setFingerprintEnabled(true)
    authFragment.setOtpEnabled(false)
    authFragment.fragmentTag = (javaClass.canonicalName)
    authFragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
    authFragment.setDialogInterface(object : AuthenticateCallback {
      override fun onDismiss() {}

      override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        when (status) {
          // Success is the only path that goes on: dlType, captured when the dialog was opened, is
          // what the presenter receives.
          AuthenticateDialogFragment.Status.SUCCESS -> {
            if (authDialog != null)
              authDialog!!.dismissFromParent()
            getPresenter().loadCredentials(dlType)
          }
          // On failure only token-type links do something more: they fall back to the host's
          // openWhatsApp hand-off after the dialog closes.
          AuthenticateDialogFragment.Status.FAIL -> if (authDialog != null) {
            if (authDialog != null)
              authDialog!!.dismissFromParent()
            if (deepLinkType == DeepLinkActivity.tokenType) {
              (activity as DeepLinkActivity).openWhatsApp("5215550000000", "")
            }
          }
          // Cancelling closes both the dialog and the host activity, so the user leaves the
          // deep-link flow completely.
          AuthenticateDialogFragment.Status.CANCEL -> if (authDialog != null) {
            if (authDialog != null) {
              authDialog!!.dismissFromParent()
              activity!!.finish()
            }
            if (deepLinkType == DeepLinkActivity.tokenType) {
              (activity as DeepLinkActivity).openWhatsApp("5215550000000", "")
            }
          }
          else -> {}
        }
      }
    })
    authFragment.show(fragmentManager, AuthenticateDialogFragment.TAG)
  }


  // Builds a five-row summary of a pending transfer (recipient, amount, reference, concept, bank)
  // and pushes ResumeFragment over the activity's container. The rows need transaction, user and
  // transactionSummary to be non-null, because each !! throws on null.
  override fun showTransactionDetail(detail: TransactionResponse) {
    // Stored so that the Continue button on the summary (onContinue) knows which phone to send to.
    userName = detail.transaction!!.user!!.cellPhone
    val resume = arrayOfNulls<ClsItemsResume>(5)
     resume[0] = ClsItemsResume()
       .setTitleGroup("Envías a")
       .setImageText("${detail.transaction!!.transactionSummary!!.name} ${detail.transaction!!.transactionSummary!!.lastName}")
       .setTitleItem("${detail.transaction!!.transactionSummary!!.name} ${detail.transaction!!.transactionSummary!!.lastName} ${detail.transaction!!.transactionSummary!!.secondLastName}")
       .setSubtitleOneDescription(StringFormatter.maskAccountLast4(detail.transaction!!.transactionSummary!!.account))
    // The amount is used as text with a fixed ".00" suffix, e.g. amount "250" is shown as
    // "$250.00".
    resume[1] = ClsItemsResume().setTitleGroup("Cuánto quieres enviar").setTitleItem("$" + detail.transaction!!.transactionSummary!!.amount +".00").setImageResource(R.drawable.sds_icons_enviar_recibir)
    resume[2] = ClsItemsResume().setTitleGroup("Datos del envío").setImageResource(R.drawable.sds_icons_resumen).setSubtitleOneDescription("Referencia: ").setSubtitleTwoDescription(detail.transaction!!.transactionSummary!!.reference)
    resume[3] = ClsItemsResume().setLogoInvisible(true).setSubtitleOneDescription("Concepto: ").setSubtitleTwoDescription(detail.transaction!!.transactionSummary!!.concept)
    resume[4] = ClsItemsResume().setTitleGroup("Banco").setTitleItem(detail.transaction!!.transactionSummary!!.bank).setImageResource(R.drawable.sds_icons_card)
    // ResumeFragment receives the rows as a parcelable ArrayList, so the array is copied into a
    // list in the same order.
    val listResume = ArrayList(resume.toList())

    val args = Bundle()
    args.putString("TITLE_TOOLBAR", "Validación")
    args.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar5)
    args.putInt("COLOR_TB", R.color.sds_color_secondary4)
    args.putInt("COLOR_PB", R.color.sds_color_secondary_progress5)
    args.putInt("NUM_STEP_PB", 3)
    args.putString("DESC_BTN_RESUME", "Aceptar")
    args.putParcelableArrayList("LIST_RESUME", listResume)
    val resumeFragment = ResumeFragment.newInstance()
    // Registering this fragment as listener routes the summary's Continue press back to
    // onContinue.
    resumeFragment.setResumeListener(this)
    resumeFragment.setAdviserListener(this)
    resumeFragment.arguments = args
    // Added to the back stack, so Back brings the user back from the summary instead of leaving
    // it.
    requireActivity().supportFragmentManager.beginTransaction()
      .replace(R.id.root_layout, resumeFragment, ResumeFragment.TAG)
      .addToBackStack(ResumeFragment.TAG)
      .commit()

  }


  override fun showLoading() {
    if (loadingDialog == null) {
      loadingDialog = LoadingDialogFragment.show2(requireActivity().supportFragmentManager)
    }
  }

  // Dispatches a deep-link code after the presenter finishes; each branch launches its own screen
  // and most finish the host so Back does not return here. Literal codes sit next to
  // DeepLinkActivity's named codes in one when, and the first matching branch wins.
  override fun handleOption(option: Int) {
    when(option){
      // Options 1 and 2 open the same cash-out screen and differ only in the "option" extra; the
      // host is not finished here.
      1->{
        val intentCash = Intent(activity, CashOutActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("option",1)
        intentCash.putExtras(bundle)
        startActivity(intentCash)
      }
      2->{
        val intentCash = Intent(activity, CashOutActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("option",2)
        intentCash.putExtras(bundle)
        startActivity(intentCash)
      }
      // Encrypts the account id with encryptClean and asks the presenter to contact support with
      // the stored userName and type 0; sendToPhone makes the same call with an explicit phone.
      DeepLinkActivity.notype ->{
        val userBuc = EncryptUtils.encryptClean(AccountIdProviderImpl().getAccountId())
        getPresenter().contactSupport(userBuc, option,userName, 0)
      }
      DeepLinkActivity.elektraType ->{
        // Passes the logged user and the "qrContent" argument (empty when missing) to the
        // presenter's validateLogin, with this fragment as the view.
        getPresenter().validateLogin(getLoggedUser(), requireArguments().getString("qrContent", ""), this, null,true)
      }
      DeepLinkActivity.tokenType ->{
        // The payload's first two characters are parsed as an Int. A non-numeric result throws
        // NumberFormatException.
        val tokenValue = deepLinkValue.take(2).toInt()
        // The full payload goes along with its parsed two-character prefix, e.g. "12AB" gives
        // tokenValue 12.
        getPresenter().loadAccountInfo(deepLinkValue, tokenValue)
      }
      DeepLinkActivity.sendMobileType ->{
        //deeplink de envio por numero celular
        deepLinkValue = EncryptQR.decryptSafeUrl(deepLinkValue)
        // The decoded text is split on "@" and trailing empty pieces are dropped, so "a@b@c@d@e@f"
        // fills importe through deepLink in that order. Fewer than six pieces, including
        // "a@b@c@d@e@" once the empty tail is dropped, throws ArrayIndexOutOfBoundsException.
        val list : List<String> = deepLinkValue.split(Regex("@")).dropLastWhile { it.isEmpty() }
        var parameters = list.toTypedArray()
        val push = Push()
        push.importe = parameters[0]
        push.concepto = parameters[1]
        push.cuentaDestino = parameters[2]
        push.alias = parameters[3]
        push.huesped = parameters[4]
        push.deepLink  = parameters[5]
        val c = Calendar.getInstance()
        val date =  c.time
        // The date is today's, formatted day/month/year with leading zeros in the es-MX locale and
        // stored as fecha on the Push.
        val df = SimpleDateFormat("dd/MM/yyyy", Locale("es", "MX"))
        val formattedDate = df.format(date)
        push.fecha = formattedDate
        val json = Gson().toJson(push)
        val sendPhone = Intent(context, SendPhoneActivity::class.java)
        sendPhone.putExtra("jsonDeepLink",json)
        requireActivity().startActivity(sendPhone)
        requireActivity().finish()

      }
      // No screen opens here; the presenter looks up promotions and answers through
      // handlePromotion or showNoPromotionsDialog.
      DeepLinkActivity.creditType ->{
        getPresenter().checkPromotions()
      }
      // The "isPushNotification" extra tells the savings screen it was opened from a push; the
      // host is finished afterwards.
      DeepLinkActivity.alcanciaType ->{
        val alcanciaIntent = Intent(activity, SavingsDreamsActivity::class.java)
        alcanciaIntent.putExtra("isPushNotification", true)
        requireActivity().startActivity(alcanciaIntent)
        requireActivity().finish()
      }
      DeepLinkActivity.messageCenterType ->{
        val messageCenterIntent = Intent(activity, NavigationButtonActivity::class.java)
        messageCenterIntent.putExtra("isMessageCenterFlow", true)
        requireActivity().startActivity(messageCenterIntent)
        requireActivity().finish()
      }
      DeepLinkActivity.incomingCallType ->{
        AperturaN4Remota.configFlujo(AperturaN4Remota.OrigenFlujoN4Enum.UPGRADE_N2_N4)
        val inComingCallIntent = Intent(context, AperturaN4Remota::class.java)
        inComingCallIntent.putExtra("N4REMOTE_INCOMING_CALL", deepLinkValue)
        requireActivity().startActivity(inComingCallIntent)
        requireActivity().finish()
      }
      DeepLinkActivity.n4RemoteType ->{
        AperturaN4Remota.configFlujo(AperturaN4Remota.OrigenFlujoN4Enum.UPGRADE_N2_N4)
        val n4RemoteIntent = Intent(context, AperturaN4Remota::class.java)
        requireActivity().startActivity(n4RemoteIntent)
        requireActivity().finish()
      }
      DeepLinkActivity.adnType ->{
        val deepLinkAdnIntent = Intent(context, ADNActivity::class.java)
        deepLinkAdnIntent.putExtra(ADN.TRIGGER_KEY, ADN.TRIGGER.NOTIFICATION)

        // The host is finished first and started from afterwards, in the same order as the
        // purchaseAirTimeType branch.
        requireActivity().finish()
        requireActivity().startActivity(deepLinkAdnIntent)
      }

      DeepLinkActivity.saludType ->{
        // Hands off to launchSata with the SataConfig origin; the host is not finished here.
        launchSata(requireActivity(), SataConfig.origin)
      }

      DeepLinkActivity.pushTutorialType ->{
        // flowId 1 opens remittances, while 2 and 3 both open own-credit payment; any other number
        // does nothing. An empty or non-numeric flowId throws NumberFormatException.
        when(flowId.toInt()){
          1 -> startActivity(Intent(activity, RemesasActivity::class.java))
          2 -> startActivity(Intent(activity, PayCreditOwnActivity::class.java))
          3 -> startActivity(Intent(activity, PayCreditOwnActivity::class.java))
        }
      }

      // Codes 15 and 16 are literals, not entries in DeepLinkActivity's companion. They must not collide
      // with any named code, or the earlier branch wins.
      15 -> {
        // Marks the start as coming from a notification, passes the payload as NOTIFICATION_DATA
        // and sets needLogin; the host stays open.
        val dAppUnLike = Intent(requireActivity(), CoDiPayActivity::class.java)
        dAppUnLike.putExtra("FROM_PATH_CODI", "FromNotification")
        dAppUnLike.putExtra("NOTIFICATION_DATA", deepLinkValue)
        dAppUnLike.putExtra("needLogin", true)
        requireActivity().startActivity(dAppUnLike)
      }

      16 -> {
        val aforeIntent = Intent(activity, RetiroDesempleoAforeActivity::class.java)
        aforeIntent.putExtra("isPushOrMessageAfore", true)
        requireActivity().startActivity(aforeIntent)
        requireActivity().finish()
      }
      // The air-time purchase screen receives the raw payload under the same key it was read from.
      DeepLinkActivity.purchaseAirTimeType -> {
        val ftyAirTime = Intent(context, FonYouActivity::class.java)
        ftyAirTime.putExtra("VALUE_DEEPLINK",deepLinkValue)
        requireActivity().finish()
        requireActivity().startActivity(ftyAirTime)
      }

      // Buy and sell share one activity; ISBUY picks the direction and ISFROMPRUSH marks the start
      // as coming from a push.
      DeepLinkActivity.buyCashDollarType -> {
          val cashDollarBuy = Intent(activity, CashDollarActivity::class.java)
          cashDollarBuy.putExtra("ISBUY", true)
          cashDollarBuy.putExtra("ISFROMPRUSH", true)
          requireActivity().startActivity(cashDollarBuy)
          requireActivity().finish()
      }
      DeepLinkActivity.sellCashDollarType -> {
          val cashDollarSell=  Intent(activity, CashDollarActivity::class.java)
          cashDollarSell.putExtra("ISBUY", false)
          cashDollarSell.putExtra("ISFROMPRUSH",true)
          requireActivity().startActivity(cashDollarSell)
          requireActivity().finish()
      }

      DeepLinkActivity.airTimeType -> {
          val airTimeViewM = Intent(requireActivity(), AirTimeActivity::class.java)
          startActivity(airTimeViewM)
          requireActivity().finish()
      }
    }

  }

  // Shows the no-promotions result with the presenter's detail text; all three callbacks dismiss
  // and call goToLogin, so this dialog always ends at login.
  override fun showNoPromotionsDialog(detail: String?) {
    Utils.showResultDialog(
        requireActivity().supportFragmentManager,
        false,
        "Operación no realizada",
        "No cuentas con promociones disponibles",
        detail,
        false,
        "",
        true,
        "SALIR",
        object : DialogCallbacks {
          override fun onShow(dialog: DialogInterface) {
            dialog.dismiss()
            goToLogin()
          }

          override fun onStart(dialog: Dialog) {
            dialog.dismiss()
            goToLogin()
          }

          override fun onCancel(dialog: Dialog?) {
            dialog!!.dismiss()
            goToLogin()
          }
        })
  }

  override fun hideLoading() {
    loadingDialog?.dismissLoading()
    loadingDialog = null
  }

  // Both flags are ignored; continuing sends to the phone stored by showTransactionDetail using
  // type 0, and does nothing if it is null.
  override fun onContinue(b: Boolean, b1: Boolean?) {
    userName?.let { sendToPhone(it, 0) }
  }

  // Opens login as the root of a new task; together CLEAR_TASK and NEW_TASK remove every activity
  // of the current task, so Back cannot return into the deep-link flow.
  override fun goToLogin() {
    val intent = Intent(activity, LoginActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Login reads this extra to leave its fingerprint dialog closed.
    intent.putExtra("HIDE_DIALOG_FINGER", true)
    startActivity(intent)
  }

  // Shows the service-error screen with the given code and message, and shows nothing when the
  // message is null.
  override fun showErrorDialog(errorCode: String?, errorMessage: String?) {
    if (errorMessage != null) {
      Utils.showServiceErrorFragment(
        requireActivity().supportFragmentManager,
        "Operación no realizada",
        errorMessage,
        errorCode,
        true,
        "SALIR",
        false,
        "",
        object : DialogCallbacks {
          // Accepting or cancelling closes the host activity and so ends the deep-link flow.
          override fun onStart(dialog: Dialog?) {
            dialog!!.dismiss()
            activity!!.finish()
          }

          override fun onCancel(dialog: Dialog?) {
            dialog!!.dismiss()
            activity!!.finish()
          }

        }
      )
    }
  }


  // Inflates the layout without attaching it, because the fragment manager attaches the returned
  // view itself.
  @SuppressLint("MissingSuperCall")
  override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.activity_main,container,false)

  // Runs in two passes: the first when turns the "DEEPLINK" argument into type and payload, the
  // second opens the matching entry screen. With no arguments hasDeepLink stays false and nothing
  // is shown.
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
    // The cast to the nullable type keeps a null activity, but a host of any other class throws
    // ClassCastException.
    getPresenter().setDeepLinkActivity(activity as DeepLinkActivity?)

    //Handle DeepLink
    if (arguments != null) {
      // A missing key reads as 0, which falls to the else branch unless a named code equals 0.
      val deepLink = requireArguments().getInt("DEEPLINK", 0)
      when (deepLink) {
        DeepLinkActivity.sellCashDollarType-> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.sellCashDollarType
        }
        DeepLinkActivity.buyCashDollarType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.buyCashDollarType
        }
        DeepLinkActivity.notype -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.notype
        }
        DeepLinkActivity.creditType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.creditType
        }
        DeepLinkActivity.elektraType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.elektraType
        }
        DeepLinkActivity.tokenType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.tokenType
          // Only token links also start fetching the public IP, before authentication starts.
          deepLinkValue = requireArguments().getString("VALUE_DEEPLINK", "")
          Utils.fetchPublicIp()
        }
        DeepLinkActivity.sendMobileType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.sendMobileType
          deepLinkValue = requireArguments().getString("VALUE_DEEPLINK", "")
        }
        DeepLinkActivity.adnType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.adnType
        }
        DeepLinkActivity.alcanciaType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.alcanciaType
        }
        DeepLinkActivity.messageCenterType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.messageCenterType
        }
        9 -> {
          hasDeepLink = true
          deepLinkType = 9
          deepLinkValue = requireArguments().getString("VALUE_DEEPLINK", "")
        }
        DeepLinkActivity.incomingCallType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.incomingCallType
          // Incoming-call links take their payload from a separate argument key instead of
          // "VALUE_DEEPLINK".
          deepLinkValue = requireArguments().getString("N4REMOTE_INCOMING_CALL", "")
        }
        DeepLinkActivity.n4RemoteType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.n4RemoteType
          deepLinkValue = ""
        }
        DeepLinkActivity.pushTutorialType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.pushTutorialType
          // A missing "idFlujo" leaves flowId empty, which makes the later toInt call throw.
          flowId = requireArguments().getString("idFlujo", "")
        }
        DeepLinkActivity.saludType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.saludType
        }
        15 -> {
          hasDeepLink = true
          deepLinkType = 15
          deepLinkValue = requireArguments().getString("VALUE_DEEPLINK", "")
        }

        DeepLinkActivity.purchaseAirTimeType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.purchaseAirTimeType
          deepLinkValue = requireArguments().getString("VALUE_DEEPLINK", "")
        }
        16 -> {
          hasDeepLink = true
          deepLinkType = 16
          deepLinkValue = ""
        }
        DeepLinkActivity.airTimeType -> {
          hasDeepLink = true
          deepLinkType = DeepLinkActivity.airTimeType
          deepLinkValue = ""
        }
        else -> {
          // Unknown codes clear both fields, so the second when below does nothing.
          hasDeepLink = false
          deepLinkType = 0
        }
      }
    }

    // Every recognised code except 9 waits for fingerprint authentication; the code is passed on
    // so the success callback can forward it to loadCredentials.
    if (hasDeepLink) {
      when (deepLinkType) {
        DeepLinkActivity.buyCashDollarType -> {
          showAuthDialog(DeepLinkActivity.buyCashDollarType)//BUY CASH DOLLAR
        }
        DeepLinkActivity.sellCashDollarType -> {
          showAuthDialog(DeepLinkActivity.sellCashDollarType)//SELL CASH DOLLAR
        }
        DeepLinkActivity.notype -> {
          showAuthDialog(DeepLinkActivity.notype)
        }
        DeepLinkActivity.creditType -> {
          showAuthDialog(DeepLinkActivity.creditType)
        }
        DeepLinkActivity.elektraType -> {
          showAuthDialog(DeepLinkActivity.elektraType)
        }
        DeepLinkActivity.tokenType -> {
          showAuthDialog(DeepLinkActivity.tokenType)
        }
        DeepLinkActivity.sendMobileType -> {// deeplink de envio por numero celular
          showAuthDialog(DeepLinkActivity.sendMobileType)
        }
        DeepLinkActivity.adnType -> {
          showAuthDialog(DeepLinkActivity.adnType)
        }
        DeepLinkActivity.alcanciaType -> {
          showAuthDialog(DeepLinkActivity.alcanciaType)
        }
        DeepLinkActivity.messageCenterType -> {
          showAuthDialog(DeepLinkActivity.messageCenterType)
        }
        // Password reset is the only link opened without authentication; the payload works as the
        // reset key.
        9 -> {
          showRpFragment(deepLinkValue)
        }
        DeepLinkActivity.incomingCallType -> {
          showAuthDialog(DeepLinkActivity.incomingCallType)
        }
        DeepLinkActivity.n4RemoteType -> {
          showAuthDialog(DeepLinkActivity.n4RemoteType)
        }
        DeepLinkActivity.pushTutorialType -> {
          showAuthDialog(DeepLinkActivity.pushTutorialType)
        }
        DeepLinkActivity.saludType -> {
          showAuthDialog(DeepLinkActivity.saludType)
        }
        15 -> {
          showAuthDialog(15)
        }
        DeepLinkActivity.purchaseAirTimeType -> {
          showAuthDialog(DeepLinkActivity.purchaseAirTimeType)
        }
        16 -> {
          showAuthDialog(16)
        }
        DeepLinkActivity.airTimeType -> {
          showAuthDialog(DeepLinkActivity.airTimeType)
        }

      }
    }
  }

  // Reports a successful QR validation: event 17 is logged when the dialog is requested and event
  // 18 when its onStart callback runs. The title puts in the "NAME_USER" argument through
  // capitalizeFully, so "ABC DEF" becomes "Abc Def".
  override fun showValidationSuccess() {
    LoginEventTracker(context).trackLoginEvent(LoginEvent.LOGIN_TAG_17)
    Utils.showResultDialog(
        requireActivity().supportFragmentManager,
        true,
        getString(
            R.string.qrValidation_success_title,
            WordUtils.capitalizeFully(requireArguments().getString("NAME_USER", ""))
        ),
        "Continúa en tienda.example",
        "",
        true,
        "LISTO",
        false,
        "",
        object : DialogCallbacks {
          // Both callbacks only dismiss the dialog; unlike the other result dialogs this one
          // neither finishes the host nor goes to login.
          override fun onShow(dialog: DialogInterface) {
            dialog.dismiss()
          }

          override fun onStart(dialog: Dialog) {
            dialog.dismiss()
            LoginEventTracker(context).trackLoginEvent(LoginEvent.LOGIN_TAG_18)
          }
        })
  }

  // A null promotion sends the user to login. A key with no branch below does nothing, and each
  // matched key starts its screen with request code 555 and then finishes the host.
  override fun handlePromotion(promotion: CardPromotion?) {
    if (promotion == null) {
      goToLogin()
    } else {

      // Keys 000021 and 000061 open the personal-credit screen with tipoCreditoSolRec 1 and 2 (the
      // second also sets "parati"), while 000079 opens renewal.
      when (promotion.promotionKey) {
        "BDMMensajes-000021" -> {
          val intent = Intent(context, PersonalActivity::class.java)
          intent.putExtra("mensajeOrigen", 2)
          intent.putExtra("tipoCreditoSolRec", 1)
          startActivityForResult(intent, 555)
          requireActivity().finish()
        }

        "BDMMensajes-000061" -> {
          val personalIntent = Intent(context, PersonalActivity::class.java)
          personalIntent.putExtra("mensajeOrigen", 2)
          personalIntent.putExtra("tipoCreditoSolRec", 2)
          personalIntent.putExtra("parati", "parati")
          startActivityForResult(personalIntent, 555)
          requireActivity().finish()
        }

        "BDMMensajes-000079" -> {
          val renewalIntent = Intent(context, RenewalActivity::class.java)
          renewalIntent.putExtra("mensajeOrigen", 2)
          renewalIntent.putExtra("parati", "parati")
          startActivityForResult(renewalIntent, 555)
          requireActivity().finish()
        }
      }
    }
  }


  // Same presenter call as the notype branch of handleOption, except that the phone and type come
  // from the caller; here the option is always notype.
  override fun sendToPhone(numeroCelular: String, type: Int) {
    val userBuc = EncryptUtils.encryptClean(AccountIdProviderImpl().getAccountId())
    getPresenter().contactSupport(userBuc, DeepLinkActivity.notype, numeroCelular, type)

  }


  // The cache is cleared after the superclass has released the view.
  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  fun clearViewCache() {
    if (cachedValues != null) {
      cachedValues.clear()
    }
  }

}
