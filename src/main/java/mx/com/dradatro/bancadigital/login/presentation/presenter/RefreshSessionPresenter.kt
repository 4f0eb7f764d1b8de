/*
 * Refreshes the login session off the main thread and steers the navigator by the result: onBack
 * always runs first, then success retries and anything else cancels.
 */
package mx.com.dradatro.bancadigital.login.presentation.presenter

import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.login.data.interactor.RefreshSessionInteractor
import mx.com.dradatro.bancadigital.login.data.interactor.RefreshSessionInteractorImp
import mx.com.dradatro.bancadigital.login.data.repository.ValidationRepositoryImp
import mx.com.dradatro.bancadigital.login.presentation.view.LoginNavigator

class RefreshSessionPresenter(val view: LoginNavigator) {

    private val subscriptions: SessionDataRepositoryImpl = SessionDataRepositoryImpl()

    /**
     * Built lazily on the first refreshSession call, on top of this presenter's own session
     * repository instance.
     */
    private val interactor: RefreshSessionInteractor by lazy {
        val repository = ValidationRepositoryImp(LoginService.Builder(subscriptions).build())
        RefreshSessionInteractorImp(repository)
    }

    fun refreshSession() {
        interactor.refreshSession()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                view.onBack()
                // Only codigoOperacion 0 counts as success; any other code, like an error,
                // cancels.
                if(it.codigoOperacion == 0){
                    view.onRetry()
                }else{
                    view.onCancel()
                }
            },{
                view.onBack()
                view.onCancel()
                it.message
            })
    }

}
