/*
 * Presenter that registers a service as a favorite and reports the outcome to its view.
 * saveFavorite builds a ServiceRegistration from the emitter, alias and reference, wraps it in a
 * FrequentRequest with the user agent and session token, and sends it through the payment service.
 * A success or error dialog is shown depending on the reply. While a view is attached, alias text
 * changes are copied into the alias field, which validateAlias checks. getUserName reads the
 * stored login from Realm to personalise the success dialog.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.presenter.services.create

import android.content.Context
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import rx.functions.Action1
import ObmeVia.frequent2.FrequentIdModel
import ObmeVia.frequent2.FrequentRequest
import ObmeVia.frequent2.ServiceRegistration
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments.CreateServiceView
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class CreateFavoritesServicesPresenterImpl(
    private val mView: CreateServiceView,
    private val mContext: Context

) : TiPresenter<CreateServiceView>() {

    private var tokenProvider = SessionDataRepositoryImpl()
    private var applicationProvider = DefaultUserAgentProvider()
    private var remoteService: PaymentService = PaymentServiceImpl(tokenProvider)
    /**
     * Subscriptions registered through manageViewSubscription are tied to the attached view and
     * are dropped when it detaches, so they must be created again on each attach.
     */
    private val subscriptions = SubscriptionManager(this)
    /**
     * Holds the latest alias text typed in the view. It starts empty, so validateAlias fails until
     * the user types something.
     */
    private var alias: String = ""

    /**
     * The loading indicator is hidden on both the success and the error path, so the view never
     * stays in the loading state once the call completes or fails.
     */
    fun saveFavorite(emitter: EmitterFreq, alias: String, reference:String){
        mView.showLoading()
        val freq = buildFavoriteRequest(emitter,alias,reference)
        val request = buildRequest(freq)
        remoteService.queryBalance(request).subscribe(
            object : Action1<FrequentIdModel?>{
                override fun call(response: FrequentIdModel?) {
                    mView.hideLoading()
                    // An operation code of 0 is treated as success. Any other code shows the
                    // server's description and folio. A null response throws here.
                    if (response!!.codigoOperacion == 0){
                        mView.showSuccessDialog( getUserName())
                    }else{
                        mView.showErrorDialog(response!!.descripcion,response!!.folio)
                    }
                }

            },
            object : Action1<Throwable?>{
                override fun call(throwable: Throwable?) {
                    mView.hideLoading()
                    // Transport or parsing failures show a generic localized message with an empty
                    // folio, since no server folio exists in that case.
                    val errorNotAvailable = mContext.getString(R.string.sub_msg_error_alc)
                    mView.showErrorDialog(errorNotAvailable,"")
                }
            }
        )
    }



    /**
     * deliverLatestToView holds emissions until a view is attached. Each emission first clears any
     * alias error shown on screen, then stores the text in alias.
     */
    private fun aliasTextChange(view: CreateServiceView) {
        subscriptions.manageViewSubscription(
            view.aliasTextChanges()
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .map { charSequence -> charSequence.toString() }
                .doOnNext(object : Action1<String?>{
                    override fun call(s: String?) {
                        view.showAliasError(CreateServiceView.InputAliasError.NOT_ERROR)
                    }

                })
                .subscribe(object : Action1<String?>{
                    override fun call(str: String?) {
                        alias = str!!
                    }

                })

        )
    }

    /**
     * Shows the empty-alias error and returns false when no text has been typed. Otherwise it
     * clears the error and returns true.
     */
    fun validateAlias(view: CreateServiceView): Boolean {
        return if (alias.isEmpty()) {
            view.showAliasError(CreateServiceView.InputAliasError.ERROR_EMPTY)
            false
        } else {
            view.showAliasError(CreateServiceView.InputAliasError.NOT_ERROR)
            true
        }
    }


    /**
     * Wraps the registration with the application user agent and the current session token code,
     * so the request carries both.
     */
    private fun buildRequest(freq: ServiceRegistration): FrequentRequest {
        val request = FrequentRequest()
        request.frequent = freq
        request.setApplication(applicationProvider.getUserAgent())
        request.setTokenCode(tokenProvider.getTokenCode())
        return request
    }

    /**
     * For an emitter id of 42, the padded text is "00042" followed by 20 spaces, 25 characters in
     * total. An id longer than 5 digits keeps all its digits, because padStart never truncates. A
     * null emisor throws.
     */
    private fun buildFavoriteRequest(emitter: EmitterFreq, aliasValue: String, getNoContract: String): ServiceRegistration{
        val freq = ServiceRegistration()
        freq.alias = aliasValue
        freq.notice = false
        // Issuer id: zero-padded to 5 digits, then space-padded to 25 characters before encryption
        freq.issuerId = (AesBase64Cipher.encryptClean(emitter.emisor!!.emisorId.toString()
            .padStart(5,'0')
            .padEnd(25,' ')))
        freq.issuer = emitter.emisor!!.nombreComercial
        freq.reference = getNoContract
        // The digital signature is a fixed value, encrypted with the same cipher as the issuer id.
        freq.digitalSignature = AesBase64Cipher.encryptClean("000001")
        freq.registeredFrequent = true
        return freq
    }

    /**
     * Re-subscribes to alias changes on every attach, because the previous subscription ended when
     * the view detached.
     */
    override fun onAttachView(view: CreateServiceView) {
        super.onAttachView(view)
        aliasTextChange(view)
    }

    /**
     * Reads the login record stored under id 0, blocking until the first result arrives, and
     * closes the Realm afterwards. An empty or null name yields an empty string. Otherwise the
     * name is formatted by Utils.formatNomina.
     */
    fun getUserName(): String{
        val realm = RealmProvider.getRealm()
        val logInRealmDataSource = LogInRealmDataSource(realm)
        val login = logInRealmDataSource.findById(0L).toBlocking().first() as LogIn
        realm.close()
        val name = login.nombre
        return if (name.isNullOrEmpty()) ""
        else Utils.formatNomina(name)!!
    }
}
