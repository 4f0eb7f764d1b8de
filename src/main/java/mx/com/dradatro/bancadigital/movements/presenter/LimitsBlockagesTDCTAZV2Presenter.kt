/*
 * Loads the signed-in user's cards for a limits-and-blockages screen and saves changed limits and
 * blockage flags for one card. It can fetch the device's last location first, then asks the card
 * repository for the account's cards off the main thread. It filters the cards by BIN prefix and
 * by type code, maps them to CardDetailResponse items and hands them to the view. A save encrypts
 * the token and card number into a CardOperationRequest2, sends it through the movements
 * interactor, and answers with a success or error dialog that ends the activity. The presenter's
 * context must be a FragmentActivity, because every result path casts it to one.
 */
package mx.com.dradatro.bancadigital.movements.presenter

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.cvv.CardApi
import ObmeVia.cvv.CardApiImpl
import ObmeVia.cvv3.CardRepository
import ObmeVia.cvv3.CardRepositoryImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.AuthTokenContracts.AuthResult
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.legacy.CardsView
import ObmeVia.card.CardImageMap

import android.app.Dialog
import android.content.Context
import android.location.Location
import android.os.Handler

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapterV2
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.CardDetail
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse
import mx.com.dradatro.bancadigital.location.LocationService2
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTDCTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTdcAnalytics
import mx.com.dradatro.bancadigital.movements.interactor.MovementsDataInteractor
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor2
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest2
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LimitsBlockagesExecuteTAZResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

/**
 * The view is passed in and kept in its own field rather than taken from TiPresenter's attached
 * view, so dialogs and progress calls work whether or not ThirtyInch has attached it.
 */
class LimitsBlockagesTDCTAZV2Presenter(
    private val context: Context?,
    limitsBlockagesTDCTAZViewV2: CardsView
) : TiPresenter<CardsView>() {

    private val view: CardsView = limitsBlockagesTDCTAZViewV2
    /**
     * Holds the card-fetch subscription so that it is tied to this presenter's lifecycle.
     */
    private val lifecycleProvider = SubscriptionManager(this)
    /**
     * Cache for the display name that getUserName fills and the success dialog reads. It stays an
     * empty string until getUserName has run once.
     */
    private var userName: String? = ""

    private val configRepository: CardRepository = CardRepositoryImpl()
    private val movementsInteractor: MovementsDataInteractor

    private val requestFactory: CardApi

    /**
     * Written by the save subscriber's onNext and read in its onCompleted. It is a presenter
     * field, so it keeps the most recent stored response from one save to the next.
     */
    private var lastResponse: LimitsBlockagesExecuteTAZResponse? = null

    /**
     * Supplies the token code for save requests. It is a separate SessionDataRepositoryImpl
     * instance, not the one shared with the interactor.
     */
    private val requestHelper: SessionDataRepositoryImpl

    private val tokenHelper: DefaultUserAgentProvider

    init {
        // the interactor and the card api share one session repository
        val sessionData = SessionDataRepositoryImpl()
        movementsInteractor = MovementsInteractor2(null, sessionData)
        requestHelper = SessionDataRepositoryImpl()
        tokenHelper = DefaultUserAgentProvider()
        requestFactory = CardApiImpl(sessionData)
    }

    /**
     * Builds the subscriber for one save call. The visible flag and account name are captured here
     * so that the result dialogs can use them after the network call completes.
     */
    private fun createSubscriber(
        visible: Boolean,
        accountName: String
    ) = object : Subscriber<LimitsBlockagesExecuteTAZResponse>() {
        override fun onCompleted(): Unit = run {
            view.showProgress()
            // The outcome is decided only once the stream completes, from the value onNext stored.
            // If nothing was stored, completion only calls showProgress and no dialog appears.
            val response = lastResponse
            if (response != null) {
                // An operation code of 0 means success. Any other code, for example 14, is sent to
                // analytics as the string "14" and leads to the generic failure dialog.
                if (response.codigoOperacion == 0) {
                    LimitsBlockagesTdcAnalytics(context).trackLimitsBlockages(
                        LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_15,
                        "",
                        "",
                        accountName,
                        ""
                    )
                    // This cast throws if the context is not a FragmentActivity, and a null
                    // context fails here too.
                    val fm = (context as FragmentActivity).supportFragmentManager
                    // The title uses the cached name, so the name only appears in it if
                    // getUserName was called earlier. Otherwise the title starts with ", guardaste
                    // los cambios".
                    val title = getCachedUserName() + ", guardaste los cambios"
                    val acceptText = context.getString(R.string.ACEPTAR)
                    Utils.showResultDialog(
                        fm,
                        true,
                        title,
                        "Podrás volver a actualizar tus límites mensuales de compra y bloqueos por tipo de operación desde la configuración de tu tarjeta.",
                        "",
                        true,
                        acceptText,
                        false,
                        "",
                        object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                LimitsBlockagesTdcAnalytics(context).trackLimitsBlockages(
                                    LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_16,
                                    "",
                                    "",
                                    accountName,
                                    ""
                                )
                                // The visibility flag computed in saveLimitsBlockages reaches the
                                // view only here, after the user accepts the success dialog, and
                                // just before the activity finishes.
                                view.setCardsVisible(visible)
                                dialog.dismiss()
                                context.finish()
                            }
                        },
                        null
                    )
                } else {
                    LimitsBlockagesTdcAnalytics(context).trackLimitsBlockages(
                        LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_17,
                        response.codigoOperacion.toString(),
                        "",
                        accountName,
                        ""
                    )
                    val fm = (context as FragmentActivity).supportFragmentManager
                    Utils.showServiceErrorFragment(
                        fm,
                        "Operación no realizada",
                        "Por el momento no podemos procesar tu solicitud, intenta más tarde",
                        "",
                        true,
                        "",
                        true,
                        "",
                        object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                                context.finish()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                context.finish()
                            }
                        })
                }
            }
        }

        // Any transport or stream error shows the connectivity message and finishes the activity
        // when the dialog is accepted or cancelled. No analytics event is sent on this path.
        override fun onError(e: Throwable) {
            view.showProgress()
            val fm = (context as FragmentActivity).supportFragmentManager
            Utils.showServiceErrorFragment(fm,
                "Operación no realizada",
                "Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.",
                "",
                true,
                "",
                true,
                "",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        context.finish()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        context.finish()
                    }
                })
        }

        // Stores only the response; all UI work waits for onCompleted.
        override fun onNext(limitsBlockagesTAZResponse: LimitsBlockagesExecuteTAZResponse) {
            lastResponse = limitsBlockagesTAZResponse
        }
    }

    // true when the first six digits of the card match none of the bins
    fun matchesBin(bines: List<String>, numcard: String): Boolean {
        for (str in bines) {
            // Numbers shorter than eight characters are never compared, so they count as matching
            // no BIN. An empty bin list also gives true.
            if (numcard.length < 8) {
                continue
            }
            // Example: with bins ["123456"], the card "1234567890123456" returns false and is
            // excluded by the caller, while "1234567" returns true.
            if (numcard.substring(0, 6) == str) {
                return false
            }
        }
        return true
    }

    /**
     * Sends one limits/blockages update. The progress call here is paired with showProgress in the
     * subscriber's onCompleted or onError.
     */
    fun saveLimitsBlockages(
        token: AuthResult,
        option: String?,
        cardNumber: String?,
        amount: String?,
        bandaOb: String,
        alphaLib1: String?,
        alphaLib2: String?,
        numericLib1: String?,
        numericLib2: String?,
        banDli1: String,
        banDli2: String,
        nameAccount: String
    ) {
        view.hideProgress()

        // Only the token and the card number are encrypted. Amount, option and the band and
        // library fields go out as given.
        val operationRequest2 = CardOperationRequest2()
            .setToken(AesBase64Cipher.encryptClean(token.getToken()))
            .setOption(option)
            .setCardNumber(AesBase64Cipher.encryptClean(cardNumber))
            .setAmount(amount)
            .setBandOb(bandaOb)
            .setAlphaLib1(alphaLib1)
            .setAlphaLib2(alphaLib2)
            .setNumericLib1(numericLib1)
            .setNumericLib2(numericLib2)
            .setDliBand1(banDli1)
            .setDliBand2(banDli2)

        // The token code and application name are set after the builder chain, as plain
        // properties.
        operationRequest2.tokenCode = requestHelper.getTokenCode()
        operationRequest2.aplicacion = tokenHelper.getApplication()

        // The trim removes every character at or below a space, including control characters,
        // before the case-insensitive compare. Example: bandaOb " n ", banDli1 "S", banDli2 "S"
        // gives true, and all three "S" gives false.
        val visible =
            if (bandaOb.trim { it <= ' ' }.uppercase() == "N" || banDli1.trim { it <= ' ' }.uppercase() == "N" || banDli2.trim { it <= ' ' }
                    .uppercase() == "N"
            ) {
                true
            } else {
                false
            }
        movementsInteractor.executeLimitsBlockages(
            createSubscriber(
                visible,
                nameAccount
            ), operationRequest2
        )
    }

    fun getContext(): Context? = context;

    /**
     * flag1, flag2 and flag3 are forwarded to fetchCardInfo. numCard picks which card goes first
     * when more than one is found.
     */
    fun getDetailCard(
        numacc: String,
        flag1: Boolean,
        flag2: Boolean,
        numCard: String,
        latitude: String?,
        longitude: String?,
        flag3: Boolean,
        flag4: Boolean
    ) {

        view.hideProgress()
        // An empty account number never reaches the repository: it shows an error dialog that
        // finishes the activity and only schedules showProgress.
        if (numacc.isEmpty()) {
            if (context != null) {
                val accept = context.getString(R.string.btn_accept)
                context.showSimpleDialog(
                    "",
                    "No se pudo obtener la información",
                    accept,
                    onAccept = { dialogInterface, _ ->
                        (context as FragmentActivity).finish()
                        dialogInterface.dismiss()
                    },
                    onDismiss = { dialogInterface ->
                        (context as FragmentActivity).finish()
                        dialogInterface.dismiss()
                    }
                )
            }
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one. The 400 ms delay runs showProgress after the dialog has been requested.
            Handler().postDelayed(
                { this.view.showProgress() },
                400
            )
            return
        }
        // The network call runs on the io scheduler and results arrive on the main thread.
        // deliverLatestToView(this) holds the latest result until the presenter's view is
        // attached.
        lifecycleProvider.manageSubscription(
            configRepository.fetchCardInfo(
                if (numacc.isEmpty()) "" else AesBase64Cipher.encryptClean(
                    numacc
                ), latitude, longitude,
                flag1, flag2, flag3
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(object : Action1<ConsultCardsResponse> {
                    override fun call(detailData: ConsultCardsResponse) {
                        if (detailData.codigoOperacion == 0) {
                            val lstCardDetailResponses = ArrayList<CardDetailResponse>()
                            val bins = detailData.bins
                            val cardImages = CardImageMap()
                            // The cards list is asserted non-null, so a successful response with
                            // no cards list throws inside this callback.
                            for (tarjeta: CardDetail in detailData.cards!!) {
                                // Card numbers arrive encrypted and are decrypted once here. The
                                // plain value feeds both the BIN check and the image lookup.
                                val cardNumber = AesBase64Cipher.decryptTrimmed(tarjeta.cardNumber)

                                // A missing bins list is treated as empty, which keeps every card
                                // that passes the type check.
                                if (matchesBin((bins
                                        ?: ArrayList()), cardNumber)
                                ) {
                                    // Cards of any of these ten type codes are skipped. Any other
                                    // type, including an empty one, is kept.
                                    if ("TG" != tarjeta.type && "T1" != tarjeta.type && "T2" != tarjeta.type
                                        && "T3" != tarjeta.type && "T4" != tarjeta.type && "LD" != tarjeta.type && "DP" != tarjeta.type && "WZ" != tarjeta.type && "EL" != tarjeta.type && "BJ" != tarjeta.type

                                    ) {
                                        val statusLock = tarjeta.feest
                                        val flagLock =
                                            "BLOQUEADA" == statusLock.uppercase() || "CANCELADA" == statusLock.uppercase() || "ROBADA" == statusLock.uppercase() || "PERDIDA" == statusLock.uppercase()

                                        // Status text is compared upper-cased, so "Bloqueada" sets
                                        // blocked to 1. CANCELADA, ROBADA and PERDIDA all set
                                        // cancelled to 1, and any other status leaves both at 0.
                                        // The image key is the first eight digits, so the
                                        // decrypted number must have at least eight characters.
                                        // Status, previous bank and previous account come from the
                                        // response as a whole, not from the card.
                                        val response = CardDetailResponse()
                                            .setCardNumber(cardNumber)
                                            .setCardDescription(tarjeta.cardDescription)
                                            .setFeest(tarjeta.feest)
                                            .setBlocked(if ("BLOQUEADA" == statusLock.uppercase()) 1 else 0)
                                            .setCancelled(if ("CANCELADA" == statusLock.uppercase() || "ROBADA" == statusLock.uppercase() || "PERDIDA" == statusLock.uppercase()) 1 else 0)
                                            .setAtmLimit(tarjeta.atmLimit)
                                            .setPosLimit(tarjeta.posLimit)
                                            .setReplacementCommission(
                                                AesBase64Cipher.decryptTrimmed(
                                                    tarjeta.comisionReposicion.total
                                                )
                                            )
                                            .setType(tarjeta.type)
                                            .setImage(cardImages.getImage(cardNumber.substring(0, 8)))
                                            .setParticipation(tarjeta.participation)
                                            .setCreditLimit(tarjeta.creditLimit)
                                            .setVirtualFlag(tarjeta.virtualFlag)
                                            .setStatus(detailData.status)
                                            .setPreviousBank(detailData.previousBank)
                                            .setPreviousAccount(detailData.previousAccount)
                                            .setMonthlyOwnAtm(tarjeta.monthlyOwnAtm)
                                            .setMonthlyOwnPos(tarjeta.monthlyOwnPos)
                                            .setOwnAtm(tarjeta.ownAtm)
                                            .setOwnPos(tarjeta.ownPos)
                                            .setCardSetup(tarjeta.cardSetup)
                                            .setPreviousYearTax(tarjeta.previousYearTax)
                                        lstCardDetailResponses.add(response)
                                    }
                                }
                            }
                            // If every card was filtered out, the user sees "Sin Tarjetas" and the
                            // activity finishes whichever way the dialog closes.
                            if (lstCardDetailResponses.isEmpty()) {
                                if (context != null) {
                                    val accept = context.getString(R.string.btn_accept)
                                    context.showSimpleDialog("", "Sin Tarjetas", accept,
                                        onAccept = { dialogInterface, _ ->
                                            (context as FragmentActivity).finish()
                                            dialogInterface.dismiss()
                                        },
                                        onDismiss = { dialogInterface ->
                                            (context as FragmentActivity).finish()
                                            dialogInterface.dismiss()
                                        }
                                    )
                                }
                            } else {
                                // With a single card, neither reordering nor prefix filtering
                                // happens.
                                if (lstCardDetailResponses.size > 1) {
                                    moveCardToFront(numCard, lstCardDetailResponses)
                                }
                                val adapter = CardPagerAdapterV2(context, lstCardDetailResponses)
                                // The view receives the list in its final order, with the
                                // requested card first when it was found.
                                view.showCards(lstCardDetailResponses)
                            }
                        } else {
                            if (context != null) {
                                // A non-zero operation code shows the server's description. A null
                                // description becomes an empty message in the dialog wrapper.
                                val detailsError = detailData.descripcion
                                val accept = context.getString(R.string.btn_accept)
                                context.showSimpleDialog("", detailsError, accept,
                                    onAccept = { dialogInterface, _ ->
                                        (context as FragmentActivity).finish()
                                        dialogInterface.dismiss()
                                    },
                                    onDismiss = { dialogInterface ->
                                        (context as FragmentActivity).finish()
                                        dialogInterface.dismiss()
                                    }
                                )
                            }
                        }
                        // Runs on success and on a non-zero operation code, always 400 ms after
                        // the dialogs are requested.
                        Handler().postDelayed(
                            { view.showProgress() },
                            400
                        )
                    }
                },
                    object : Action1<Throwable> {
                        // Errors are logged without a tag. The view's progress is restored and a
                        // generic service error dialog is shown, which finishes the activity when
                        // closed.
                        override fun call(throwable: Throwable) {
                            AppLogger.logException(
                                "",
                                throwable.message, throwable.cause
                            )
                            Handler().postDelayed(
                                { view.showProgress() },
                                400
                            )
                            if (context != null) {
                                val error = context.getString(R.string.general_error_service)
                                val errorAcept = context.getString(R.string.btn_accept)
                                context.showSimpleDialog("", error, errorAcept,
                                    onAccept = { dialogInterface, _ ->
                                        (context as FragmentActivity).finish()
                                        dialogInterface.dismiss()
                                    },
                                    onDismiss = { dialogInterface ->
                                        (context as FragmentActivity).finish()
                                        dialogInterface.dismiss()
                                    }
                                )
                            }

                        }
                    })
        )
    }

    /**
     * Formats the login value and caches it for the success dialog title. The cache is written
     * before the non-null assertion, so a null result is stored and then throws.
     */
    fun getUserName(): String {
        val name = Utils.formatNomina(Utils.getLoginSecondValue())
        userName = name
        return name!!
    }

    /**
     * Returns the cache only and never formats. The value is an empty string before getUserName
     * has run.
     */
    fun getCachedUserName(): String? = userName

    fun cardsView(): CardsView = view

    /**
     * Adds the device's last known location to the card request. When the location stream fails,
     * latitude and longitude are sent as "0.0".
     */
    fun getDetailCardWithLocation(
        numCta: String,
        flag1: Boolean,
        flag2: Boolean,
        numCard: String,
        flag3: Boolean,
        flag4: Boolean
    ) {
        try {
            // The location stream is subscribed without a scheduler, so its callbacks run on
            // whatever thread it emits on. getDetailCard then posts through a Handler bound to
            // that thread.
            LocationService2(context).lastLocation
                .subscribe(object : Action1<Location> {
                    override fun call(locationAut: Location) {
                        getDetailCard(
                            numCta, flag1, flag2, numCard,
                            locationAut.latitude.toString(),
                            locationAut.longitude.toString(), flag3, flag4
                        )
                    }
                },
                    object : Action1<Throwable> {
                        // A location failure does not stop the card fetch, which still runs with
                        // zero coordinates.
                        override fun call(throwable: Throwable) {
                            AppLogger.logException(
                                "ConfigCardPresenterImpl",
                                throwable.message, throwable.cause
                            )
                            getDetailCard(
                                numCta, flag1, flag2, numCard,
                                "0.0", "0.0", flag3, flag4
                            )
                        }
                    })
        } catch (e: SecurityException) {
            // If subscribing throws SecurityException, only this log happens. getDetailCard is
            // never called, so no cards or dialog are shown.
            AppLogger.logException("ConfigCardPresenterImpl", e.message, e.cause)
        }

    }

    /**
     * Keeps only cards whose first six digits equal those of numCard, and moves the card equal to
     * numCard to the front. Both numCard and every numTarjeta need at least six characters.
     * Example: for [A=111111.., B=222222.., C=111111..] with numCard equal to C, A is kept, B and
     * C are removed, and C is reinserted, giving [C, A].
     */
    fun moveCardToFront(numCard: String, lstCardDetailResponses: ArrayList<CardDetailResponse>) {
        val iterator = lstCardDetailResponses.listIterator()
        var cardMovePosition: CardDetailResponse? = null
        while (iterator.hasNext()) {
            val nextCard = iterator.next()
            // The matched card shares numCard's prefix, so the prefix check below never calls
            // remove a second time on the same element.
            if (numCard == nextCard.numTarjeta) {
                iterator.remove()
                cardMovePosition = nextCard
            }
            // Runs for every card, including those before the match, so cards with another prefix
            // are dropped even when numCard is not in the list.
            if (numCard.substring(0, 6) != nextCard.numTarjeta.substring(0, 6)) {
                iterator.remove()
            }
        }
        // If numCard was not found, the list is only filtered by prefix and keeps its order.
        cardMovePosition?.let {
            lstCardDetailResponses.add(0, it)
        }
    }
}

/**
 * A one-button notice: onAccept runs on the button, onDismiss when the dialog is cancelled (back
 * or outside tap), so both can end the screen the same way.
 */
private fun Context.showSimpleDialog(
    title: String?,
    message: String?,
    positiveText: String,
    onAccept: (android.content.DialogInterface, Int) -> Unit,
    onDismiss: (android.content.DialogInterface) -> Unit
) {
    // The named arguments match only the imported showSimpleDialog, so this call goes there and
    // does not recurse into the wrapper. A null message becomes an empty string, and passing no
    // negative text gives a single-button dialog.
    showSimpleDialog(
        title = title,
        message = message ?: "",
        textBtnPositive = positiveText,
        textBtnNegative = null,
        listenerPositive = onAccept,
        cancelListener = onDismiss
    )
}
