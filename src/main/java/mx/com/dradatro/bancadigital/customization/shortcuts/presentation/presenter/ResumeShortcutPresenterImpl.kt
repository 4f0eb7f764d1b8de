/*
 * Replays a saved shortcut. executeFlow decrypts the stored request string, parses it by flow id
 * ("1" card payment, "2" account transfer, "3" phone transfer, "17" airtime recharge) and passes
 * it with the auth token to one private flow method. The account, phone and airtime flows first
 * fill in session fields. They then save the shortcut again under a key made of the flow id plus
 * the destination, and only after that send the request. Every call subscribes on the io scheduler
 * and delivers to the view on the Android main thread. The public lookups for accounts,
 * commission, airtime amounts and credit balance feed that same view. loadAirtimeAmountsByAccount
 * stores a card number in companion state that rechargeAirtime reads later, so it has to run first
 * for the card recharge branch to be taken.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter

import android.content.Context
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.AesBytesCipher
import ObmeVia.sendmoney4.SendMoneyRepository
import ObmeVia.sendmoney4.SendMoneyService
import ObmeVia.phonetransfer.PhoneTransferService
import ObmeVia.phonetransfer.PhoneTransferServiceImpl
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.vk.PaymentApi
import ObmeVia.vk.PaymentApiImpl
import ObmeVia.recharge3.RechargeParams
import ObmeVia.recharge3.RechargeResponse
import ObmeVia.recharge3.ServicesTA
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.session.SessionDataRepositoryImpl
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.functions.Action1
import ObmeVia.database.AccountRepository
import ObmeVia.gateway.AccountGateway
import ObmeVia.gateway.AccountGatewayImpl
import ObmeVia.account4.AccountResponse
import ObmeVia.account4.PaymentPlan
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.OperationDetail
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.BaseView
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.SendAccountsView
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShortcutsUtils
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.CompanyAirtimeData
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.TopUpAirtimeData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendMoneyRequest as PhoneTransferRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneReceipt
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements ShortcutsPresenterView, but both of its overrides are empty. All results reach the
 * screen through the BaseView passed to the constructor.
 */
class ResumeShortcutPresenterImpl : ShortcutsPresenterView {
    /**
     * Typed as BaseView but cast to SendAccountsView in most callbacks. The view passed in must
     * also implement SendAccountsView, or those casts throw ClassCastException on the main thread.
     */
    private val view: BaseView
    private val context: Context
    private val location : LocationCache
    /**
     * Built once from the constructor context and used by loadAccounts and both airtime loaders.
     * rechargeAirtime and assignSourceAccount each build their own FrequentPaymentsRepository
     * instead.
     */
    private val shortcutService: FrequentPaymentsService
    /**
     * Assigned only by findOwnCreditAccount when a matching revolving subproduct is found. Because
     * it is lateinit, reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var saldoSubprod : PaymentPlan

    constructor(baseView : BaseView, mContext: Context){
        view = baseView
        context = mContext
        location = LocationCache()
        shortcutService = FrequentPaymentsRepository(mContext)
    }

    /**
     * Builds the subscriber that sendToAccount hands to SendMoneyService.loadAccounts. A response
     * with codigoOperacion 0 goes to showData. Any other code goes to showTitledMessage as
     * description and folio.
     */
    private fun createPayObserver(): rx.Subscriber<TransferResponse?> {
        val payObserver: rx.Subscriber<TransferResponse?> = object : rx.Subscriber<TransferResponse?>() {
            // Only the throwable's message is shown. A null message reaches the view as the text
            // "null", because toString() is called on a nullable String.
            override fun onError(e: Throwable) {
                view.showLoading()
                (view as SendAccountsView).showWarningMessage(e.message.toString())
            }
            override fun onNext(responseTransfer: TransferResponse?) {
                // Each result callback here starts with showLoading, which pairs with the
                // hideLoading the calling flow runs before subscribing.
                view.showLoading()
                if (responseTransfer != null && responseTransfer.codigoOperacion == 0) {
                    (view as SendAccountsView).showData(responseTransfer)
                } else {
                    val description = responseTransfer!!.descripcion
                    val folio = responseTransfer.folio
                    view.showTitledMessage(description, folio)
                }
            }
            override fun onCompleted() {}
        }
        return payObserver
    }

    // ##################### INICIA FLUJO DE TARJETAS CRÉDITO #####################
    private fun payCreditCard(request: CardPaymentRequest, token: AuthResult) {
        // Leaves a Crashlytics log entry, so later crash reports show that this shortcut flow was
        // entered.
        FirebaseCrashlytics.getInstance().log("ResumeShortcutPresenter")
        // When destinationCard is empty nothing is sent and the view gets no callback, not even
        // the hideLoading call below.
        if (request.destinationCard.isNotEmpty()) {
            view.hideLoading()
            // A new PaymentApiImpl is built on every payment, using the presenter's context.
            val paymentApi: PaymentApi = PaymentApiImpl(context)
            // The amount string goes through ResourceUtil.padLeftWithZeros with width 11 and then
            // encryptClean. The operation date is today formatted as dd-MM-yyyy, and the last two
            // flags pass true and request.ownCard.
            paymentApi.pay(
                request.destination,
                request.destinationCard,
                AesBase64Cipher.encryptClean(ResourceUtil.padLeftWithZeros(request.amount.toString(), 11)),
                request.sourceAccount,
                request.description,
                SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance(TimeZone.getTimeZone("GMT-5")).time),
                token.token,
                true,
                request.ownCard
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Subscriber<OperationDetail>() {
                    override fun onError(e: Throwable?) {
                        view.showLoading()
                        (view as SendAccountsView).showWarningMessage(e?.message.toString())
                    }
                    // A code of 0 means success and the OperationDetail goes to showData. Any
                    // other code shows the server description with its folio.
                    override fun onNext(responsePagoTDC: OperationDetail) {
                        view.showLoading()
                        if (responsePagoTDC.codigoOperacion == 0) {
                            (view as SendAccountsView).showData(responsePagoTDC)
                        } else {
                            val description = responsePagoTDC.descripcion
                            val folio = responsePagoTDC.folio
                            view.showTitledMessage(description, folio)
                        }
                    }
                    override fun onCompleted() {}
                })
        }
    }
    // ##################### TERMINA FLUJO DE TARJETAS CRÉDITO #####################

    // ##################### INICIA FLUJO DE TIEMPO AIRE #####################
    private fun rechargeAirtime(request: RechargeParams, token: AuthResult) {
        // hideLoading is called before anything is prepared, and each callback below calls
        // showLoading when the recharge finishes.
        view.hideLoading()
        val rechargeService: FrequentPaymentsService = FrequentPaymentsRepository(context)
        // The session token code, the application name and the token from the auth result are
        // written into the request. The request is serialized below with these values already set.
        request.setTokenCode(SessionDataRepositoryImpl().getTokenCode())
        request.setAplicacion(DefaultUserAgentProvider().getApplicationName())
        request.digitalSignature = token.token
        // dueDate is today in dd/MM/yyyy form with slashes, unlike the dashed dd-MM-yyyy used by
        // the card and account flows.
        request.dueDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance(TimeZone.getTimeZone("GMT-5")).time)
        // The key joins flow id "17", the same id executeFlow dispatches on, with the phone as
        // returned by encryptClean. This ties the stored shortcut to the phone number.
        val idKey = "17" + AesBase64Cipher.encryptClean(request.phone)
        // excludeFieldsWithoutExposeAnnotation makes Gson write only @Expose fields of
        // RechargeParams. The resulting JSON is then encrypted and stored as the shortcut value.
        val shortcutValue =
            AesBase64Cipher.encryptClean(com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
        // The shortcut is saved before the recharge is sent, so it is stored even when the
        // recharge call later fails.
        ShortcutsPresenter().saveShortcut(idKey, shortcutValue, false, true)
        val rechargeObservable : rx.Observable<RechargeResponse?>
        // The card branch is taken only for operatorId 301 with a non-empty companion cardNumber,
        // which loadAirtimeAmountsByAccount sets. For example, operator 301 with cardNumber ""
        // still takes the plain recharge branch.
        if (request.operatorId == 301 && cardNumber != "") {
            // Both branches send the phone decrypted with decryptTrimmed and a newly formatted
            // date. The card branch also appends the card number encrypted with AesBytesCipher.
            rechargeObservable = rechargeService.rechargeWithCard(request.chargeAccount, request.amount, request.operatorId, SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance(TimeZone.getTimeZone("GMT-5")).time), true, request.frequentId,
                AesBase64Cipher.decryptTrimmed(request.phone), request.digitalSignature, request.sku, request.rechargeType, request.packageCode, request.saveFrequent, request.alias, request.company,"",
                ServicesTA(), true, AesBytesCipher.encrypt(cardNumber)
            )
        }else{
            rechargeObservable = rechargeService.recharge(request.chargeAccount, request.amount, request.operatorId, SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance(TimeZone.getTimeZone("GMT-5")).time), true, request.frequentId,
                AesBase64Cipher.decryptTrimmed(request.phone), request.digitalSignature, request.sku, request.rechargeType, request.packageCode, request.saveFrequent, request.alias, request.company,"",
                ServicesTA(), true
            )
        }
        rechargeObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<RechargeResponse?>() {
                override fun onError(e: Throwable?) {
                    view.showLoading()
                    (view as SendAccountsView).showWarningMessage(e?.message.toString())
                }
                override fun onNext(responseRecharge: RechargeResponse?) {
                    view.showLoading()
                    // A code of 0 means success and the RechargeResponse goes to showData. Any
                    // other code shows the description and folio through the SendAccountsView
                    // cast.
                    if (responseRecharge!!.codigoOperacion == 0) {
                        (view as SendAccountsView).showData(responseRecharge)
                    } else {
                        val description = responseRecharge.descripcion
                        val folio = responseRecharge.folio
                        (view as SendAccountsView).showTitledMessage(description, folio)
                    }
                }
                override fun onCompleted() {}
            })
    }
    // ##################### TERMINA FLUJO DE TIEMPO AIRE #####################

    // ##################### INICIA FLUJO DE ENVIAR A CUENTAS #####################
    private fun sendToAccount(request: SendMoneyRequest, token: AuthResult) {
        view.hideLoading()
        // Each call builds a new SendMoneyRepository with a new SessionDataRepositoryImpl.
        val sendMoneyService: SendMoneyService = SendMoneyRepository(SessionDataRepositoryImpl())
        // The destination card is decrypted and encrypted again with encryptClean, so it ends up
        // in encryptClean form whatever form it was stored in.
        val temp = AesBase64Cipher.decryptTrimmed(request.destination.tarjeta)
        // The amount and origin are decrypted so the shortcut JSON below holds them in clear form.
        // They are encrypted again after the shortcut is saved.
        request.amount = AesBase64Cipher.decryptTrimmed(request.amount)
        request.destination.tarjeta = AesBase64Cipher.encryptClean(temp)
        request.origin = AesBase64Cipher.decryptTrimmed(request.origin)
        // When the decrypted, trimmed destination is exactly 13 characters long, password is set
        // from destination.tipo before serialization. For any other length password is left as
        // parsed.
        if(AesBase64Cipher.decryptTrimmed(request.destination.tarjeta).trim().length == 13){
            request.password = request.destination.tipo
        }
        // shortcutJson is filled from the request before the stored value is serialized, so the
        // value JSON is built after that field is set.
        request.shortcutJson = AesBase64Cipher.encryptClean(com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
        // The key joins flow id "2" with the destination card passed through
        // Utils.encryptUrlIfNeeded.
        val key = "2" + Utils.encryptUrlIfNeeded(request.destination.tarjeta)
        val value = AesBase64Cipher.encryptClean(com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
        ShortcutsPresenter().saveShortcut(key, value, false, true)

        // After saving, origin and amount are encrypted again for the transfer call. This reverses
        // the decryption done above for the shortcut JSON.
        request.origin = AesBase64Cipher.encryptClean(request.origin)
        request.amount = AesBase64Cipher.encryptClean(request.amount)
        // The token is sent encrypted with encryptClean, together with the session token code and
        // the application name.
        request.setToken(AesBase64Cipher.encryptClean(token.token))
        request.setTokenCode(SessionDataRepositoryImpl().getTokenCode())
        request.setAplicacion(DefaultUserAgentProvider().getApplicationName())
        request.operationDate = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance(TimeZone.getTimeZone("GMT-5")).time)
        request.ip = if(request.destination.idBanco != "127") PreferenceManager.getDefaultSharedPreferences(
            BadApplication.getAppContext()).getString("ipSpei", "0.0.0.0")!! else "0.0.0.0"
        // Coordinates are read from ILocationObject at send time, so they are whatever that object
        // holds at that moment.
        request.longitude = ILocationObject.longitude
        request.latitude = ILocationObject.latitude

        // The prepared request and the pay observer from createPayObserver go to the service's
        // loadAccounts call, and that observer reports the transfer result.
        sendMoneyService.loadAccounts(createPayObserver(), request)
    }

    /**
     * Finds the source and destination accounts to preselect for a shortcut. cardOrigin is matched
     * against card and account numbers. For flow "2" the decrypted shortcut's destination card is
     * also matched.
     */
    fun assignSourceAccount(cardOrigin : String, shortcut : String, idFlow: String){
        // Accounts come from a new FrequentPaymentsRepository, and the flag false is passed along
        // with the subscriber.
        FrequentPaymentsRepository(context).fetchAllAccounts(object : rx.Subscriber<AccountListResponse?>() {
            override fun onCompleted() {
            }
            override fun onError(e: Throwable?) {
                (view as SendAccountsView).showWarningMessage(e?.message.toString())
            }
            override fun onNext(accounts: AccountListResponse?) {
                // With no allowed accounts, an error text is shown and no account is selected.
                if (accounts!!.accountAllowedsAux.size == 0) {
                    view.showErrorMessage("No hay suficiente saldo en tus cuentas.")
                    return
                }
                // The first allowed account is the default source when none of the accounts
                // matches cardOrigin.
                var sourceAccount = accounts.accountAllowedsAux[0]
                var destinyAccount : AccountProduct? = null
                // Only flow "2" has a destination to look up. For every other flow
                // shortcutDestinyCard is null and destinyAccount stays null.
                val validateShortcut = idFlow == "2"
                val shortcutDestinyCard : String? = if(validateShortcut) {
                    val clearShortcut = AesBase64Cipher.decryptTrimmed(shortcut)
                    val temp = ShortcutsUtils.parseFlowJson(clearShortcut, idFlow, true, false) as SendMoneyRequest
                    AesBase64Cipher.decryptTrimmed(temp.destination.tarjeta)
                }else {
                    null
                }

                // A later source match replaces an earlier one, but the loop stops at the first
                // destination match. Example: with accounts [A, B, C], C matching cardOrigin and B
                // matching the destination, the loop breaks at B and the source stays A.
                for (j in 0 until accounts.accountAllowedsAux.size) {
                    if(accounts.accountAllowedsAux[j].cardNumber == cardOrigin)
                        sourceAccount = accounts.accountAllowedsAux[j]
                    else if (accounts.accountAllowedsAux[j].accountNumber == cardOrigin)
                        sourceAccount = accounts.accountAllowedsAux[j]

                    if((shortcutDestinyCard != null && accounts.accountAllowedsAux[j].cardNumber == shortcutDestinyCard) || accounts.accountAllowedsAux[j].accountNumber == shortcutDestinyCard){
                        destinyAccount = accounts.accountAllowedsAux[j]
                        break
                    }
                }
                (view as SendAccountsView).showSelectedAccount(sourceAccount,  accounts.accountAllowedsAux,destinyAccount)
            }
        },false)
    }

    /**
     * Asks shortcutService for the accounts tied to amount and shows their allowed list. Errors
     * show only the message text.
     */
    fun loadAccounts(amount: Double) {
        shortcutService.fetchAccountsAbove(object : rx.Subscriber<AccountListResponse>() {
            override fun onNext(accountsAvaliableMapper: AccountListResponse) {
                accountsAvaliableMapper.accountAllowedsAux;
                (view as SendAccountsView).showAccounts(accountsAvaliableMapper.accountAllowedsAux)
            }
            override fun onError(e: Throwable) {
                (view as SendAccountsView).showWarningMessage(e.message.toString())
            }
            override fun onCompleted() {
            }
        }, amount)
    }

    /**
     * Looks up the revolving credit subproduct whose decrypted card number equals numCard, and
     * shows its balance.
     */
    fun findOwnCreditAccount(numCard: String) {
        val realm = RealmProvider.getInstance()
        // The list is created for each call and filled inside the callback, so results from
        // earlier calls are never mixed in.
        val subproductCreditList: MutableList<PaymentPlan> = ArrayList()
        val accountRepository = AccountRepository(realm)
        accountRepository.getAccounts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<AccountResponse> {
                override fun call(accountResponse: AccountResponse) {
                    // A null saldoCredito or null productList leaves the list empty, and the view
                    // then gets no callback.
                    if (accountResponse.saldoCredito != null) {
                        if (accountResponse.saldoCredito.productList != null) {
                            for (creditPlan in accountResponse.saldoCredito.productList) {
                                for (subproduct in creditPlan.subproducts) {
                                    // Only subproducts with revolvingProduct equal to 1 are
                                    // collected.
                                    if (subproduct.revolvingProduct == 1) subproductCreditList.add(subproduct)
                                }
                            }
                        }
                    }
                    // The first subproduct whose decrypted card number equals numCard is kept in
                    // saldoSubprod and shown. If none matches, the view gets no callback.
                    if (subproductCreditList.size > 0) {
                        for (j in subproductCreditList.indices) {
                            if (numCard == AesBase64Cipher.decryptTrimmed(subproductCreditList[j].cardNumber)) {
                                saldoSubprod = (subproductCreditList[j])
                                (view as SendAccountsView).showBalance(saldoSubprod)
                                break
                            }
                        }
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    (view as SendAccountsView).showWarningMessage(e.message.toString())
                }
            })
    }

    /**
     * Asks for the commission and limits of a transfer from origen to destino, and shows them in a
     * limit dialog.
     */
    fun requestSpeiCommission(origen: String, destino: String) {
        view.hideLoading()
        // The gateway is wrapped in lazy, but .value is read a few lines below, so it is built on
        // every call.
        val accountService: Lazy<AccountGateway> = lazy { AccountGatewayImpl(SessionDataRepositoryImpl()) }
        val commissionRequest = DestinationAccountRequest()
        commissionRequest.setAplicacion(DefaultUserAgentProvider().getApplicationName())
        commissionRequest.setTokenCode(SessionDataRepositoryImpl().getTokenCode())
        commissionRequest.originAccount = origen
        // Only the destination goes through Utils.encryptUrlIfNeeded. The origin is sent exactly
        // as given.
        commissionRequest.destinationAccount = Utils.encryptUrlIfNeeded(destino)
        accountService.value.getCommission(commissionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<ResponseGetCommission> {
                override fun call(commission: ResponseGetCommission) {
                    view.showLoading()
                    // Code 0 opens the limit dialog with the limited flag, the limit amount, the
                    // destination bank id and the limit message. Any other code shows the
                    // description and folio.
                    if (commission.codigoOperacion == 0) {
                        (view as SendAccountsView).showLimitDialog(commission.montoLimitado, commission.montolimite, commission.destino.idBanco, commission.mensajeMontoLimitado)
                    } else {
                        val description = commission.descripcion
                        val folio = commission.folio
                        (view as SendAccountsView).showTitledMessage(description, folio)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    view.showLoading()
                    (view as SendAccountsView).showWarningMessage(e.message.toString())
                }
            })
    }
    // ##################### TERMINA FLUJO DE ENVIAR A CUENTAS #####################

    // ##################### INICIA FLUJO DE ENVIAR A TELÉFONO #####################
    private fun sendToPhone(request : PhoneTransferRequest, token: AuthResult){
        // As in the other send flows, hideLoading comes first and showLoading runs in each
        // callback.
        view.hideLoading()
        val phoneTransferService: PhoneTransferService = PhoneTransferServiceImpl(DefaultUserAgentProvider(), SessionDataRepositoryImpl())
        // This date uses the es-MX locale, but the dd-MM-yyyy pattern produces only digits and
        // dashes.
        request.operationDate = SimpleDateFormat("dd-MM-yyyy", Locale("es","MX")).format(Calendar.getInstance(TimeZone.getTimeZone("GMT-5")).time)
        // The token is encrypted with encryptClean before the shortcut JSON is built, so the
        // stored JSON holds it in that form.
        request.setToken(AesBase64Cipher.encryptClean(token.token))
        // amountText takes the decrypted amount only so it is in clear form inside the shortcut
        // JSON. Further down it is encrypted again from that clear value.
        request.amountText = AesBase64Cipher.decryptTrimmed(request.amount)
        // Only the source account and the first destination are decrypted for the shortcut. Any
        // further entries in destinations are left as received.
        request.sourceAccount = AesBase64Cipher.decryptTrimmed(request.sourceAccount)
        request.destinations[0] = AesBase64Cipher.decryptTrimmed(request.destinations[0])
        // jsonShortcut is filled before the stored value is serialized, the same order the account
        // flow uses for shortcutJson.
        request.jsonShortcut = AesBase64Cipher.encryptClean(com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
        // The key joins flow id "3" with the clear first destination passed through
        // Utils.encryptUrlIfNeeded.
        val key = "3" + Utils.encryptUrlIfNeeded(request.destinations[0])
        val value = AesBase64Cipher.encryptClean(com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
        ShortcutsPresenter().saveShortcut(key, value, false, true)

        // The source, amountText and first destination are encrypted again for sending.
        // request.amount itself is never changed in this method.
        request.sourceAccount = AesBase64Cipher.encryptClean(request.sourceAccount)
        request.amountText = AesBase64Cipher.encryptClean(request.amountText)
        request.destinations[0] = AesBase64Cipher.encryptClean(request.destinations[0])
        request.longitude = ILocationObject.longitude
        request.latitude = ILocationObject.latitude

        // A receipt with operationCode 0 goes to showData. Any other code shows the description
        // and folio.
        phoneTransferService.executeTransfer(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<SendPhoneReceipt>() {
                override fun onError(e: Throwable?) {
                    view.showLoading()
                    (view as SendAccountsView).showWarningMessage(e?.message.toString())
                }

                override fun onNext(responseSendPhone: SendPhoneReceipt) {
                    view.showLoading()
                    if (responseSendPhone.operationCode == 0) {
                        (view as SendAccountsView).showData(responseSendPhone)
                    } else {
                        val description = responseSendPhone.description
                        val folio = responseSendPhone.folio
                        (view as SendAccountsView).showTitledMessage(description, folio)
                    }
                }

                override fun onCompleted() {}
            })
    }
    // ##################### TERMINA FLUJO DE ENVIAR A TELÉFONO #####################
    //OBSERVABLES DE TIEMPOS AIRE
    fun loadAirtimeAmounts(amount:String, operatorId: Int) {
        // Loads the top-up amounts of operatorId and preselects the entry whose sku equals amount.
        // The view gets the whole list and the selected entry, which may be null.
        view.hideLoading()
        shortcutService.getFrequentCompanies()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<FrecuentAirtimeResponse> {
                override fun call(responseFrequentsAirtimeData: FrecuentAirtimeResponse) {
                    var amounts: List<TopUpAirtimeData> = ArrayList()
                    var selectedAmount : TopUpAirtimeData? = null
                    // Only companies[0] is searched. amounts comes from the last operator with a
                    // matching id, and selectedAmount from the first sku match. Example: with
                    // operatorId 5 and amount "A2", amounts [A1, A2] selects A2.
                    if (responseFrequentsAirtimeData.codigoOperacion == 0) {
                        if (responseFrequentsAirtimeData.companies != null) {
                            for (operator in responseFrequentsAirtimeData.companies[0].operators) {
                                if(operator.operatorId == operatorId){
                                    amounts = operator.amounts
                                    for (topUpData in operator.amounts){
                                        if(topUpData.sku == amount){
                                            selectedAmount = topUpData
                                            break
                                        }
                                    }
                                }
                            }
                            (view as SendAccountsView).showFrequentCompanies(amounts,selectedAmount)
                        }else {
                            (view as SendAccountsView).showInfo(context.getString(R.string.lbl_no_companies))
                        }
                    } else{
                        val description = responseFrequentsAirtimeData.descripcion
                        val folio = responseFrequentsAirtimeData.folio
                        (view as SendAccountsView).showTitledMessage(description, folio)
                    }
                    // showLoading runs after every outcome of a delivered response: success, no
                    // companies, or an error code.
                    view.showLoading()
                }
            },
                object : Action1<Throwable> {
                    override fun call(t: Throwable) {
                        view.showLoading()
                        (view as SendAccountsView).showWarningMessage(t.message.toString())
                    }
                }
            )
    }
    /**
     * Works like loadAirtimeAmounts, but asks for the companies of the encrypted account. It also
     * refreshes the shared card number that rechargeAirtime checks.
     */
    fun loadAirtimeAmountsByAccount(amount:String, operatorId: Int, cuenta : String) {
        view.hideLoading()
        shortcutService.getFrequentCompany(AesBase64Cipher.encryptClean(cuenta) )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<FrecuentAirtimeResponse> {
                override fun call(responseFrequentsAirtimeData: FrecuentAirtimeResponse) {
                    // A card number is stored only when the response has a non-blank one.
                    // Otherwise any earlier value is cleared.
                    if(responseFrequentsAirtimeData.cardNumber != null && !responseFrequentsAirtimeData.cardNumber.isNullOrBlank()){
                        // This uses AesBase64Cipher.decrypt rather than decryptTrimmed, and
                        // setCardNumber then trims the result.
                        val cardNumber = AesBase64Cipher.decrypt(responseFrequentsAirtimeData.cardNumber)
                        setCardNumber(cardNumber)
                    } else {
                        setCardNumber("")
                    }
                    // From here on the logic matches loadAirtimeAmounts: only companies[0] is
                    // searched, the last matching operator supplies the amounts, and the first
                    // matching sku is selected.
                    var amounts: List<TopUpAirtimeData> = ArrayList()
                    var selectedAmount : TopUpAirtimeData? = null
                    if (responseFrequentsAirtimeData.codigoOperacion == 0) {
                        if (responseFrequentsAirtimeData.companies != null) {
                            for (operator in responseFrequentsAirtimeData.companies[0].operators) {
                                if(operator.operatorId == operatorId){
                                    amounts = operator.amounts
                                    for (topUpData in operator.amounts){
                                        if(topUpData.sku == amount){
                                            selectedAmount = topUpData
                                            break
                                        }
                                    }
                                }
                            }
                            (view as SendAccountsView).showFrequentCompanies(amounts,selectedAmount)
                        }else {
                            (view as SendAccountsView).showInfo(context.getString(R.string.lbl_no_companies))
                        }
                    } else{
                        val description = responseFrequentsAirtimeData.descripcion
                        val folio = responseFrequentsAirtimeData.folio
                        (view as SendAccountsView).showTitledMessage(description, folio)
                    }
                    // The same showLoading closes every delivered response, just as in
                    // loadAirtimeAmounts.
                    view.showLoading()
                }
            },
                object : Action1<Throwable> {
                    override fun call(t: Throwable) {
                        view.showLoading()
                        (view as SendAccountsView).showWarningMessage(t.message.toString())
                    }
                }
            )
    }
    // ##################### PARA EL FLUJO DE TIEMPO AIRE #####################
    companion object{
        // Clear card number used for operator 301 recharges
        private var cardNumber = ""
    }

    /**
     * Stores the trimmed card number in the companion object. Every presenter instance shares it,
     * so a value set through one instance is seen by another instance's rechargeAirtime.
     */
    fun setCardNumber(tarjetaClara:String){
        cardNumber = tarjetaClara.trim()
    }
    // ##################### PARA EL FLUJO DE TIEMPO AIRE #####################

    // ##################### INICIA MÉTODO GENERAL DE EJECUCIÓN #####################
    fun executeFlow(token: AuthResult, idFlow: String, strRequest : String){
        // Each branch decrypts strRequest, parses it for its flow id and casts it to that flow's
        // request type. A type that does not match throws ClassCastException. Any other id does
        // nothing and the view gets no callback.
        when(idFlow){
            "1"  -> {
                val json = AesBase64Cipher.decryptTrimmed(strRequest)
                val flow = ShortcutsUtils.parseFlowJson(json, idFlow, true, false) as CardPaymentRequest
                payCreditCard(flow,token)
            }
            "2"  -> {
                val json = AesBase64Cipher.decryptTrimmed(strRequest)
                val flow = ShortcutsUtils.parseFlowJson(json, idFlow, true, false) as SendMoneyRequest
                sendToAccount(flow, token)
            }
            "3"  -> {
                val json = AesBase64Cipher.decryptTrimmed(strRequest)
                // Only the phone flow passes true as the last parseFlowJson flag. The other three
                // flows pass false.
                val flow = ShortcutsUtils.parseFlowJson(json, idFlow, true,true) as PhoneTransferRequest
                sendToPhone(flow, token)
            }
            "17"  -> {
                val json = AesBase64Cipher.decryptTrimmed(strRequest)
                val flow = ShortcutsUtils.parseFlowJson(json, idFlow, true, false) as RechargeParams
                rechargeAirtime(flow, token)
            }
        }
    }
    // ##################### TERMINA MÉTODO GENERAL DE EJECUCIÓN #####################

    override fun showError(cause: String) {
    }

    /**
     * Empty, like showError. This presenter reports all results through its view instead.
     */
    override fun showDialog(description: String, folio: String) {
    }

}
