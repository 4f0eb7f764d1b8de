/*
 * Implements LockSoftApi by building a request object for each call and passing it to one
 * ContractApi repository. A single SessionDataRepositoryImpl is shared by the SecurityApi client
 * and DefaultRequestRepository. Three methods return the repository's Observable as is, so the
 * caller picks the threads and subscribes. subscribeLockStatus subscribes at once, running the
 * work on the io scheduler and delivering results on the Android main thread.
 */
package mx.com.dradatro.bancadigital.lockSoft.domain

import ObmeVia.api4.ContractApi
import ObmeVia.zoom.ZoomGlobalState
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.facevalidation.ValidaFotoRequest
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import rx.subscriptions.Subscriptions
import ObmeVia.lr.SecurityApi
import ObmeVia.model6.BaseResponse
import ObmeVia.repository8.DefaultRequestRepository

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest

import rx.Observable
import rx.Subscriber
import rx.Subscription

class LockSoftImpl: LockSoftApi {
    val dataSource: SessionDataRepository = SessionDataRepositoryImpl()

    val apiClient = SecurityApi.Builder(dataSource)
        .build()

    val appRepository: UserAgentProvider by lazy { DefaultUserAgentProvider() }

    /**
     * Created the first time any of the four calls runs, and that first access also creates
     * appRepository.
     */
    val lockRepository: ContractApi by lazy {
        DefaultRequestRepository(apiClient, dataSource, appRepository)
    }

    /**
     * Starts as Subscriptions.empty(), so it is never null; each subscribeLockStatus call
     * overwrites it with the newest subscription.
     */
    private var subscription: Subscription = Subscriptions.empty()

    override fun fetchLockStatus(): Observable<LicenseSessionResponse> {
        return lockRepository.fetchPresentationList(LicenseRequest().apply { setSessionData(null) })
    }

    /**
     * The arguments map by position: the first becomes fotografia and the second facemap. The
     * license key is read from ZoomGlobalState each time a request is built.
     */
    override fun validateSelfie(
        selfie: String,
        facemap: String,
        userAgent: String
    ): Observable<BaseResponse> {
        return lockRepository.searchContracts(ValidaFotoRequest().apply {
            deviceLicenseKey = ZoomGlobalState.DeviceLicenseKeyIdentifier
            fotografia = selfie
            this.facemap = facemap
            this.userAgent = userAgent
        })
    }

    override fun fetchLockDetails(userAgent: String): Observable<LicenseSessionResponse> {
        return lockRepository.fetchPresentationData(ContractDetailRequest().apply {
            setSessionData(null)
            setUserAgent(userAgent)
        })
    }

    override fun subscribeLockStatus(subscriber: Subscriber<BaseResponse>) {
        subscription =
            lockRepository.fetchContracts(EmptyTORequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }
}
