/*
 * Presenter that loads, refreshes, adds and edits beneficiaries through a lazily built remote data
 * source and reports results to a view contract. Each operation sends the session token code and
 * the app value, runs on the IO scheduler, and handles the response on the Android main thread. An
 * operation code of 0 routes data to the view, and any other code passes the service's description
 * and folio to showError. Fetched lists are mapped into request and catalog models by
 * applyBeneficiaries, and writes first rewrite dash-separated birthdays as dd/MM/yyyy.
 */
package mx.com.dradatro.bancadigital.configuration.beneficiaries.presentation.presenter

import rx.android.schedulers.AndroidSchedulers
import ObmeVia.beneficiaries2.BeneficiaryContract
import ObmeVia.beneficiary.BeneficiariesApiV2 as BeneficiaryApi
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import rx.schedulers.Schedulers
import ObmeVia.socioplus3.SocioPlusServiceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.socioplus2.SocioPlusDataSource
import ObmeVia.socioplus2.SocioPlusDataSourceImpl
import rx.subscriptions.Subscriptions

import java.text.SimpleDateFormat
import java.util.Date

import rx.Subscription

import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.CatRelat
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary

class BeneficiaresPresenterImplV2(private val beneficiaresView: BeneficiaryContract) : BeneficiariesPresenter {

    private val aplicationRepository: UserAgentProvider by lazy { DefaultUserAgentProvider() }

    private val mSessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }

    /**
     * Built from the session repository, this API is shared by the interactor below, so one client
     * serves every request.
     */
    private val api by lazy {
        BeneficiaryApi.BeneficiaryApiBuilder(
            mSessionDataRepository
        ).build()
    }

    /**
     * Lazy, so no API, service or data source is created until the first request.
     */
    private val beneficiarionInteractor: SocioPlusDataSource by lazy {
        SocioPlusDataSourceImpl(SocioPlusServiceImpl(api))
    }

    /**
     * Starts empty so the field is never null, and each request replaces it with its own
     * subscription.
     */
    private var subscription: Subscription = Subscriptions.empty()

    // Converts a yyyy-MM-dd date to dd/MM/yyyy; returns the input unchanged if it can't be parsed.
    private fun convertDate(dateService: String?): String {
        // Fresh formatters on each call keep SimpleDateFormat instances out of shared use. A
        // yyyy-MM-dd value is parsed and then printed in day/month/year order.
        val dtfOrigin = SimpleDateFormat("yyyy-MM-dd")
        val dtfDestiny = SimpleDateFormat("dd/MM/yyyy")
        val date: Date
        var result: String
        try {
            date = dtfOrigin.parse(dateService)
            result = dtfDestiny.format(date).toString()
        } catch (exception: Exception) {
            // A null input fails the parse and then makes !! throw, so callers must pass a
            // non-null value.
            result = dateService!!
        }
        return result
    }

    /**
     * Copies each service beneficiary field by field into a request model. The argument order must
     * match the Beneficiary constructor, because the values are passed by position.
     */
    private fun applyBeneficiaries(
        beneficiarios: List<Beneficiario>,
        relationships: List<CatRelat>
    ) {
        val beneficiaryList = ArrayList<Beneficiary>()
        for (beneficiario in beneficiarios) {
            beneficiaryList.add(
                Beneficiary(
                    beneficiario.benef,
                    beneficiario.surben,
                    beneficiario.scdben,
                    beneficiario.datbir,
                    beneficiario.relat,
                    beneficiario.relationship,
                    beneficiario.pctben
                )
            )
        }
        // The relationship catalog keeps only id and description for each Parentesco.
        val relationshipList = ArrayList<Parentesco>()
        for (relat in relationships) {
            relationshipList.add(Parentesco(relat.id, relat.description))
        }
        // Beneficiaries are sent to the view before relationships, and empty lists are still
        // passed on.
        beneficiaresView.showBeneficiaries(beneficiaryList)
        beneficiaresView.showRelationships(relationshipList)
    }

    override fun loadBeneficiaries() {
        subscription =
            beneficiarionInteractor.fetchCustomerData(
                mSessionDataRepository.tokenCode,
                aplicationRepository.app
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        beneficiaresView.showLoading()
                        if (response.codigoOperacion == 0) {
                            // orEmpty turns missing lists into empty ones, so applyBeneficiaries
                            // never receives null.
                            applyBeneficiaries(response.listBeneficiaries.orEmpty(), response.listRelationship.orEmpty())
                        } else {
                            beneficiaresView.showError(response.descripcion, response.folio)
                        }
                    },
                    {
                        beneficiaresView.showLoading()
                        beneficiaresView.showSaveSuccess()
                    })
    }

    /**
     * Birthdays are changed in place on the caller's objects, so the list keeps the converted
     * values after this call.
     */
    override fun addBeneficiaries(listB: List<Beneficiary>) {
        for (beneficiary in listB) {
            // Only values containing a dash are converted, so values already in dd/MM/yyyy pass
            // through unchanged.
            if (beneficiary.birthday.contains("-")) {
                beneficiary.birthday = convertDate(beneficiary.birthday)
            }
        }
        // Replaces the previous subscription without unsubscribing it first.
        subscription =
            beneficiarionInteractor.addBeneficiaries(
                mSessionDataRepository.tokenCode,
                aplicationRepository.app,
                listB
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        beneficiaresView.showLoading()
                        if (response.codigoOperacion == 0) {
                            // After a successful add, the view is switched to its no-beneficiaries
                            // state rather than being reloaded.
                            beneficiaresView.showNoBeneficiaries()
                        } else {
                            beneficiaresView.showError(response.descripcion, response.folio)
                        }
                    },
                    {
                        beneficiaresView.showLoading()
                        beneficiaresView.showSaveSuccess()
                    })
    }

    /**
     * Same flow as addBeneficiaries, but it sends the list through updateBeneficiaries.
     */
    override fun editBeneficiaries(listB: List<Beneficiary>) {
        for (beneficiary in listB) {
            if (beneficiary.birthday.contains("-")) {
                beneficiary.birthday = convertDate(beneficiary.birthday)
            }
        }
        subscription =
            beneficiarionInteractor.updateBeneficiaries(
                mSessionDataRepository.tokenCode,
                aplicationRepository.app,
                listB
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        beneficiaresView.showLoading()
                        if (response.codigoOperacion == 0) {
                            // After a successful edit, the view goes to the same no-beneficiaries
                            // state as after an add.
                            beneficiaresView.showNoBeneficiaries()
                        } else {
                            beneficiaresView.showError(response.descripcion, response.folio)
                        }
                    },
                    {
                        beneficiaresView.showLoading()
                        beneficiaresView.showSaveSuccess()
                    })
    }

    /**
     * Fetches through fetchAccountStatus instead of fetchCustomerData, but handles the response
     * exactly as loadBeneficiaries does.
     */
    override fun refreshBeneficiaries() {
        subscription =
            beneficiarionInteractor.fetchAccountStatus(
                mSessionDataRepository.tokenCode,
                aplicationRepository.app
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        beneficiaresView.showLoading()
                        if (response.codigoOperacion == 0) {
                            applyBeneficiaries(response.listBeneficiaries.orEmpty(), response.listRelationship.orEmpty())
                        } else {
                            beneficiaresView.showError(response.descripcion, response.folio)
                        }
                    },
                    {
                        beneficiaresView.showLoading()
                        beneficiaresView.showSaveSuccess()
                    })
    }
}
