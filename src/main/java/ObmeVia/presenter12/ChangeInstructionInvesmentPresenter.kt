/*
 * Drives an investment-instruction change: requestRelease encrypts the account and the token's
 * token value, sends them with the key through the repository built from the context in init, and
 * switches between loading and form states around the call. Results reach two view references:
 * display state goes through the attached TiPresenter view, while dismissal and receipts go
 * through the view given to the constructor. A view must be attached both when requestRelease is
 * called and when the result arrives, since getView() is dereferenced with !!.
 */
package ObmeVia.presenter12

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import rx.functions.Action1
import ObmeVia.investment.InvestmentInstructionRepository
import ObmeVia.investment.InvestmentInstructionRepositoryImpl
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest
import mx.com.dradatro.bancadigital.configuration.invesment.view.ChangeInstructionInvesmentView
import net.grandcentrix.thirtyinch.TiPresenter

class ChangeInstructionInvesmentPresenter(private var view: ChangeInstructionInvesmentView, context: Context) : TiPresenter<ChangeInstructionInvesmentView>() {

    private var dataStore: SessionDataRepositoryImpl = SessionDataRepositoryImpl()
    private var mapper: DefaultUserAgentProvider = DefaultUserAgentProvider()

    private lateinit var service: InvestmentInstructionRepository


    init {
        service = InvestmentInstructionRepositoryImpl(context)
    }


    fun requestRelease(token: AuthResult, account: String, key: String) {
        // display state goes to the view currently attached to the presenter
        getView()!!.showDisplayView(ChangeInstructionInvesmentView.DisplayView.LOADING_VIEW)
        service.changeInstruction(ChangeInstructionInvesmentRequest()
                .withAccount(AesBase64Cipher.encryptClean(account))
                .withDigitalSignature(AesBase64Cipher.encryptClean(token.token))
                .withKey(key))
                .subscribe(Action1<ChangeInstructionInvesmentData> {
                    getView()!!.showDisplayView(ChangeInstructionInvesmentView.DisplayView.FORM_VIEW)
                    // An operation code of 0 only closes the loading indicator, and any other
                    // code, for example 1, shows a receipt built from the response's folio and
                    // description.
                    if(it.codigoOperacion==0){
                        view.dismissLoading()
                    }
                    else{
                        view.showReceipt(it.getFolio(),it.getDescripcion())
                    }
                }, Action1<Throwable> {
                    // On failure the form comes back and the message is only logged under this
                    // class's canonical name, so nothing tells the user that the call failed.
                    getView()!!.showDisplayView(ChangeInstructionInvesmentView.DisplayView.FORM_VIEW)
                    AppLogger.logInfo(this::class.java.canonicalName, it!!.message)
                })
    }

}
