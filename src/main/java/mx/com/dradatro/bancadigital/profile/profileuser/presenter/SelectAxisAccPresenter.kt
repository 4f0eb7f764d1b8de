/*
 * Asks the interactor to select an account and reports the result on the screen. selectAccount
 * first switches the view to its loading state and subscribes to the fetch through the scheduler
 * transformer. Both the result callback and the error callback put the form back before showing a
 * message. The subscription is kept in a field so that onDestroy can cancel a pending fetch.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.presenter

import ObmeVia.accounts2.AccountRepository
import rx.functions.Action1
import rx.Subscription
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.scheduling.ObservableTransformerFactory as SchedulersProvider
import ObmeVia.scheduling.SchedulersTransformerFactory
import ObmeVia.sendaccounts2.AccountsPresenter
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.SelectedProductsData
import mx.com.dradatro.bancadigital.profile.profileuser.domain.select_axis_acc.SelectAxisAccInteractor
import mx.com.dradatro.bancadigital.profile.profileuser.view.ISelectAxisAccView
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class SelectAxisAccPresenter(view: ISelectAxisAccView) : TiPresenter<ISelectAxisAccView>() {

    /**
     * The constructor's view is kept in this field, and every callback reaches the screen only
     * through it with safe calls, so nothing is shown while it is null.
     */
    private var view: ISelectAxisAccView? = view
    private val logTag = SelectAxisAccPresenter::class.java.simpleName
    private val interactor: SelectAxisAccInteractor by lazy {
        SelectAxisAccInteractor()
    }
    private val connectionRepository by lazy { SessionDataRepositoryImpl() }
    private val accountIterator by lazy { AccountsPresenter(connectionRepository) }
    private val sessionDataRepo by lazy { SessionDataRepositoryImpl() }
    /**
     * Its transformer is composed onto the fetch before subscribing, so it decides which
     * schedulers the request and the callbacks use.
     */
    private val mRxChedulersProvider: SchedulersProvider by lazy { SchedulersTransformerFactory() }
    private val accountRepository by lazy { AccountRepository(sessionDataRepo) }
    /**
     * Holds the latest fetch so onDestroy can unsubscribe it, and no callback then touches the
     * view after the presenter ends.
     */
    private var subscription: Subscription? = null

    fun selectAccount(axisAcc: String) {
        view?.showView(ISelectAxisAccView.DisplayView.LOADING_VIEW)
        subscription = interactor.fetchAxisAccount(axisAcc)
            .compose(mRxChedulersProvider.getTransformer())
            .subscribe(object : Action1<SelectedProductsData> {
                override fun call(axisAccData: SelectedProductsData?) {
                    view?.let {
                        it.showView(ISelectAxisAccView.DisplayView.FORM_VIEW)
                        // Only codigoOperacion 0 counts as success. A null result fails this test,
                        // because null == 0 is false, and falls into the error branch with a null
                        // title and a null message.
                        if (axisAccData?.codigoOperacion == 0){
                            it.showSuccessMessage(
                                "Seleccionaste una cuenta",
                                "Ahora podrás usar tu cuenta para enviar y recibir dinero."
                            )
                        } else {
                            it.showErrorMessage(
                                axisAccData?.folio, axisAccData?.descripcion)
                        }

                    }
                }
            }, object : Action1<Throwable> {
                // Stream failures carry no folio, so the title is empty and the message comes from
                // the generic service-error string resource.
                override fun call(error: Throwable) {
                    view?.let {
                        it.showView(ISelectAxisAccView.DisplayView.FORM_VIEW)
                        it.showErrorMessage("", getString2(R.string.general_error_service))
                    }
                }
            })
    }

    /**
     * Unsubscribes before calling super, so a late result cannot reach a view that is being torn
     * down.
     */
    override fun onDestroy() {
        subscription?.unsubscribe()
        subscription = null
        super.onDestroy()
    }

}
