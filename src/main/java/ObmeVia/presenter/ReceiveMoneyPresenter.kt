package ObmeVia.presenter

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.remesa.RemesaCobroRepository
import ObmeVia.remesas.ChargeRemesasView
import ObmeVia.repository4.RemittanceRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import mx.com.dradatro.bancadigital.common.base.BaseSessionAsynchronousRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasView
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StepConfirmReceiveMoneyFragment
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesasRegexResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import org.joda.time.DateTime

/**
 * Presenter of the receive-remittance screen (RemesasActivity and its steps): checks the
 * remittance service, looks a remittance up by its code (MTCN) through the remittance repository,
 * drives the screen's loading state and moves to the confirmation step with the remittance found.
 */
class ReceiveMoneyPresenter(private val context: Context) : TiPresenter<RemesasView>(), ChargeRemesasView {

    private val session = SessionDataRepositoryImpl()
    private val userAgentProvider = DefaultUserAgentProvider()
    private val repository: RemesaCobroRepository = RemittanceRepository(session)
    private val disposables = CompositeDisposable()

    /** Folio of the remittance found and the business that pays it (e.g. "Dinero Express"). */
    private var folio: String = ""
    private var folioId: String = ""

    override fun getFolio(): String = folio

    override fun getFolioId(): String = folioId

    /** Code patterns the service accepts, as the status call returned them. */
    var codePatterns: List<String> = emptyList()
        private set

    override fun showDisplayView(displayView: RemesasView.DisplayView) {
        view?.setDisplayView(displayView)
    }

    /** Ends the loading state: the code step calls it once its error is drawn. */
    override fun showLoading() {
        view?.setDisplayView(RemesasView.DisplayView.FORM_VIEW)
    }

    override fun showMessage(message: String) {
        view?.showError(message)
    }

    /** Shows a step of the flow; [containerId] and [transition] drive the progress bar. */
    override fun navigateToFragment(fragment: Fragment, tag: String, containerId: Int, transition: Int) {
        view?.showFragment(fragment, tag, containerId, transition)
    }

    /** Asks the remittance service for its status (and the code patterns it accepts). */
    fun checkRemesasStatus() {
        val request = BaseSessionAsynchronousRequest().apply {
            timeStamp = DateTime.now().toString("yyyyMMddHHmmss")
            tokenCode = session.getToken()
            aplicacion = userAgentProvider.getUserAgent()
        }
        disposables.add(repository.getRemesaEntity(request).subscribe(Consumer<RemesasRegexResponse> { response ->
            if (response.codigoOperacion == 0) {
                codePatterns = response.listRegex.orEmpty()
            } else {
                view?.showError(response.descripcion ?: context.getString(R.string.general_error_service))
            }
        }, Consumer<Throwable> {
            view?.showError(context.getString(R.string.general_error_service))
        }))
    }

    /**
     * Looks the remittance up by its code. When found, the step gets renderState with the
     * remittance (MTCN, AGENT, AMOUNT, DIVISA, SENDER) and the confirmation step is shown;
     * otherwise the step gets persistState with the server's DESCRIPTION.
     */
    override fun showDialog(message: String, callback: StateCallback) {
        val mtcn = message
        val request = RemesaClienteRequest().apply {
            setMtcn(EncryptWS.encrypt(mtcn).trim())
            tokenCode = session.getToken()
            aplicacion = userAgentProvider.getUserAgent()
        }
        disposables.add(repository.getRemesaCharges(request).subscribe(Consumer<RemesaFormResponse> { response ->
            view?.setDisplayView(RemesasView.DisplayView.FORM_VIEW)
            val remesa = response.remesa
            if (response.codigoOperacion == 0 && remesa != null) {
                folio = response.folio.orEmpty()
                folioId = remesa.negocio.orEmpty()
                callback.renderState(Bundle().apply {
                    putString("MTCN", mtcn)
                    putString("AGENT", remesa.negocio)
                    putString("AMOUNT", remesa.mntoPago)
                    putString("DIVISA", remesa.monedaDestino)
                    putString("SENDER", remesa.remitente)
                })
                navigateToFragment(
                    StepConfirmReceiveMoneyFragment.newInstance(
                        mtcn, remesa.negocio.orEmpty(), this@ReceiveMoneyPresenter, remesa.mntoPago.orEmpty(),
                        remesa.monedaDestino.orEmpty(), remesa.remitente.orEmpty()
                    ),
                    CONFIRM_TAG, STEPS, CONFIRM_STEP
                )
            } else {
                callback.persistState(Bundle().apply { putString("DESCRIPTION", response.descripcion) })
            }
        }, Consumer<Throwable> {
            view?.setDisplayView(RemesasView.DisplayView.FORM_VIEW)
            callback.persistState(Bundle().apply {
                putString("DESCRIPTION", context.getString(R.string.general_error_service))
            })
        }))
    }

    companion object {
        private const val CONFIRM_TAG = "StepConfirmReceiveMoneyFragment"
        /** The activity's step count (it shows the code step as 1 of 6). */
        private const val STEPS = 6
        private const val CONFIRM_STEP = 2
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
