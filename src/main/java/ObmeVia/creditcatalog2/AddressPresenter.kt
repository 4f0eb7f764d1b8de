/*
 * Loads the user's data and the housing-related catalogs, confirms the migration and submits the
 * address through MigrationApi, with each request run on IO and delivered on the main thread.
 * loadDomicilio, confirmMigration and updateAddress share one subscription slot, so starting any
 * of them cancels whichever is still in flight, and onDestroy cancels the last. Catalog loads
 * instead go through the lifecycle handler and deliverLatestToView, so several can run at once.
 * Their results reach the attached AddressView, while the other three report to the view passed in
 * as an argument.
 */
package ObmeVia.creditcatalog2

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions
import ObmeVia.session3.MigrationApi
import ObmeVia.session3.MigrationRepository

import android.content.Context

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber
import rx.Subscription

class AddressPresenter(
    val context: Context
) : TiPresenter<AddressView>() {

    /**
     * This is the log tag used by loadDomicilio.
     */
    private val TAG = AddressPresenter::class.java.canonicalName
    /**
     * This single slot is shared by three request methods, so only one of them is ever active.
     */
    private var migrationSubscription: Subscription = Subscriptions.empty()
    /**
     * Subscriptions handed to this helper are bound to the presenter's lifecycle and released with
     * it, independently of the shared slot.
     */
    private val lifecycleHelper = SubscriptionManager(this)
    private val service: MigrationApi = MigrationRepository(context)

    /** Continues the flow after the catalogs: loads the user's data and forwards the address. */
    fun continueFlow(mView: AboutYouFragment) = loadDomicilio(mView)

    /**
     * Only the shared slot is cancelled here; catalog subscriptions are left to the lifecycle
     * helper.
     */
    override fun onDestroy() {
        migrationSubscription.unsubscribe()
        super.onDestroy()
    }

    fun loadDomicilio(mView: AboutYouFragment) {
        if (!migrationSubscription.isUnsubscribed) {
            migrationSubscription.unsubscribe()
        }

        // The matching hideProgress runs in both onNext and onError, but not in onCompleted.
        mView.showLoading()

        val subscriber = object : Subscriber<UserData>() {

            override fun onError(throwable: Throwable) {
                // The message and cause of the failure are logged before the user is told.
                AppLogger.logException(TAG, throwable.message, throwable.cause)
                mView.hideProgress()
                // A ServiceError shows its own message. Any other failure shows the generic
                // service-error string resource.
                if (throwable is ServiceError) {
                    mView.showMessage(throwable.message.toString())
                } else {
                    mView.showMessage(context.getString(R.string.general_error_service))
                }
            }

            // Nothing is left to do here, because onNext has already hidden the progress.
            override fun onCompleted() {

            }

            override fun onNext(confirmationResponse: UserData) {
                mView.hideProgress()
                // With code 0, both domicilio and birthCountryDes must be non-null, or the
                // assertions throw. Any other code shows the backend description instead.
                if (confirmationResponse.getCodigoOperacion() == 0) {
                    val domicilio = confirmationResponse.domicilio!!
                    val catalogADM_OCUPA = confirmationResponse.birthCountryDes!!

                    mView.forwardDomicilio(domicilio, catalogADM_OCUPA)
                } else {
                    mView.showMessage(confirmationResponse.getDescripcion())
                }
            }
        }


        // The new subscription replaces the one cancelled above.
        migrationSubscription = service
            .fetchDataUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Method to load data from the backend catalogs
     *
     * @noCatalog:  ESTADO_CIVIL, TIPO_VIVIENDA, ANTIGUEDAD_VIVIENDA, OCUPACIONES
     * */
    fun loadCatalog(noCatalog: String, serverConsult: String) {
        val items = ArrayList<ClsItemsAdapter>()

        // Results wait until a view is attached and only the latest is delivered. This is what the
        // view!! calls below depend on. A non-zero operation code produces no view call at all.
        lifecycleHelper.manageSubscription(
            service.fetchHousingCatalog(noCatalog, serverConsult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe({ b1 ->
                    if (Integer.parseInt(b1.getOperationCode()) == 0) {
                        // The catalog name picks which view method gets the list. A name outside
                        // these four builds nothing and calls nothing.
                        when (noCatalog) {
                            "ESTADO_CIVIL" -> {
                                // Each backend item becomes an entry whose label is its
                                // description and whose key is its origin.
                                for (k1 in b1.getItems()) {
                                    items.add(
                                        ClsItemsAdapter()
                                            .withLabel(k1.getDescription())
                                            .withKey(k1.getOrigin())
                                    )
                                }
                                view!!.showCivilStatus(items)
                            }
                            "TIPO_VIVIENDA" -> {
                                for (k1 in b1.getItems()) {
                                    items.add(
                                        ClsItemsAdapter()
                                            .withLabel(k1.getDescription())
                                            .withKey(k1.getOrigin())
                                    )
                                }
                                view!!.showHousingTypes(items)
                            }
                            "ANTIGUEDAD_VIVIENDA" -> {
                                for (k1 in b1.getItems()) {
                                    items.add(
                                        ClsItemsAdapter()
                                            .withLabel(k1.getDescription())
                                            .withKey(k1.getOrigin())
                                    )
                                }
                                view!!.showAntiquityOptions(items)
                            }
                            "OCUPACIONES" -> {
                                // Occupations start with a "Seleccionar" placeholder keyed "-1".
                                // For example, three backend items yield four entries, with the
                                // placeholder at index 0.
                                items.add(
                                    ClsItemsAdapter()
                                        .withLabel("Seleccionar")
                                        .withKey("-1")
                                )
                                for (k1 in b1.getItems()) {
                                    items.add(
                                        ClsItemsAdapter()
                                            .withLabel(k1.getDescription())
                                            .withKey(k1.getOrigin())
                                    )
                                }
                                view!!.showOccupations(items)
                            }
                        }
                    }
                }, { e1 ->
                    view!!.hideProgress()
                    // Failures are logged with an empty tag and only hide progress; no message is
                    // shown.
                    AppLogger.logException("", e1.message, e1.cause)
                })
        )
    }

    /**
     * This takes over the shared slot, cancelling any pending loadDomicilio or updateAddress.
     */
    fun confirmMigration(mView: PreactivationView) {
        if (!migrationSubscription.isUnsubscribed) {
            migrationSubscription.unsubscribe()
        }
        mView.showProgress()

        // ConfirmationSubscriber handles the progress, summary and messages on the given view.
        val subscriber = ConfirmationSubscriber(mView)

        migrationSubscription = service
            .fetchMigrationStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * All 22 values are forwarded to createCredit by position in the same order. Reordering
     * parameters on either side would silently swap same-typed values such as the many Strings.
     */
    fun updateAddress(
        street: String,
        numInt: String,
        numExt: String,
        neighbohood: String,
        pc: String,
        municipalityId: Int,
        delegation: String,
        stateId: Int,
        state: String,
        latitud: String,
        longitud: String,
        latitudAut: String,
        longitudAut: String,
        zoneId: Int,
        referenceAddress: String,
        income: Double,
        isActive: Boolean,
        idJobMigration: String,
        idCivilStatusMigration: String,
        idTypeHouse: String,
        idAntiquityAddress: String,
        isVerified: Boolean,
        mView: PreactivationView
    ) {
        // As in the other shared-slot methods, an earlier request is cancelled before this one
        // starts.
        if (!migrationSubscription.isUnsubscribed) {
            migrationSubscription.unsubscribe()
        }
        mView.showProgress()

        // Every outcome of this request is reported through UpdateAddressSubscriber.
        val subscriber = UpdateAddressSubscriber(mView)

        migrationSubscription = service
            .createCredit(
                street,
                numInt,
                numExt,
                neighbohood,
                pc,
                municipalityId,
                delegation,
                stateId,
                state,
                latitud,
                longitud,
                latitudAut,
                longitudAut,
                zoneId,
                referenceAddress,
                income,
                isActive,
                idJobMigration,
                idCivilStatusMigration,
                idTypeHouse,
                idAntiquityAddress,
                isVerified
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
