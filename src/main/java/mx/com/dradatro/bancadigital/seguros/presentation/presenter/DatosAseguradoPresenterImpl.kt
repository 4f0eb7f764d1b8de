/*
 * Drives the insured-data screen of an insurance flow and pushes each result to the attached
 * SegurosView. It fetches the client's data using the logged-in session, then the occupations
 * catalog, then either a postal-code lookup or, for pending cases, the states catalog. Every
 * remote call runs on the RxJava io scheduler and delivers on the Android main thread. Non-success
 * codes and errors open a confirm dialog whose action retries the same step. onContinue marks the
 * start of a user-started request and onBack its end; calls through view? do nothing while no view
 * is attached.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.presenter

import android.content.Context
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.segurorepository.DatosClienteRepository
import ObmeVia.segurorepository.DatosClienteRepositoryImpl
import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ProductEligibilityRequest
import ObmeVia.contact.ContactResponse
import ObmeVia.postalcode.PostalCodeResponse
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.PrivacyNotice
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosView
import mx.com.dradatro.bancadigital.seguros.util.isSuccessful
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The context is used only to read the generic service-error string for dialogs.
 */
class DatosAseguradoPresenterImpl(private val context: Context) : TiPresenter<SegurosView>() {

    /**
     * The collaborators are built directly, one set per presenter instance.
     */
    private val clientService: DatosClienteRepository = DatosClienteRepositoryImpl()
    private val logInInteractor: LogInGateway = LogInGatewayImpl()
    private val catalogService : CatalogInteractor = CatalogInteractorImpl()

    private fun requestCatalog(
        catalogType: String,
        catalogCode: String,
        success: (ContactResponse) -> Unit,
        failed: (Throwable) -> Unit
    ) {
        // The returned subscription is not kept; both callbacks run on the main thread because of
        // observeOn.
        catalogService.getCatalog(catalogType, catalogCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, failed)
    }

    private fun requestPostalCode(
            postalCode: String,
            success: (PostalCodeResponse) -> Unit,
            failed: (Throwable) -> Unit
    ) {
        catalogService.getPostalCode(postalCode, 1, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, failed)
    }

    private fun getCatalogJob(dataClienteResponse: DatosClienteResponse) {
        // Second step of the load chain, reached only after client data came back successful; its
        // success hands the built list to the postal-code step.
        requestCatalog("OCUPACIONES", "CREDITO", {
            // Operation code 0 means success; any other code shows the folio and description with
            // a retry.
            when (it.codigoOperacion.toInt()) {
                0 -> {
                    val occupations = ArrayList<ClsItemsAdapter>()
                    for (ocupation in it.lista) {
                        // Each catalog entry becomes an adapter item whose label is the
                        // description and whose key is the origin.
                        occupations.add(ClsItemsAdapter().withLabel(ocupation.description).withKey(ocupation.origin))
                    }
                    getCatalogPostalCode(dataClienteResponse, occupations)
                }
                else -> {
                    view?.showConfirmDialog(it.folio.toString(), it.descripcion) {
                        // The retry repeats only the catalog request, reusing the client data
                        // already loaded.
                        getCatalogJob(dataClienteResponse)
                    }
                }
            }
        },{
            // The loading state is closed before the error dialog, whose action retries this step.
            view?.onBack()
            view?.showConfirmDialog(null, context.getString(R.string.general_error_service)){
                getCatalogJob(dataClienteResponse)
            }
        })
    }

    private fun getCatalogPostalCode(dataClienteResponse: DatosClienteResponse, ocupaciones: List<ClsItemsAdapter>) {
        // Both flags fall back to false when no view is attached, which forces the no-lookup
        // branch.
        val enableSegurosTerceros = view?.isSegurosEnabled() ?: false
        val pending = view?.isPending() ?: false

        // Example: the address has a postal code but an empty colony and third-party insurance is
        // enabled, so the lookup runs; if every field is filled, the else branch runs instead.
        if (needsPostalCodeLookup(dataClienteResponse) && enableSegurosTerceros) {
            // The fallback only satisfies the nullable type, since needsPostalCodeLookup already
            // required an address with a non-empty postal code.
            val postalCode = dataClienteResponse.progress?.progresoSeguros?.address?.postalCode ?: ""
            requestPostalCode(postalCode,{
                view?.onBack()
                if (isSuccessful(it)){
                    view?.showClientData(dataClienteResponse,it)
                    view?.showItems(ocupaciones)
                }else{
                    // The retry repeats only the postal-code step and keeps the occupations list
                    // already built.
                    view?.showConfirmDialog(it.folio,it.descripcion){ getCatalogPostalCode(dataClienteResponse, ocupaciones) }
                }
            },{
                view?.onBack()
                view?.showConfirmDialog(null, context.getString(R.string.general_error_service)){
                    getCatalogPostalCode(dataClienteResponse,ocupaciones)
                }
            })
        } else {
            // Client data is shown with no postal-code response. The states catalog is loaded only
            // here and only when the view reports a pending case.
            view?.onBack()
            view?.showClientData(dataClienteResponse, null)
            view?.showItems(ocupaciones)
            if (pending) getStates()
        }
    }

    private fun getStates() {
        // Final step of the load chain; on code 0 the catalog list is passed to showSections.
        requestCatalog("ESTADOS", "CU", success = {
            view?.onBack()
            when (it.codigoOperacion.toInt()){
                0 -> view?.showSections(it.lista)
                else -> view?.showConfirmDialog(it.folio.toString(), it.descripcion){ getStates() }
            }
        }, failed = {
            view?.onBack()
            view?.showConfirmDialog(null, context.getString(R.string.general_error_service)){
                getStates()
            }
        })
    }

    private fun needsPostalCodeLookup(dataClienteResponse: DatosClienteResponse): Boolean {
        val address = dataClienteResponse.progress?.progresoSeguros?.address
        // The result is false when the address or any level above it is null.
        return address?.run{
            // True only when a postal code exists and at least one of street, exterior number,
            // municipality or colony is empty.
            postalCode.isNotEmpty() && (
                street.isEmpty() || exteriorNumber.isEmpty() || municipality.isEmpty() || colony.isEmpty()
            )
        } ?: false
    }

    /**
     * Postal-code lookup for a code typed by the user. Unlike the private overload, a failure
     * offers no retry dialog: the view refreshes its data and shows an error message.
     */
    fun getCatalogPostalCode(cp: String) {
        view?.onContinue()
        requestPostalCode(cp, {
            view?.onBack()
            if (isSuccessful(it)) {
                view?.showOptions(it)
            } else {
                view?.refreshData()
                view?.showError(it.descripcion)
            }
        },{
            view?.onBack()
            view?.refreshData()
            view?.showError("No se encontro información del código postal")
        })
    }

    /** Loads the client's data for the offer, as [getClientData]. */
    fun getDatosCliente(firstParty: Boolean, thirdParty: Boolean, seguroName: String, avisoPrivacidad: PrivacyNotice) =
        getClientData(firstParty, thirdParty, seguroName, avisoPrivacidad)

    /** Saves the insured's data, as [updateClientData]. */
    fun saveClientData(dataClienteRequest: ClientDataRequest) = updateClientData(dataClienteRequest)

    fun getClientData(
        firstParty: Boolean,
        thirdParty: Boolean,
        seguroName: String,
        avisoPrivacidad: PrivacyNotice
    ) {
        view?.onContinue()

        // The session emitted by observeLogIn supplies the icu; the client-data request is chained
        // on it through flatMap.
        logInInteractor.observeLogIn().flatMap {
            val request = ProductEligibilityRequest(
                it.icu,
                firstParty,
                thirdParty,
                seguroName,
                avisoPrivacidad
            )
            clientService.getClientData(request)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (isSuccessful(it)) {
                    // onBack is not called on this success path; the loading state stays open
                    // until a later catalog step finishes.
                    getCatalogJob(it)
                } else {
                    // Both the dialog here and the error handler below retry the whole call with
                    // the same arguments.
                    view?.showConfirmDialog(it.folio, it.descripcion) {
                        getClientData(firstParty, thirdParty, seguroName, avisoPrivacidad)
                    }
                }
        }, {
            view?.onBack()
            view?.showConfirmDialog(null, context.getString(R.string.general_error_service)) {
                getClientData(firstParty, thirdParty, seguroName, avisoPrivacidad)
            }
        })
    }


    fun updateClientData(dataClienteRequest: ClientDataRequest) {
        view?.onContinue()
        // Sends the insured's data; on success the view moves on through showProgress.
        clientService.getAseguradoData(dataClienteRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                view?.onBack()
                if (isSuccessful(it)) view?.showProgress()
                else {
                    when(it.codigoOperacion){
                        // these codes get a dialog without a follow-up action
                        -2172,-2171,-2170,-2168 -> view?.showConfirmDialog(it.folio,it.descripcion)
                        else -> view?.showConfirmDialog(it.folio,it.descripcion){
                            view?.showTerms()
                        }
                    }
                }
            },{
                view?.onBack()
                view?.showConfirmDialog(null, context.getString(R.string.general_error_service)){
                    view?.showTerms()
                }
            })

    }

}
