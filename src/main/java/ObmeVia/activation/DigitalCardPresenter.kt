package ObmeVia.activation

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.card.CardImageMap
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.cvv.CardApi
import ObmeVia.cvv.CardApiImpl
import ObmeVia.cvv3.CardRepository
import ObmeVia.cvv3.CardRepositoryImpl
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.token.CardKeyResponse
import ObmeVia.token.CardRequest
import ObmeVia.token.CardTokenRequest
import ObmeVia.token.SeedResponse
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.ConsultCardsResponse
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Locale

/**
 * Drives the digital card screen. After the user authenticates, the card's CVV is shown either as
 * the card service generates it (with its validity in "MM:SS") or, for cards under the new
 * tokenization, as the device generates it from the card's seed every 180 seconds
 * ([ObmeVia.cardcode.CardCodeGenerator]). Both are refreshed when their time runs out; the
 * countdowns tick once per second.
 */
class DigitalCardPresenter(private val context: Context, private val digitalCardView: DigitalCardView) : TiPresenter<DigitalCardView>() {

    private val cardRepository: CardRepository = CardRepositoryImpl()
    private val cardApi: CardApi = CardApiImpl(SessionDataRepositoryImpl())
    private val imageMap = CardImageMap()
    private val timerHandler = Handler(Looper.getMainLooper())
    private var cvvTick: Runnable? = null
    private var tokenTick: Runnable? = null

    private var cardState = ""
    private var cardNumber = ""
    private var accountNumber = ""
    private var step = 0
    /** The card uses the new tokenization: its CVV is generated on the device from a seed. */
    private var requestPending = false
    /** The token of the last successful authentication, sent with every CVV or seed request. */
    private var authToken = ""
    private var expiryDate = ""

    fun setCardState(state: String) {
        cardState = state
    }

    fun setCardNumber(number: String) {
        cardNumber = number
    }

    fun setAccountNumber(number: String) {
        accountNumber = number
    }

    fun setStep(step: Int) {
        this.step = step
    }

    fun setRequestPending(pending: Boolean) {
        requestPending = pending
    }

    /** The card's validity date as the card list gives it (e.g. "2029-03"); empty before it is loaded. */
    fun getExpiryDate(): String = expiryDate

    /** The drawable name of the card's issuer, from the first eight digits of its number. */
    fun getBinIssuer(card: String): String {
        val plain = if (card.length >= 8 && card.take(8).all { it.isDigit() }) card else AesBase64Cipher.decryptTrimmed(card) ?: ""
        return if (plain.length >= 8) imageMap.getImage(plain.substring(0, 8)) else "img_generica_vacia"
    }

    /**
     * Loads the cards of the given accounts and takes, for the card on screen, its validity date
     * and its purchase limit ceiling; the limit row follows.
     */
    fun loadAccounts(accounts: Array<String>) {
        accounts.filter { it.isNotEmpty() }.forEach { account ->
            cardRepository.fetchCardInfo(AesBase64Cipher.encryptClean(account), ILocationObject.getLatitude(), ILocationObject.getLongitude(), false, false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onCards(response) }, { error -> AppLogger.logException(TAG, error.message, error.cause) })
        }
        digitalCardView.showCreditLimit()
    }

    private fun onCards(response: ConsultCardsResponse) {
        if (response.codigoOperacion != 0) return
        response.cards?.firstOrNull { AesBase64Cipher.decryptTrimmed(it.cardNumber) == cardNumber || it.cardNumber == cardNumber }?.let { card ->
            expiryDate = card.validityDate ?: ""
            digitalCardView.showNeighborhood(card.posLimit)
        }
    }

    /** Asks the user to authenticate; on success the CVV is requested, otherwise the screen closes. */
    fun openAuthDialog() {
        val activity = context as? FragmentActivity ?: return
        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthStatus(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog.dismissFromParent()
                        authToken = result?.token ?: ""
                        if (requestPending) reloadTokenizedCard() else reloadCardDetails()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        dialog.dismissFromParent()
                        digitalCardView.showMapLoading()
                    }
                    else -> {}
                }
            }
        })
        dialog.show(activity.supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /** Asks the card service for a new CVV of the card on screen. */
    fun reloadCardDetails() {
        digitalCardView.hideLoading()
        val request = CardTokenRequest()
        request.setOption(OPTION_CVV)
        request.setToken(AesBase64Cipher.encryptClean(authToken))
        request.setVirtualCardNumber(AesBase64Cipher.encryptClean(cardNumber))
        request.setLatitude(ILocationObject.getLatitude())
        request.setLongitude(ILocationObject.getLongitude())
        cardRepository.subscribeCardEvents(object : Subscriber<CardKeyResponse>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                AppLogger.logException(TAG, e.message, e.cause)
                digitalCardView.showLoading()
                digitalCardView.showStreet(context.getString(R.string.general_error_service))
            }

            override fun onNext(response: CardKeyResponse) {
                digitalCardView.showLoading()
                val key = response.generatedKey
                if (response.codigoOperacion == 0 && key != null && key.length >= 3) {
                    digitalCardView.showAddress(cardNumber, key, response.cvvTime)
                } else {
                    digitalCardView.showStreet(response.descripcion ?: context.getString(R.string.general_error_service))
                }
            }
        }, request)
    }

    /** Asks the card service for the card's seed and generates the CVV and expiry from it. */
    fun reloadTokenizedCard() {
        digitalCardView.hideLoading()
        val request = CardRequest()
        request.setOption(OPTION_SEED)
        request.setCard(AesBase64Cipher.encryptClean(cardNumber))
        request.setToken(AesBase64Cipher.encryptClean(authToken))
        request.setLatitude(ILocationObject.getLatitude())
        request.setLongitude(ILocationObject.getLongitude())
        cardRepository.subscribeCardUpdates(object : Subscriber<SeedResponse>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                AppLogger.logException(TAG, e.message, e.cause)
                digitalCardView.showLoading()
                digitalCardView.showStreet(context.getString(R.string.general_error_service))
            }

            override fun onNext(response: SeedResponse) {
                digitalCardView.showLoading()
                val seed = response.seed
                if (response.codigoOperacion == 0 && !seed.isNullOrEmpty()) {
                    digitalCardView.showTokenizedCard(cardApi.createCardInfo(seed))
                } else {
                    digitalCardView.showStreet(response.descripcion ?: context.getString(R.string.general_error_service))
                }
            }
        }, request)
    }

    /** Seconds as "m:ss", e.g. 95 gives "1:35". */
    fun formatMinutes(seconds: Int): String {
        val safe = if (seconds < 0) 0 else seconds
        return String.format(Locale.US, "%d:%02d", safe / 60, safe % 60)
    }

    /** Schedules the next second of the device-generated CVV's countdown. */
    fun startCountdown(progress: Int) {
        tokenTick?.let { timerHandler.removeCallbacks(it) }
        if (progress <= 0) return
        tokenTick = Runnable { if (view != null) digitalCardView.showMarkerCount(progress - 1) }.also {
            timerHandler.postDelayed(it, 1000L)
        }
    }

    /** Schedules the next second of the service CVV's countdown. */
    fun startTokenTimer(progress: Int) {
        cvvTick?.let { timerHandler.removeCallbacks(it) }
        if (progress <= 0) return
        cvvTick = Runnable { if (view != null) digitalCardView.showZoom(progress - 1) }.also {
            timerHandler.postDelayed(it, 1000L)
        }
    }

    override fun onDetachView() {
        cvvTick?.let { timerHandler.removeCallbacks(it) }
        tokenTick?.let { timerHandler.removeCallbacks(it) }
        super.onDetachView()
    }

    companion object {
        private val TAG: String = DigitalCardPresenter::class.java.simpleName
        /** Option codes of the CVV and seed requests. */
        private const val OPTION_CVV = "1"
        private const val OPTION_SEED = "1"
    }
}
