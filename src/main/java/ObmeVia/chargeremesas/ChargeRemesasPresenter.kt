/*
 * Runs a remittance-collection flow and keeps everything it learns in one RemesaEntity.
 * Construction loads the login record and a default account. showMessage sends the encrypted code
 * to the interactor, and handleChargeResponse then shows an error, blocks the amount or fills the
 * entity and opens the confirm fragment. clearFields fetches folio data, whose handler may, if a
 * preference flag is set, request the regex list that isValidAccount checks. Async results are
 * collected in one CompositeDisposable, and showLoading disposes it and drops view and interactor.
 * Handlers that read login with !! need the login observable to have emitted first.
 */
package ObmeVia.chargeremesas

import ObmeVia.accounts2.AccountRepository
import ObmeVia.accounts2.AccountService
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.config.DefaultUserAgentProvider
import io.reactivex.functions.Consumer as ResultConsumer
import ObmeVia.crypto.EncryptWS
import ObmeVia.crypto.KeyedAesCipher
import ObmeVia.card.ProductCodeLists
import ObmeVia.remesa.ErrorDialogView
import ObmeVia.remesa.RemesaCobroRepository
import ObmeVia.remesa.RemesaInputView
import ObmeVia.remesa.RemesaScreenNavigator
import ObmeVia.remittance5.RemittanceApi as ChargeRemesasRepository
import ObmeVia.remittance5.RemittanceApiClient as ChargeRemesasRepositoryImpl
import rx.schedulers.Schedulers
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.state.UiState
import android.content.Context
import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable
import mx.com.dradatro.bancadigital.common.base.BaseSessionAsynchronousRequest
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.common.util.resourceString
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.DatosRemesa
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.MontoTransaccion
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.NumeroOperaciones
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.ComboList
import mx.com.dradatro.bancadigital.remesascobro.data.entity.FolioInfo
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesasRegexResponse
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ReceiveMoneyConfirmFragment as ConfirmAmountFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bazdigitalmovil.R
import org.joda.time.DateTime
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * View and interactor are nullable vars so that showLoading can release them; router stays fixed
 * because navigation happens only from the success path of handleChargeResponse.
 */
class ChargeRemesasPresenter(
    private val context: Context,
    private var view: ErrorDialogView?,
    private var interactor: RemesaCobroRepository?,
    private val router: RemesaScreenNavigator
) : RemesaInputView {

    /**
     * Every interactor subscription is added here so that a single dispose in showLoading cancels
     * them all; anything added after disposal is disposed at once by RxJava.
     */
    private var disposables = CompositeDisposable()
    /**
     * Stays null until the observeLogIn subscription in init delivers a value; formatFirstName and
     * saveFolioInfo dereference it with !!.
     */
    private var login: LogIn? = null

    /**
     * Shared accumulator filled by init, loadAccounts, saveFolioInfo and the charge handler, then
     * parcelled and passed to the confirm screen.
     */
    private val entity = RemesaEntity()
    /**
     * Used as the Bundle key under which the entity is stored for the confirm fragment.
     */
    private val tag = "ChargeRemesasFragmentModel"
    /**
     * Holds the code set by setAmount; isValidAmount compares against it, and an empty value
     * always fails that check.
     */
    private var mtcn  = ""
    /**
     * Empty until handleRegexResponse stores a list; while empty, isValidAccount accepts every
     * input.
     */
    private var patterns: List<String> = emptyList()
    /**
     * Counts submitForm calls; nothing in this class resets it, so every call after the second
     * shows the dialog.
     */
    private var attemptCount = 0

    private val tokenProvider = SessionDataRepositoryImpl()
    private val appInfo = DefaultUserAgentProvider()
    private val chargeRepository: ChargeRemesasRepository = ChargeRemesasRepositoryImpl(tokenProvider)
    private val accountDataSource: AccountService = AccountRepository(tokenProvider)
    private val accountsUseCase: AccountsContract = AccountsPresenter(tokenProvider)
    /**
     * Runs during construction and works because the context constructor property is assigned
     * before body initializers run.
     */
    private val loginUseCase: LogInGateway = createLoginUseCase()
    private val tracker: AnalyticsHelper = AnalyticsHelperImpl()

    init {
        // Login data comes through an RxJava 1 stream that is subscribed on io and delivered on
        // the main thread, so login is written on the main thread.
        loginUseCase.observeLogIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<LogIn> {
                override fun call(l: LogIn?) {
                    login = l
                }
            })

        // preload default account
        accountDataSource.getDefaultAccount()?.let { acct ->
            val num = acct.accountNumber
            // A default account with a null number is handled like having no default account at
            // all, by falling back to loadAccounts.
            if (num != null) {
                // The text for display pairs the description with the masked number, while
                // accountNum holds the decrypted number for later requests.
                entity.accountText = "${acct.description} ${num.maskAccountNumber()}"
                entity.accountNum  = EncryptWS.decryptSafeUrl(num)
                entity.balance     = acct.doubleBalance
            } else {
                // Both this branch and the elvis below go to the product list when no usable
                // default account exists.
                loadAccounts()
            }
        } ?: loadAccounts()
    }

    /**
     * Despite the name, this starts the charge lookup: it shows the initial state, sends the
     * encrypted code and routes a non-null response to handleChargeResponse.
     */
    override fun showMessage(mtcn: String) {
        view?.showNavigationAction(UiState.Initial)
        val req = buildChargeRequest(mtcn)

        // interactor!! throws if showLoading has already cleared the interactor.
        disposables.add(
            interactor!!.getRemesaCharges(req).subscribe(object : ResultConsumer<RemesaFormResponse> {
                override fun accept(res: RemesaFormResponse?) {
                    // The done state is set before the response is handled, so the handler's
                    // dialogs or navigation appear after loading ends.
                    view?.showNavigationAction(UiState.Done)
                    if (res != null) handleChargeResponse(res, mtcn)
                }
            }, object : ResultConsumer<Throwable> {
                // Any failure of the charge call ends in the same generic error dialog with a
                // cancel button; the cause is not inspected.
                override fun accept(err: Throwable?) {
                    view?.showNavigationAction(UiState.Done)
                    view?.showErrorService(
                        "Operación no realizada",
                        context.getString(R.string.general_error_service),
                        "",
                        true,
                        "",
                        true,
                        "CANCELAR"
                    )
                }
            })
        )
    }

    /**
     * Passes only when a code was stored earlier and equals the argument exactly; for example,
     * stored "AB12" against "ab12" fails because the comparison is case-sensitive.
     */
    override fun isValidAmount(mtcn: String): Boolean =
        this.mtcn.isNotBlank() && this.mtcn == mtcn

    /**
     * Passes when at least one stored pattern finds a match anywhere in the input, ignoring case;
     * with patterns ["^[A-Z]{3}\\d"] the input "abc1x" passes.
     */
    override fun isValidAccount(input: String): Boolean {
        if (patterns.isEmpty()) return true
        var matched = false
        for (p in patterns) {
            // A new Regex is compiled for every pattern on every call, and an invalid pattern
            // string throws PatternSyntaxException here.
            if (Regex(p, setOf(RegexOption.IGNORE_CASE)).containsMatchIn(input)) {
                // The loop keeps going after a match; the result does not change, since matched
                // never goes back to false.
                matched = true
            }
        }
        return matched
    }

    override fun setAmount(mtcn: String) {
        this.mtcn = mtcn
    }

    /**
     * Despite the name, this requests folio and identity data for the session and passes a
     * non-null result to handleFolioResponse.
     */
    override fun clearFields() {
        val base = BaseSessionSynchronousRequest().apply {
            aplicacion = appInfo.getUserAgent()
            tokenCode  = tokenProvider.getToken()
        }

        disposables.add(
            interactor!!.getRemesaCobro(base).subscribe(object : ResultConsumer<FolioInfo> {
                override fun accept(res: FolioInfo?) {
                    view?.showNavigationAction(UiState.Done)
                    if (res != null) handleFolioResponse(res)
                }
            }, object : ResultConsumer<Throwable> {
                override fun accept(err: Throwable?) {
                    view?.showNavigationAction(UiState.Done)
                    view?.showErrorService(
                        "Operación no realizada",
                        context.getString(R.string.general_error_service),
                        "",
                        false,
                        "",
                        true,
                        "CERRAR"
                    )
                }
            })
        )
    }

    /**
     * Each call counts one attempt; the first two do nothing visible, and the third and later ones
     * send tracking event TAG_51 and show the wait dialog.
     */
    override fun submitForm() {
        attemptCount++
        if (attemptCount > 2) {
            RemesasReceiveTracker(context)
                .trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_51)
            view?.showMessage(
                false,
                "Revisa tu clave de envío",
                "Verifica que las letras y números coincidan con la clave que te compartieron, " +
                        "si el error persiste, espera 15 minutos para volver a intentarlo.",
                null,
                true,
                "SALIR",
                false,
                ""
            )
        }
    }

    /**
     * Despite the name, this tears the presenter down: it drops view and interactor and cancels
     * pending subscriptions, after which showMessage, clearFields and requestValidation would
     * throw on interactor!!.
     */
    override fun showLoading() {
        view        = null
        interactor  = null
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * The parameter is the code sent to the service; it is encrypted first and then trimmed, so
     * any whitespace the encryption output has at its ends is removed.
     */
    private fun buildChargeRequest(amount: String): RemesaClienteRequest =
        RemesaClienteRequest().apply {
            mtcn      = EncryptWS.encrypt(amount).trim()
            tokenCode = tokenProvider.getToken()
            aplicacion = appInfo.getUserAgent()
        }

    /**
     * A null or empty list leaves the earlier value in place instead of clearing it.
     */
    private fun saveComboLists(show: List<String>?, list: List<String>?) {
        if (!show.isNullOrEmpty())  entity.dropDownsShow  = show
        if (!list.isNullOrEmpty())  entity.dropDownsList  = list
    }

    /**
     * Fallback that takes the first card with a non-null account number from the sendable products
     * of codeSetB.
     */
    private fun loadAccounts() {
        accountsUseCase.loadSendableProducts(
            object : rx.Subscriber<AccountListResponse>() {
                override fun onNext(r: AccountListResponse?) {
                    // Any exception here ends in hideLoading, for example when first finds no card
                    // with a number or the Double cast meets a null balance; fields assigned
                    // before the failing line keep their values.
                    try {
                        val acct = r?.cards?.first { it.accountNumber != null }
                        entity.accountText = acct?.description + " " +
                                acct?.accountNumber?.maskAccountNumber()
                        entity.accountNum  = EncryptWS.decryptSafeUrl(acct?.accountNumber)
                        entity.balance     = acct?.doubleBalance as Double
                    } catch (e: Exception) {
                        view?.hideLoading()
                    }
                }
                // Errors and completion of the account stream are ignored, so a failed load leaves
                // the account fields unset.
                override fun onError(e: Throwable) = Unit
                override fun onCompleted()            = Unit
            },
            ProductCodeLists.codeSetB,
            true
        )
    }

    /**
     * Fetches the list of validation patterns; only handleFolioResponse calls it, and only when
     * the preference flag is on.
     */
    private fun requestValidation() {
        val base = BaseSessionAsynchronousRequest().apply {
            timeStamp  = DateTime.now().toString("yyyyMMmmHHss")
            tokenCode  = tokenProvider.getToken()
            aplicacion = appInfo.getUserAgent()
        }

        disposables.add(
            interactor!!.getRemesaEntity(base).subscribe(
                object : ResultConsumer<RemesasRegexResponse> {
                    // On success this does not call showNavigationAction(Done), unlike the error
                    // path below.
                    override fun accept(a: RemesasRegexResponse?) {
                        if (a != null) handleRegexResponse(a)
                    }
                },
                object : ResultConsumer<Throwable> {
                    override fun accept(e: Throwable?) {
                        view?.showNavigationAction(UiState.Done)
                        view?.showErrorService(
                            "Operación no realizada",
                            context.getString(R.string.general_error_service),
                            "",
                            false,
                            "",
                            true,
                            "CERRAR"
                        )
                    }
                }
            )
        )
    }

    /**
     * The sender name is decrypted with the session token as key and rebuilt as capitalized words;
     * for example, "JUAN  PEREZ" becomes "Juan Perez" because empty pieces from repeated spaces
     * are skipped.
     */
    private fun formatSenderName(encrypted: String): String {
        val decrypted = KeyedAesCipher.decrypt(encrypted, tokenProvider.getToken())
        var result = ""
        var first  = true
        decrypted.split(" ").forEach { word ->
            if (word.isNotEmpty()) {
                if (first) {
                    result = word.lowercase(Locale.getDefault()).capitalize()
                    first  = false
                } else {
                    result += " " + word.lowercase(Locale.getDefault()).capitalize()
                }
            }
        }
        return result
    }

    /**
     * Returns the first non-empty word of the login name, lowercased and capitalized, and stores
     * it in entity.userName; for example, "  MARIA JOSE" gives "Maria". It throws if login is
     * still null.
     */
    private fun formatFirstName(): String {
        val raw = login!!.nombre
        var name = ""
        raw.split(" ").forEach { part ->
            if (name.isEmpty() && part.isNotEmpty()) name = part.lowercase(Locale.getDefault()).capitalize()
        }
        entity.userName = name
        return name
    }

    /**
     * The flag is read from default preferences and is false when the key is missing, so regex
     * validation stays off by default.
     */
    private fun readShowRegexFlag(): Boolean {
        val prefs = getDefaultPreferences()
        return prefs.getBoolean("androidShowRemittancesRegex", false)
    }

    private fun fillRemesaEntity(remesa: DatosRemesa?, amountStr: String) {
        val df = DecimalFormat().apply {
            maximumFractionDigits = 2
            decimalFormatSymbols   = DecimalFormatSymbols(Locale.US)
        }
        val decrypted = EncryptWS.decrypt(remesa?.mntoPago)
        val formatted = df.format(decrypted.toDouble())

        remesa?.let { r ->
            entity.mtcn            = amountStr
            entity.fchEnvio        = r.fchEnvio.orEmpty()
            entity.mntoPagoEncrypted = r.mntoPago as String
            // The unformatted decrypted amount is kept separately because handleChargeResponse
            // compares it numerically.
            entity.mntoPagoRaw     = EncryptWS.decrypt(r.mntoPago)
            entity.mntoPago        = formatted
            entity.monedaDestino   = r.monedaDestino.orEmpty()
            entity.msgRemitente    = r.msgRemitente.orEmpty()
            entity.negocio         = r.negocio.orEmpty()
            entity.paisOrigen      = r.paisOrigen.orEmpty()
            entity.remitente       = formatSenderName(r.remitente as String)
        }
    }

    /**
     * Copies folio fields with empty strings for nulls and adds capitalized surnames from login;
     * it runs before any result code is checked and throws if login is null.
     */
    private fun saveFolioInfo(f: FolioInfo) {
        entity.typeID                  = f.typeID.orEmpty()
        entity.folioIdWithToken        = f.folioIdWithToken.orEmpty()
        entity.catalogueYearIssue      = f.catalogueYearIssue.orEmpty()
        entity.catalogueYearValidity   = f.catalogueYearValidity.orEmpty()
        entity.clasificationFolio      = f.clasificationFolio.orEmpty()
        entity.apPaterno               = login!!.apePaterno.lowercase(Locale.getDefault()).capitalize()
        entity.apMaterno               = login!!.apeMaterno.lowercase(Locale.getDefault()).capitalize()
    }

    /**
     * Builds the monthly-amount combo, with the "Selecciona" placeholder as item 0 so that real
     * options start at index 1; a null description makes !! throw.
     */
    private fun addAmountCombo(list: List<MontoTransaccion>) {
        entity.transaccionalidadMontos = list
        val items = mutableListOf<ClsItemsAdapter>()
        items.add(ClsItemsAdapter().withLabel("Selecciona"))
        list.forEach { m ->
            items.add(ClsItemsAdapter().withLabel(m.descripcionTxMonto!!))
        }
        // comboOptions is cleared on each successful charge response before the combos are added
        // again.
        entity.comboOptions.add(
            ComboList(
                3,
                "ingresoMes",
                resourceString(context, R.string.str_money_range),
                resourceString(context, R.string.str_money_range),
                "",
                items.toList()
            )
        )
        // The entity keeps the mutable list, while the ComboList above gets a copy made by toList.
        entity.amountTranList = items
    }

    /**
     * Same shape as addAmountCombo but with id 2 and key "txnalidad"; since it is called first,
     * its combo comes before the amount combo in comboOptions.
     */
    private fun addOperationsCombo(list: List<NumeroOperaciones>) {
        entity.transaccionalidadOperaciones = list
        val items = mutableListOf<ClsItemsAdapter>()
        items.add(ClsItemsAdapter().withLabel("Selecciona"))
        list.forEach { o ->
            items.add(ClsItemsAdapter().withLabel(o.descripcionTxOperacion!!))
        }
        entity.comboOptions.add(
            ComboList(
                2,
                "txnalidad",
                resourceString(context, R.string.str_operations_remesas),
                resourceString(context, R.string.str_received_monthly),
                "",
                items.toList()
            )
        )
        entity.numTranList = items
    }

    /**
     * Builds the login gateway with its own SessionDataRepositoryImpl instances rather than
     * tokenProvider, plus a location provider backed by a new LocationCache.
     */
    fun createLoginUseCase(): LogInGateway =
        LogInGatewayImpl(
            LogInRepositoryImpl(
                LoginService.Builder(SessionDataRepositoryImpl()).build()
            ),
            SessionDataRepositoryImpl(),
            CombinedLocationProvider(context, LocationCache()),
            DefaultUserAgentProvider()
        )

    // —— response handlers —

    fun handleChargeResponse(response: RemesaFormResponse, mtcn: String) {
        // Dispatches on the operation code; the result leads to a view restore, the confirm
        // screen, a blocking dialog or a tracked error dialog.
        when (response.codigoOperacion) {
            -171 -> {
                val b = Bundle().apply {
                    putInt(  "CODE",        response.codigoOperacion)
                    putString("DESCRIPTION", response.descripcion)
                }
                // Code -171 sends the code and description to the view through a Bundle, the same
                // as the list of codes further down; view!! throws if showLoading has run.
                view!!.onRestoreState(b)
            }

            0 -> {
                // This call stores the first word of the login name in entity.userName before the
                // entity is handed to the confirm screen. login must already be set by the
                // observeLogIn subscription in init, or the !! inside throws.
                formatFirstName()
                fillRemesaEntity(response.remesa, mtcn)
                entity.idOperation     = response.idOperacion.orEmpty()
                entity.folioOperation  = response.folio.orEmpty()

                // The raw lists are saved first, then comboOptions is rebuilt only for the keys
                // named in dropDownsShow, in the order operations then amounts.
                saveComboLists(response.dropDownsShow, response.dropDownsList)
                entity.comboOptions.clear()
                response.dropDownsShow?.let { shows ->
                    if ("txnalidad" in shows) {
                        response.transaccionalidadOperaciones?.let { addOperationsCombo(it) }
                    }
                    if ("ingresoMes" in shows) {
                        response.transaccionalidadMontos?.let { addAmountCombo(it) }
                    }
                }

                // A strict greater-than check: a raw amount of "17000.01" from the business named
                // in the string is blocked with a branch-visit message, while "17000" goes on to
                // the confirm screen.
                if (entity.mntoPagoRaw.toDouble() > 17000.0 && entity.negocio == "Money Gram") {
                    // formatFirstName runs a second time here; it returns the same name and
                    // rewrites the same userName.
                    val title = formatFirstName() + ", no podemos procesar tu solicitud"
                    view?.showErrorService(
                        title,
                        "Por el momento, ${entity.negocio} no opera montos mayores a " +
                                "\$17,000 pesos por la App.\n" +
                                "Tu dinero te espera en sucursal, acude a la más cercana.\n",
                        response.folio,
                        false,
                        "",
                        true,
                        "SALIR",
                        false
                    )
                } else {
                    // The entity is passed twice, as a Parcelable argument under tag and as the
                    // navigator's data.
                    val b = Bundle().apply {
                        putParcelable(tag, entity)
                    }
                    val frag = ConfirmAmountFragment.create().apply {
                        arguments = b
                    }
                    router.navigateTo(
                        tag = ConfirmAmountFragment.TAG,
                        data = entity,
                        fragment = frag,
                        animBegin  = 6,
                        animExit   = 2
                    )
                }
            }

            // These codes follow the same restore path as -171, with no tracking and no done-state
            // update.
            143, 145, -45, -44 -> {
                val b = Bundle().apply {
                    putInt(  "CODE",        response.codigoOperacion)
                    putString("DESCRIPTION", response.descripcion)
                }
                view!!.onRestoreState(b)
            }

            else -> {
                view?.showNavigationAction(UiState.Done)

                // The tracking event depends on the code type: types beginning with "V" send
                // TAG_7_2 and all others send TAG_7, each with the numeric code; a null tipoCodigo
                // throws at !!.
                if (response.tipoCodigo!!.startsWith("V")) {
                    RemesasReceiveTracker(context)
                        .trackNewReceiveRemesasEvent(
                            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_7_2,
                            response.codigoOperacion.toString()
                        )
                } else {
                    RemesasReceiveTracker(context)
                        .trackNewReceiveRemesasEvent(
                            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_7,
                            response.codigoOperacion.toString()
                        )
                }

                // The error dialog shows the service's own description and folio and passes
                // tipoCodigo through; both casts throw if the value is null.
                view?.showErrorMessage(
                    "Operación no realizada",
                    response.descripcion as String,
                    response.folio,
                    true,
                    "",
                    true,
                    "CANCELAR",
                    response.tipoCodigo as String
                )
            }
        }
    }

    /**
     * Patterns are replaced only on code 0 with a non-null list; any other result keeps the
     * earlier list, which may be empty.
     */
    fun handleRegexResponse(r: RemesasRegexResponse) {
        if (r.codigoOperacion == 0) {
            r.listRegex?.let { this@ChargeRemesasPresenter.patterns = it }
        }
    }

    /**
     * Folio data is always saved before dispatch, so every branch below sees the surname fields
     * already filled.
     */
    fun handleFolioResponse(folioInfo: FolioInfo) {
        saveFolioInfo(folioInfo)

        when (folioInfo.codigoOperacion) {
            // Code 0 leads on only to the optional regex fetch; with the flag off, success shows
            // nothing more.
            0    -> if (readShowRegexFlag()) requestValidation()
            -16004 -> {
                // Only this dialog receives the entity itself, along with the folio-with-token
                // value.
                view?.showMessageFinishDialogN2(
                    false,
                    formatFirstName() + ", es necesario verificar tu información",
                    folioInfo.descripcion,
                    folioInfo.folioIdWithToken,
                    true,
                    "CONFIRMAR DATOS",
                    true,
                    "SALIR",
                    null,
                    entity
                )
            }
            -16005 -> {
                view?.showMessageFinishDialogN4(
                    false,
                    formatFirstName() + ", por favor confirma tu identidad.",
                    folioInfo.descripcion,
                    folioInfo.folioIdWithToken,
                    true,
                    "CONFIRMAR DATOS",
                    true,
                    "SALIR"
                )
            }
            -16006 -> {
                // Unlike the next branch, this passes folioIdWithToken instead of folio to the
                // validation dialog.
                view?.showErrorServiceValidateInformation(
                    "Operación no realizada",
                    folioInfo.descripcion,
                    folioInfo.folioIdWithToken,
                    false,
                    "",
                    true,
                    "CERRAR"
                )
            }
            -5109, -5110, -8020 -> {
                view?.showErrorServiceValidateInformation(
                    "Operación no realizada",
                    folioInfo.descripcion,
                    folioInfo.folio,
                    false,
                    "",
                    true,
                    "CERRAR"
                )
            }
            else -> {
                // Any code not listed above ends here, and the numeric code is passed to the
                // dialog as a string; a null description makes the cast throw.
                view?.showMessageFinishDialogElse(
                    false,
                    "Operación no realizada",
                    folioInfo.descripcion as String,
                    folioInfo.folio,
                    false,
                    "",
                    true,
                    "CERRAR",
                    null,
                    folioInfo.codigoOperacion.toString()
                )
            }
        }
    }
}
