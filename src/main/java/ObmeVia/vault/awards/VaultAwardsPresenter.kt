/*
 * Sends vault award requests and turns each reply into calls on a TicketShareView. Each request
 * method calls onShare on the view, then sends one request through VaultRepository on the IO
 * scheduler. The reply is handled on the Android main thread, and each callback calls onClose
 * first. Replies pass through deliverToView, which holds them until a view is attached, and each
 * subscription goes to a handler tied to this presenter's lifecycle. An operation code of 0 leads
 * to showPrizes, showPrizeNames, showError or showMessage. Any other code, or an error, opens a
 * confirm dialog with the reason. getLogInName reads the stored login record synchronously from
 * Realm.
 */
package ObmeVia.vault.awards

import ObmeVia.adapter3.ProductItem
import ObmeVia.crypto2.emptyOrDefault
import ObmeVia.crypto2.encryptAesBase64
import rx.functions.Action1
import ObmeVia.login.LogInRealmDataSource
import rx.android.schedulers.AndroidSchedulers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.schedulers.Schedulers
import ObmeVia.ticket.TicketShareView
import ObmeVia.vault.VaultRepository
import ObmeVia.vault.VaultService
import android.content.Context
import io.realm.Realm
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeFolioRequest
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeResponse
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionRegistration
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.boveda.data.models.VaultResponse
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The view arrives through the constructor, and the request methods call this stored view rather
 * than the view TiPresenter attaches.
 */
class VaultAwardsPresenter(mContext: Context, mVaultAwardsView: TicketShareView): TiPresenter<TicketShareView>() {

    private val TAG: String = VaultAwardsPresenter::class.java.canonicalName
    /**
     * In this class it is only read to resolve R.string.btn_scratch_exit for the dialog button,
     * and it is asserted non-null there.
     */
    val context: Context? = mContext
    /**
     * Bound to this presenter, so subscriptions registered through manageSubscription are
     * unsubscribed when the presenter is destroyed.
     */
    private val subscriptions: SubscriptionManager = SubscriptionManager(this)
    /**
     * Used for all three network calls; it is created here and cannot be passed in from outside.
     */
    private val vaultRepository: VaultService = VaultRepository()

    /**
     * Set from the constructor and not reassigned in this class, so the null check at the start of
     * each request only stops a null view that was passed in.
     */
    private var awardsView: TicketShareView? = mVaultAwardsView

    /**
     * Opens a Realm instance, reads the login record with id 0, and closes the instance before
     * formatting the name. A null or empty name returns an empty string without calling
     * Utils.formatNomina.
     */
    fun getLogInName(): String {
        val realm: Realm = RealmProvider.getRealm()
        // toBlocking().first() waits on the calling thread for the first emission, so the whole
        // method is synchronous.
        val logIn: LogIn = LogInRealmDataSource(realm).findById(0L).toBlocking().first()
        realm.close()
        return if(logIn.nombre == null || logIn.nombre.isEmpty()) "" else Utils.formatNomina(logIn.nombre)
    }

    /**
     * Looks up the prizes tied to a folio and shows them as a list of products; a null folio goes
     * into the request unchanged.
     */
    fun requestVaultAwards(prizeFolio: String?) {
        if (awardsView == null) return
        // onShare here is paired with the onClose that each callback below calls first, once per
        // request.
        awardsView!!.onShare()
        val prizeFolioRequest = PrizeFolioRequest().setPrizeFolio(prizeFolio)
        // subscribeOn runs the request on the IO pool and observeOn moves the reply to the main
        // thread, where the view is touched.
        subscriptions.manageSubscription(vaultRepository.requestPrizes(prizeFolioRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<PrizeResponse> {
                    override fun call(prizeResponse: PrizeResponse) {
                        awardsView!!.onClose()
                        // Code 0 means success; any other code shows the reply's description and
                        // folio, each replaced by an empty string when null.
                        when (prizeResponse.getOperationCode()) {
                            0 -> {
                                // A success reply without EKT discounts shows no list and calls
                                // dismissLoading instead.
                                if(null != prizeResponse.getPrizes()?.getEktDiscounts()) {
                                    val discountsList = ArrayList<ProductItem>()
                                    for (discountsItem in prizeResponse.getPrizes()?.getEktDiscounts()!!) {
                                        // Each item becomes a ProductItem of description and then
                                        // SKU; the string templates turn a null value into the
                                        // text "null" instead of failing.
                                        val discountItem = ProductItem(
                                                "${discountsItem.getSkuDescription()}", "${discountsItem.getSku()}"
                                        )
                                        discountsList.add(discountItem)
                                    }
                                    // Only the list is passed, by name, so showPrizes uses its
                                    // declared defaults for the folio and dates that
                                    // requestTransfer supplies.
                                    awardsView!!.showPrizes(list = discountsList)
                                } else {
                                    awardsView!!.dismissLoading()
                                }
                            }
                            else -> {
                                awardsView!!.showConfirmDialog(
                                    false,
                                    "Operaci\u00f3n no realizada",
                                    prizeResponse.getDescription().orEmpty(),
                                    prizeResponse.getFolio().orEmpty(),
                                    true,
                                    context!!.getString(R.string.btn_scratch_exit),
                                    false, "")
                            }
                        }
                    }
                },
                object : Action1<Throwable> {
                    // Any error, network failure included, shows the same fixed connection message
                    // with an empty folio.
                    override fun call(throwable: Throwable) {
                        awardsView!!.onClose()
                        awardsView!!.showConfirmDialog(
                            false,
                            "Operaci\u00f3n no realizada",
                            "Revisa tu conexion a internet", "",
                            true, context!!.getString(R.string.btn_scratch_exit),
                            false, "")
                    }
                }))
    }

    /**
     * Registers a promotion with the given dates, e-mail, prize type and amount, then shows the
     * products returned with the prize folio and dates from the reply. user, key and iPAddress
     * default to empty strings, which requestCoupon and saveVault depend on.
     */
    fun requestTransfer(registrationId: String?,
                        promotionFolio: String?,
                        startDate: String?,
                        endDate: String?,
                        email: String?,
                        prizeType: String?,
                        amountDesc: String?,
                        user: String? = "",
                        key: String? = "",
                        iPAddress: String? = "") {
        if (awardsView == null) return
        awardsView!!.onShare()
        // User and key are sent encrypted with native key 23; empty values stay empty
        val promotionRegistration = PromotionRegistration()
                .setRegistrationId(registrationId)
                .setPromotionFolio(promotionFolio)
                .setEndDate(endDate)
                .setStartDate(startDate)
                .setEmail(email)
                .setPrizeType(prizeType)
                .setAmountDesc(amountDesc)
                .setUser(if (user == "") "" else encryptAesBase64(user!!, BadApplication.getNativeKey(23)))
                .setKey(if (key == "") "" else encryptAesBase64(key!!, BadApplication.getNativeKey(23)))
                .setIp(iPAddress)
        // The same threading and lifecycle handling as requestVaultAwards; only the request and
        // reply types differ.
        subscriptions.manageSubscription(vaultRepository.registerPromotion(promotionRegistration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverToView(this))
                .subscribe(object : Action1<VaultResponse> {
                    override fun call(vaultResponse: VaultResponse) {
                        awardsView!!.onClose()
                        when (vaultResponse.getOperationCode()) {
                            0 -> {
                                // A success reply with a null product list calls dismissLoading,
                                // while an empty list still reaches showPrizes with no items.
                                if(null != vaultResponse.getProducts()) {
                                    val discountsList = ArrayList<ProductItem>()
                                    for (discountsItem in vaultResponse.getProducts()!!) {
                                        val discountItem = ProductItem(
                                            "${discountsItem.getSkuDescription()}", "${discountsItem.getSku()}"
                                        )
                                        discountsList.add(discountItem)
                                    }
                                    // Unlike the awards lookup, this passes the reply's prize
                                    // folio, start date and end date in order, ahead of the list.
                                    awardsView!!.showPrizes(vaultResponse.getPrizeFolio(), vaultResponse.getStartDate(), vaultResponse.getEndDate(), discountsList)
                                } else {
                                    awardsView!!.dismissLoading()
                                }
                            }
                            else -> {
                                awardsView!!.showConfirmDialog(
                                    false,
                                    "Operaci\u00f3n no realizada",
                                    vaultResponse.getDescription().orEmpty(),
                                    vaultResponse.getFolio().orEmpty(),
                                    true,
                                    context!!.getString(R.string.btn_scratch_exit),
                                    false, "")
                            }
                        }
                    }
                },
                        object : Action1<Throwable> {
                            // Errors take the same fixed connection-message path as the awards
                            // lookup.
                            override fun call(throwable: Throwable) {
                                awardsView!!.onClose()
                                awardsView!!.showConfirmDialog(
                                    false,
                                    "Operaci\u00f3n no realizada",
                                    "Revisa tu conexion a internet", "",
                                    true, context!!.getString(R.string.btn_scratch_exit),
                                    false, "")
                            }
                        }))
    }

    /** The coupon screens register the promotion the same way. */
    fun requestCoupon(registrationId: String?, promotionFolio: String?, startDate: String?, endDate: String?,
                      email: String?, prizeType: String?, amountDesc: String?) =
        requestTransfer(registrationId, promotionFolio, startDate, endDate, email, prizeType, amountDesc)

    /** The e-mail screen registers the promotion with the address the customer typed. */
    fun saveVault(registrationId: String?, promotionFolio: String?, startDate: String?, endDate: String?,
                  email: String?, prizeType: String?, amountDesc: String?) =
        requestTransfer(registrationId, promotionFolio, startDate, endDate, email, prizeType, amountDesc)

    /**
     * Fetches a promotion's detail and picks one view from the reply. promotionQuery must be
     * non-null, since the !! throws before any request is made.
     */
    fun requestVaultDetail(promotionQuery: PromotionQuery?) {
        if (awardsView == null) return
        awardsView!!.onShare()
        subscriptions.manageSubscription(vaultRepository.queryPromotion(promotionQuery!!)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(LifecycleTransformers.deliverToView(this))
        .subscribe(object : Action1<VaultDetail> {
            override fun call(vaultDetail: VaultDetail) {
                awardsView!!.onClose()
                // Two checks guard the success views: the operation code must be 0, and the valid
                // folio's folio must equal the text "true". If either fails, the description is
                // shown with the folio passed through emptyOrDefault.
                if (vaultDetail.getOperationCode() == 0) {
                    // The folio is compared as a string, so a value such as "TRUE" does not count
                    // as valid.
                    val tag = vaultDetail.getValidFolio()!!
                    if (tag.getFolio() == "true") {
                        val personalData = vaultDetail.getPersonalData()
                        val number = vaultDetail.getWinningFolios()
                        val kfc: String? = vaultDetail.getKfc()
                        val vips: String? = vaultDetail.getVips()
                        // Branches are tried in order and only the first match runs: personal
                        // data, then winning folios, then kfc, then vips. For example, a reply
                        // with both winning folios and a kfc string only calls showPrizeNames. If
                        // none is set, only onClose has run.
                        when {
                            // showError receives the four personal-data fields in order: name,
                            // birth date, e-mail and address.
                            null != personalData -> awardsView!!.showError(
                                personalData.getName(),
                                personalData.getBirthDate(),
                                personalData.getEmail(),
                                personalData.getAddress())
                            (null != number && number.size > 0) -> awardsView!!.showPrizeNames(number)
                            (null != kfc) -> {
                                // Only the part before the first '@' is shown
                                val descriptionArray = kfc.split(Regex("@"))
                                // For "A@B@C" the split gives [A, B, C] and A is shown. A string
                                // with no '@' gives one element, the whole string, so get(0)
                                // exists either way.
                                awardsView!!.showMessage(descriptionArray.get(0))
                            } else -> if(null != vips) {
                                // vips is only read when kfc is null, and it is cut at '@' in the
                                // same way.
                                val descriptionArray = vips.split(Regex("@"))
                                awardsView!!.showMessage(descriptionArray.get(0))
                            }
                        }
                    } else {
                        // The operation succeeded here but the folio check failed; the dialog
                        // content matches the non-zero-code branch below.
                        awardsView!!.showConfirmDialog(
                            false,
                            "Operaci\u00f3n no realizada",
                            vaultDetail.getDescription().orEmpty(),
                            emptyOrDefault(vaultDetail.getFolio()),
                            true,
                            context!!.getString(R.string.btn_scratch_exit),
                            false, "")
                    }
                } else {
                    awardsView!!.showConfirmDialog(
                        false,
                        "Operaci\u00f3n no realizada",
                        vaultDetail.getDescription().orEmpty(),
                        emptyOrDefault(vaultDetail.getFolio()),
                        true,
                        context!!.getString(R.string.btn_scratch_exit),
                        false, "")
                }
            }
        },
        object : Action1<Throwable> {
            // Errors show the fixed connection message, as in the other two requests.
            override fun call(throwable: Throwable) {
                awardsView!!.onClose()
                awardsView!!.showConfirmDialog(
                    false,
                    "Operaci\u00f3n no realizada",
                    "Revisa tu conexion a internet", "",
                    true, context!!.getString(R.string.btn_scratch_exit),
                    false, "")
            }
        }))
    }
}
