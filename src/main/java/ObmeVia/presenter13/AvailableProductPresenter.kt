/*
 * Drives the available-products screen: it loads card promotions and product permissions from
 * ProductRepository, submits product registrations, checks stored accounts for an active card, and
 * groups suggested products into selections. Each network call runs on the io scheduler and is
 * observed on the main thread. deliverLatestToView holds each result until a view is attached, and
 * the subscription handler unsubscribes the calls when the presenter is destroyed. Their error
 * handlers leave the view usable with an empty list, the form view, or both. hasActiveCard instead
 * reads the Realm-backed AccountRepository synchronously on the caller's thread.
 */
package ObmeVia.presenter13

import ObmeVia.database.AccountRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.account4.AccountResponse
import ObmeVia.model6.BaseResponse
import ObmeVia.repository3.ProductRepository
import ObmeVia.repository3.ProductRepositoryImpl
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import android.content.Context
import android.preference.PreferenceManager
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProduct
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductSelection
import mx.com.dradatro.bancadigital.availableproducts.data.model.RegistryRequest
import mx.com.dradatro.bancadigital.availableproducts.presentation.view.AvailableProductView
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import net.grandcentrix.thirtyinch.TiPresenter

class AvailableProductPresenter(mContext: Context) : TiPresenter<AvailableProductView>() {
    private var context: Context = mContext
    private val TAG = AvailableProductPresenter::class.java.canonicalName
    private var subscriptions = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
    private var repository: ProductRepository
    private var service : AccountsContract

    init {
        subscriptions = net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this)
        repository = ProductRepositoryImpl(context)
        service = AccountsPresenter(SessionDataRepositoryImpl())
    }

    fun loadCardPromotions() {
        subscriptions.manageSubscription(repository.productStatus
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView<AvailableProductsResponse>(this))
                .subscribe(object : rx.functions.Action1<AvailableProductsResponse> {
                    override fun call(response: AvailableProductsResponse) {
                        // Real promotions are shown only for a zero operation code with a
                        // non-empty carousel. A nonzero code, an empty carousel and the error
                        // handler below all send an empty list, so the view always gets an answer.
                        if (response.codigoOperacion == 0) {
                            if (!response.carousel.isEmpty()) {
                                view!!.showPromotions(response.carousel as ArrayList<CardPromotion>)
                            } else {
                                view!!.showPromotions(ArrayList<CardPromotion>())
                            }
                        } else {
                            view!!.showPromotions(ArrayList<CardPromotion>())
                        }
                    }
                }, object : rx.functions.Action1<Throwable> {
                    override fun call(error: Throwable) {
                        view!!.showPromotions(ArrayList<CardPromotion>())
                    }
                }))
    }

    /**
     * Scans every stored account and blocks until findAll completes, with the loading indicator
     * shown around the scan. Returns true if any account holds an active card subproduct, and
     * false when there are no accounts or none match.
     */
    fun hasActiveCard() : Boolean{
        val temp = RealmProvider.getInstance()
        // A BooleanRef lets CreditStatusCallback set the result from inside forEach; it starts
        // false and is only ever set to true.
        val value = Ref.BooleanRef()
        view!!.showLoading()
        AccountRepository(temp).findAll().toBlocking().forEach(CreditStatusCallback(value))
        // The Realm instance is closed only after the blocking iteration has finished with it.
        temp.close()
        view!!.hideLoading()
        return value.element
    }

    /**
     * Splits a flat, ordered list into selections: any item whose priority is not 1 is a header,
     * and the priority-1 items after it become that selection's primary (the first) and products
     * (the rest). Example with priorities H1=2, A=1, B=1, H2=3, C=1: A and B collect; H2 emits
     * {header H1, primary A, products [B]} and becomes the next header; C collects; the last index
     * emits {header H2, primary C}. A header with no priority-1 items after it is overwritten by
     * the next header and never emitted; empty input gives an empty list.
     */
    fun groupSuggestions(listSuggestion : List<AvailableProduct>) : List<ProductSelection> {
        val listProducts = ArrayList<ProductSelection>()
        val listSub = ArrayList<AvailableProduct>()
        var productSelection: ProductSelection = ProductSelection()
        listSuggestion.forEachIndexed { index, s ->
            val product = s
            if(product.priority == 1){
                listSub.add(product)
            }else {
                if(listSub.size > 0){
                    productSelection?.primary = listSub[0]
                    listSub.removeAt(0)
                    if(!listSub.isEmpty()) {
                        productSelection?.products?.addAll(listSub)
                    }
                    listProducts?.add(productSelection)
                    productSelection = ProductSelection()
                    listSub.clear()
                }
                productSelection?.header = product
            }
            // The last element has no following header to trigger the emit, so any pending
            // priority-1 items are emitted here.
            if(index == listSuggestion.size.minus(1)){
                if(!listSub.isEmpty()) {
                    productSelection?.primary = listSub[0]
                    listSub.removeAt(0)
                    if(!listSub.isEmpty()) {
                        productSelection?.products?.addAll(listSub)
                    }
                    listProducts?.add(productSelection)
                }
            }
        }
        return listProducts
    }

    /** The travel credit is offered to holders of an active Tarjeta Azteca (hasActiveCard). */
    fun canShowTravelPayment(): Boolean = hasActiveCard()

    /**
     * A promotion picked in the carousel is registered like any product request, under its id
     * when the id is a registration number; other ids register nothing.
     */
    fun onPromotionSelected(promotionId: String?) {
        // For example "12" registers 12, while "A12" or null calls nothing.
        promotionId?.toIntOrNull()?.let { submitProductRequest(it) }
    }

    /** After the promotions, the screen leaves the loading state for the form. */
    fun continueLoading() {
        view?.showView(AvailableProductView.DisplayView.FORM_VIEW)
    }

    /** The screen's name for groupSuggestions. */
    fun mapProducts(listSuggestion: List<AvailableProduct>): List<ProductSelection> = groupSuggestions(listSuggestion)

    /**
     * Sets the shared flag when an account's credit balance lists a subproduct whose description
     * equals the expected card name and whose status contains the active-status text, compared
     * case-sensitively. Accounts without a credit balance or product list are skipped.
     */
    private class CreditStatusCallback(private val ref : Ref.BooleanRef) : rx.functions.Action1<AccountResponse> {
        override fun call(accountResponse: AccountResponse) {
            if (accountResponse.getSaldoCredito() != null && accountResponse.getSaldoCredito()!!.getProductList() != null) {
                for (products in accountResponse.getSaldoCredito()!!.getProductList()) {
                    for (saldoSubProducto in products.subproducts) {
                        if (saldoSubProducto.subproductDescription.equals("Tarjeta Azteca") && saldoSubProducto.statusTarjeta != null && saldoSubProducto.statusTarjeta!!.contains("T. Activa", false)) {
                            ref.element = true
                            // The break leaves only the subproduct loop; later products are still
                            // scanned, which cannot clear the flag.
                            break
                        }
                    }

                }
            }
        }
    }

    /**
     * Fetches product permissions and switches to the form view on either outcome. A zero
     * operation code shows the products, stores bigBanner under IS_BIG in the default shared
     * preferences, and lists the insurances, or none when insuranceProduct is null; any other code
     * lists nothing. tempBanderaBig is read only on error.
     */
    fun loadProducts(tempBanderaBig : String = "") {
        subscriptions.manageSubscription(repository.productTypes
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView<ProductPermissions>(this))
                .subscribe(object : rx.functions.Action1<ProductPermissions> {
                    /**
                     * Invoked by Rx when this subscription produces a new event.
                     * @param response the emitted event
                     */
                    override fun call(response: ProductPermissions) {
                        view!!.showView(AvailableProductView.DisplayView.FORM_VIEW)
                        if (response.codigoOperacion == 0) {
                            view?.showProduct(response)
                            val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
                            editor.putString("IS_BIG", response.bigBanner)
                            editor.apply()
                            editor.commit()
                            view?.showProductList(response.insuranceProduct?.insurances ?: emptyList())
                        } else {
                            view?.showProductList(emptyList())
                        }
                    }
                }, object : rx.functions.Action1<Throwable> {
                    override fun call(error: Throwable) {
                        view!!.showView(AvailableProductView.DisplayView.FORM_VIEW)
                        // On error, the caller-supplied big flag goes to the view with the product
                        // flags off; its default is empty.
                        view!!.getFlagBigAndCompleteFile(tempBanderaBig, false)
                        view?.showProductList(emptyList())
                    }
                }))
    }

    /**
     * Ignores a successful registration response; only failures reach the view.
     */
    private object EmptyCallback : rx.functions.Action1<BaseResponse> {
        override fun call(response: BaseResponse) {
            /* Empty */
        }
    }

    /**
     * Sends a registration for the given number; on failure the promotions are cleared and the
     * form is shown again.
     */
    fun submitProductRequest(registro : Int){
        subscriptions.manageSubscription(repository.getProductList(RegistryRequest().setRegistro(registro))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView<BaseResponse>(this))
                .subscribe(EmptyCallback, object : rx.functions.Action1<Throwable> {
                    override fun call(error: Throwable) {
                        view!!.showPromotions(ArrayList<CardPromotion>())
                        view!!.showView(AvailableProductView.DisplayView.FORM_VIEW)

                    }
                }))
    }
}
