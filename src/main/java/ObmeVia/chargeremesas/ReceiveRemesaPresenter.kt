/*
 * Drives the collection of an incoming remittance and the promotion that may follow it, between a
 * view, a remote data source and a navigator. showRemesaDetail stores the entity and sends an
 * encrypted charge request, and handleReceiveResponse routes the reply to a receipt, a
 * pending-deposit card or an error message. showConfirmation then queries promotions for that
 * stored entity. handleSendResponse picks a promotion code and confirms it, and
 * handlePromotionResponse reports the result through the shared promotion entity. Subscriptions
 * share one CompositeDisposable that hideLoading disposes while dropping the view and interactor,
 * so the interactor calls belong before hideLoading.
 */
package ObmeVia.chargeremesas

import android.content.Context
import android.os.Bundle
import ObmeVia.service14.ApiService as CatalogInteractor
import ObmeVia.service14.ApiServiceImpl as CatalogInteractorImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.AesEncryptor
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.promotions.PromotionConfirmRequest
import ObmeVia.promotions.PromotionItem
import ObmeVia.promotions.PromotionQueryRequest
import ObmeVia.promotions.PromotionQueryResponse
import ObmeVia.remesa.RemesaCobroView
import ObmeVia.remesa.RemesaNavigator
import ObmeVia.remesa.RemesaPromotionView
import ObmeVia.remesa.RemesaRemoteDataSource
import ObmeVia.state.UiState
import io.reactivex.disposables.CompositeDisposable
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.FolioOperacionResponse
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaChargeRequest
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaPromotionEntity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements RemesaCobroView's callbacks while reporting to a RemesaPromotionView. view and
 * interactor are nullable so hideLoading can release them, while router stays for the presenter's
 * lifetime.
 */
class ReceiveRemesaPresenter(
    private val context: Context,
    private var view: RemesaPromotionView?,
    private var interactor: RemesaRemoteDataSource?,
    private val router: RemesaNavigator) : RemesaCobroView{

    /**
     * Entity of the remittance being collected. Each showRemesaDetail call replaces it, and the
     * request builders, the lookup helpers and handleReceiveResponse read it.
     */
    private var remesa = RemesaEntity()

    /**
     * Promotion state shown to the view. findPromotionCode fills amountPromotion; isSuccess
     * becomes true only after a successful confirmation and false in updatePromotion.
     */
    private var promotion = RemesaPromotionEntity()

    /**
     * Holds the charge, promotion query and promotion confirm subscriptions so hideLoading can
     * cancel them together. Once disposed, RxJava disposes any later add immediately.
     */
    private val disposables = CompositeDisposable()

    private val catalogInteractor: CatalogInteractor = CatalogInteractorImpl()
    /**
     * Guard for showConfirmation. It is cleared on the first call and set back nowhere here, so
     * the promotion query goes out at most once per presenter.
     */
    private var canSend = true

    /**
     * Both providers are created non-null and never reassigned here, which the !! uses in the
     * request builders rely on.
     */
    private var sessionToken: SessionDataRepositoryImpl? = SessionDataRepositoryImpl()
    private var userAgentProvider: DefaultUserAgentProvider? = DefaultUserAgentProvider()

    /**
     * Fallback for every failed promotion step and for showError's failure: it ends the loading
     * state and shows the promotion as not applied.
     */
    private fun updatePromotion() {

        view?.showNavigationAction(UiState.Done)

        promotion.isSuccess = false

        view?.showPromotion(promotion)
    }

    /**
     * Builds the charge request. Session token and user agent come from the providers, sensitive
     * fields are AES/Base64 encrypted and trimmed, and amounts are padded to 15 digits first. The
     * three catalogue ids come from helpers reading this.remesa, which showRemesaDetail assigns
     * before calling here so it matches the parameter.
     */
    private fun buildChargeRequest(
        remesa: RemesaEntity,
        token: String,
        asesor: String,
        centoCostos: String
    ): RemesaChargeRequest {
        val request = RemesaChargeRequest()

        request.tokenCode = sessionToken!!.getSessionToken()
        request.aplicacion = userAgentProvider!!.getUserAgent()

        request.mtcn = AesBase64Cipher.encrypt(remesa.mtcn).trim()
        request.cuenta = AesBase64Cipher.encrypt(remesa.accountNum).trim()
        request.token = AesBase64Cipher.encrypt(token).trim()
        request.qr = remesa.optionQR
        request.parcial = remesa.isPartial
        // When the charge is not partial, the placeholder is fifteen zeros, the width padAmount
        // yields, so padAmount returns it unchanged.
        request.montoParcial =
            AesBase64Cipher.encrypt(padAmount(if (remesa.isPartial) remesa.partialAmount else "000000000000000")).trim()
        request.monto = AesBase64Cipher.encrypt(padAmount(remesa.mntoPagoRaw)).trim()
        request.foto = ""
        request.descripcion = "BAZ ANDROID"
        request.latitud = ILocationObject.latitude.toDouble()
        request.longitud = ILocationObject.longitude.toDouble()
        request.idOperacion = remesa.idOperation
        request.numeroAsesor = asesor
        request.centroCostos = centoCostos
        // A blank reason is sent as an empty string; otherwise it is upper-cased with the default
        // locale.
        request.motivo = if (remesa.reason.isNotBlank()) remesa.reason.toUpperCase() else ""
        request.idParentesco = getParentescoCode()
        request.idTransaccionalidad = getOperationNumber()
        request.idMontoMensual = getTransactionAmount()
        return request
    }

    // Strips separators and left-pads the digits with zeros up to 15 characters
    private fun padAmount(amount: String): String {
        val montoSinFormato = amount.replace(".", "").replace(",", "")
        var rellenoMonto = ""
        // Example: "1,234.50" becomes "123450" (6 digits), and the loop runs for i = 6..14, adding
        // 9 zeros to give "000000000123450". A value of 15 or more digits gets no padding and is
        // not truncated.
        for (i in montoSinFormato.length..14) {
            rellenoMonto += "0"
        }
        rellenoMonto += montoSinFormato
        return rellenoMonto
    }

    /**
     * Maps the chosen money range text to its catalogue id by exact match on descripcionTxMonto.
     * It returns an empty string when nothing matches, including for an empty list.
     */
    private fun getTransactionAmount(): String {

        val type = remesa.transaccionalidadMontos.find { it.descripcionTxMonto != null && it.descripcionTxMonto ==  remesa.moneyRange  }

        return type?.id ?: ""
    }

    /**
     * Same lookup for the relationship text, returning idParentesco as an Int, or 0 when no entry
     * matches.
     */
    private fun getParentescoCode(): Int {

        val relation = remesa.listRealation.find { it.txtParentesco != null && it.txtParentesco ==  remesa.relation  }

        return relation?.idParentesco?.toInt() ?: 0
    }

    /**
     * Same lookup for the number-of-operations text, returning its id or an empty string.
     */
    private fun getOperationNumber(): String {

        val type = remesa.transaccionalidadOperaciones.find { it.descripcionTxOperacion != null && it.descripcionTxOperacion ==  remesa.numberOperations  }

        return type?.id ?: ""
    }

    /**
     * Returns the code of the first item whose type is "11", stripped of "$" and "." and followed
     * by "00", so "$50.00" becomes "500000". It also stores the raw code in
     * promotion.amountPromotion. It returns "0" when no item matches; items must not be null,
     * which handleSendResponse ensures by checking the size first.
     */
    private fun findPromotionCode(items: List<PromotionItem>?): String {
        items!!.forEach {
            if (it.type == "11") {

                promotion.amountPromotion = it.code!!

                return "${it.code!!.replace("$", "").replace(".", "")}00"
            }
        }
        return "0"
    }

    /**
     * Tears down the presenter. It clears view and interactor so later callbacks do nothing
     * through view?, and disposes pending subscriptions; methods using interactor!! must not run
     * after this.
     */
    override fun hideLoading() {
        view = null
        interactor = null
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Loads adviser information for a branch code and a cost-center number from the catalog
     * service, showing the loading state meanwhile. A non-zero operation code shows the service
     * description as an error.
     */
    override fun showError(codigoSuc: String, codigoCeco: Int) {
        view?.showNavigationAction(UiState.Initial)
        // The fetch is subscribed on the IO scheduler and observed on the Android main thread, so
        // the view callbacks run on the UI thread.
        catalogInteractor.fetchByIndex(codigoSuc, codigoCeco)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.showNavigationAction(UiState.Done)

                    if (response.getCodigoOperacion() == 0) {
                        view?.showAdviserInfo(response)
                    } else {
                        view?.showOperationError(response.getDescripcion(), "Aceptar", "")
                    }
                },
                { error ->
                    error.message
                    view?.showNavigationAction(UiState.Done)
                    view?.showOperationError(
                        context.getString(R.string.something_wrong_title),
                        "Aceptar",
                        ""
                    )
                    updatePromotion()
                })
    }

    /**
     * Sends the charge for the given remittance. The entity is stored first because the lookups
     * and handleReceiveResponse read the field. A failed call ends loading and shows a closable
     * general service error.
     */
    override fun showRemesaDetail(remesa: RemesaEntity, token: String, asesor: String, centoCostos: String) {
        this.remesa = remesa
        val request = buildChargeRequest(remesa,token, asesor, centoCostos)
        disposables.add(
            interactor!!.sendRemesaCharge(request)
                .subscribe(
                    {

                        handleReceiveResponse(it)
                    },
                    {
                        view?.showNavigationAction(UiState.Done)
                        view?.showConfirmMessage(false, "Operación no realizada",
                            context.getString(R.string.general_error_service), "", true, "CERRAR", false, "")
                    })
        )
    }

    /**
     * Queries promotions for the remittance stored by showRemesaDetail. mtcn is taken from that
     * entity and URL-safe encrypted, the amount is its already encrypted value, and agent and
     * idOperation come from the arguments. A failed query ends loading and shows the promotion as
     * not applied.
     */
    override fun showConfirmation(mtcn: String, amount: String, agent: String, idOperation: String) {
        if (canSend) {
            canSend = false
            view?.showNavigationAction(UiState.Initial)
            val request = PromotionQueryRequest()
            request.aplicacion = userAgentProvider!!.getUserAgent()
            request.tokenCode = sessionToken!!.getSessionToken()
            request.mtcn = AesBase64Cipher.encryptSafeUrl(remesa.mtcn).trim()
            request.monto = remesa.mntoPagoEncrypted
            request.numeroAsesor = agent
            request.idOperacion = idOperation
            disposables.add(
                interactor!!.getRemesaDetail(request)
                    .subscribe(
                        {
                            handleSendResponse(it)
                        },
                        {
                            view?.showNavigationAction(UiState.Done)
                            updatePromotion()
                        })
            )
        }
    }

    /**
     * Routes the charge reply by codigoOperacion. 0 opens the QR or the standard receipt, -210
     * shows the waiting card through the router, and any other value or a null response tracks the
     * failure and shows an error message.
     */
    fun handleReceiveResponse(response: FolioOperacionResponse?) {
        if (response?.codigoOperacion == 0) {
            view?.showNavigationAction(UiState.Done)
            val bundle = Bundle()
            // In the bundle, account number and amount are URL-safe encrypted, while MTCN,
            // operation id and agent go as plain text.
            bundle.putString("RETENTION_NUMBER", response.getFolioRetencion())
            bundle.putString("ACCOUNT_NUMBER", AesBase64Cipher.encryptSafeUrl(remesa.accountNum))
            bundle.putString("MTCN", remesa.mtcn)
            bundle.putString("ID_OP", remesa.idOperation)
            bundle.putString("AGENT", remesa.negocio)
            bundle.putString("AMOUNT", AesBase64Cipher.encryptSafeUrl(remesa.mntoPago))
            // Falls back to false when promoActive is null, matching the entity field below.
            bundle.putBoolean("IS_PROMO_ACT", response.getPromoActiva() ?: false)
            // The entity passed to the receipt also gets the retention folio and the promo flag,
            // defaulting to an empty string and false.
            remesa.apply {
                folioRetencion = response.getFolioRetencion() ?: ""
                isPromoActiva = response.getPromoActiva() ?: false
            }
            // optionQR, also sent as the charge request's qr flag, chooses between the QR receipt
            // and the standard one.
            if (remesa.optionQR) {
                view?.goToQrReceipt(bundle, remesa)
            } else {
                view?.goToReceipt(bundle, remesa)
            }
        } else if (response?.codigoOperacion == -210) {
            // Deposit is still pending: show the waiting card
            view?.showNavigationAction(UiState.Done)
            val successTitle = "${remesa.userName}, tu dinero está en camino"
            // themePosition chooses which animation file plays: the first is used only when the
            // count is zero.
            val status = if (BadApplication.themePosition == 0) "reloj.json" else "reloj_dark.json"
            val card = SuccessCardFragment.Factory.createWithAnimation(
                successTitle,
                "Te notificaremos por medio de un mensaje cuando tu dinero haya sido depositado a tu cuenta.",
                R.drawable.img_clock_waiting,
                "CONTINUAR ",
                status)
            // Continuing from the card records a tracking event and asks the view to hide its
            // progress.
            card.setListener(object : SuccessCardFragment.ButtonListener{
                override fun onContinueClicked3() {
                    RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_32)
                    view?.hideProgress()
                }
            })
            // Both analytics events fire when the waiting card is prepared, before navigation.
            SendRemesasAnalytics(context).trackFlowEvent(SendRemesasTracker.SendRemesasEvent.TAG_2,
                TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.REMESAS_COBRAR_3)
            RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_31,
                "",remesa.mntoPago, response.folio, remesa.negocio)
            // This case navigates through the router rather than the view, passing the card as the
            // custom message with flags 0 and request code -2.
            router.navigateTo(SuccessCardFragment.Factory.logTag, remesa, customMessage = card, flags = 0, requestCode = -2)
        } else {
            // tipoCodigo "V" selects a separate tracking tag. For a null response the nullable
            // equals returns false, and the other tag is sent with the code text "null".
            if (response?.tipoCodigo.equals("V")) {
                RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_34_2)
            } else {
                RemesasReceiveTracker(context).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_34, response?.codigoOperacion.toString())
            }
            // Code -9999 gets a title addressed to the user by name; every other failure uses the
            // generic title.
            val title = if(response?.codigoOperacion == -9999)  "${remesa.userName}, actualiza tus datos para continuar" else "Operación no realizada"
            // A null response or description falls back to the general service error message.
            view?.showSuccessMessage(false, title, response?.descripcion ?: context.getString(R.string.general_error_service), response?.folio ?: "",
                true, "CERRAR", false, "", response?.tipoCodigo ?: "")
        }
    }

    /**
     * Handles the promotion query. With code 0 and at least one item of type "11", it confirms
     * that promotion. An empty list, no matching item, a non-zero code or a null response falls
     * back to updatePromotion, and the last two also track the code.
     */
    fun handleSendResponse(response: PromotionQueryResponse?) {
        if (response?.codigoOperacion == 0) {
            val promotionCode = response.promotions
            val numPromotions = promotionCode?.size ?: 0
            if (numPromotions > 0 && findPromotionCode(promotionCode) != "0") {
                val request = PromotionConfirmRequest()
                request.latitud = ILocationObject.latitude
                request.longitud = ILocationObject.longitude
                request.aplicacion = userAgentProvider!!.getUserAgent()
                request.tokenCode = sessionToken!!.getSessionToken()
                request.idOperacion = remesa.idOperation
                // The code is recomputed by a second findPromotionCode call, which gives the same
                // string for the same list, then encrypted with AesEncryptor before sending.
                request.promoCode = AesEncryptor.encrypt(findPromotionCode(promotionCode).trim(), 22, 31)
                disposables.add(
                    interactor!!.getRemesaStatus(request)
                        .subscribe(
                            {
                                // Loading ends before the confirm result is examined; on failure
                                // updatePromotion ends it instead.
                                view?.showNavigationAction(UiState.Done)
                                handlePromotionResponse(it)
                            },
                            {
                                updatePromotion()
                            })
                )
            } else {
                updatePromotion()
            }
        } else {
            PromotionsRemesasAnalytics(context).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_7, response?.codigoOperacion.toString())
            updatePromotion()
        }
    }

    /**
     * Confirms the outcome. Code 0 marks the stored promotion as successful and shows it with the
     * amount set by findPromotionCode. Anything else, including null, tracks the code and falls
     * back to updatePromotion.
     */
    fun handlePromotionResponse(response: BaseResponse?) {
        if (response?.codigoOperacion == 0) {
            promotion.isSuccess = true

            view?.showPromotion(promotion)
        } else {
            PromotionsRemesasAnalytics(context).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_7, response?.codigoOperacion.toString())
            updatePromotion()
        }
    }
}
