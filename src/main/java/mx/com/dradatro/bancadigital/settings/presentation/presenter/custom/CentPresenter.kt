/*
 * Asks the backend to turn cent display on or off and, only on success, saves the choice in the
 * default preferences under showDecimal. The interactor is built lazily on first use. Every
 * outcome, success or not, ends by calling the listener's onThemeChanged.
 */
package mx.com.dradatro.bancadigital.settings.presentation.presenter.custom

import ObmeVia.session.SessionDataRepositoryImpl
import rx.subscriptions.Subscriptions
import ObmeVia.model6.BaseResponse
import ObmeVia.interactor.Interactor
import ObmeVia.interactor.InteractorImpl

import android.content.Context

import mx.com.dradatro.bancadigital.profile.data.model.VisualizarCentavosRequest
import mx.com.dradatro.bancadigital.settings.presentation.view.custom.CustomThemeListener
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences

import rx.Subscriber
import rx.Subscription

class CentPresenter (
    private val context: Context,
    private val viewPresenter: CustomThemeListener
) {
    private val interactor = lazy { InteractorImpl(SessionDataRepositoryImpl()) }
    private var subscription: Subscription = Subscriptions.empty()
    fun getViewPresenter(): CustomThemeListener {
        return viewPresenter
    }
    fun getInteractor(): Interactor {
        return interactor.value
    }

    fun updateShowDecimal(showDecimal: Boolean){
        // If the call emits a response and then completes, onThemeChanged runs once in onNext and
        // again in onCompleted.
        getInteractor().visualizarCentavos(object : Subscriber<BaseResponse>(){
            override fun onError(e: Throwable?) {
                getViewPresenter().onThemeChanged()
            }

            override fun onCompleted() {
                getViewPresenter().onThemeChanged()
            }

            override fun onNext(e: BaseResponse?) {
                if(e!=null){
                    // Only operation code 0 stores the new value; any other code, or a null
                    // response, leaves the saved preference unchanged.
                    if(e.getCodigoOperacion() == 0){
                        getDefaultPreferences().edit().putBoolean("showDecimal",showDecimal).apply()
                        getViewPresenter().onThemeChanged()
                    }else{
                        getViewPresenter().onThemeChanged()
                    }
                }else{
                    getViewPresenter().onThemeChanged()
                }
            }
        },VisualizarCentavosRequest().apply {
            // The request carries the same flag that is saved locally on success, so the two stay
            // equal.
            setVerCentavos(showDecimal)
        })
    }

}
