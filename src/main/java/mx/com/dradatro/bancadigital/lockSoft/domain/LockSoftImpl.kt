package mx.com.dradatro.bancadigital.lockSoft.domain

import ObmeVia.api4.ContractApi
import ObmeVia.zoom.ZoomGlobalState
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.mainthread.MainScheduler
import ObmeVia.facevalidation.ValidaFotoRequest
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.schedulers.IoScheduler
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.subscriptions.Subscriptions
import ObmeVia.security.SecurityApi
import ObmeVia.model6.BaseResponse
import ObmeVia.repository8.DefaultRequestRepository

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest

import rx.c
import rx.i
import rx.j

/**
 * Builds its own session repository, security client and request repository per instance, so each
 * instance carries separate session state.
 */
class LockSoftImpl: LockSoftApi {
    val dataSource: SessionDataRepository = SessionDataRepositoryImpl()

    val apiClient = SecurityApi.Builder(dataSource)
        .build()

    /**
     * Created on first use, so the user agent provider is only built if a request needs it.
     */
    val appRepository: UserAgentProvider by lazy { DefaultUserAgentProvider() }

    /**
     * Lazy, and built from apiClient and dataSource, which must already be set; they are declared
     * above, so field initialization order guarantees that.
     */
    val lockRepository: ContractApi by lazy {
        DefaultRequestRepository(apiClient, dataSource, appRepository)
    }

    /**
     * Starts as an empty subscription so the field is never null before subscribeLockStatus runs;
     * each call replaces it without unsubscribing the previous one.
     */
    private var subscription: j = Subscriptions.empty()

    override fun fetchLockStatus(): c<LicenseSessionResponse> {
        // Sends an empty payload; the request carries no fields set here.
        return lockRepository.fetchPresentationList(LicenseRequest().apply { setPayload(null) })
    }

    override fun validateSelfie(
        selfie: String,
        facemap: String,
        userAgent: String
    ): c<BaseResponse> {
        // The device license key comes from shared global state, so it must be set before this
        // call or the request goes out with whatever value it holds then.
        return lockRepository.searchContracts(ValidaFotoRequest().apply {
            deviceLicenseKey = ZoomGlobalState.DeviceLicenseKeyIdentifier
            photo = selfie
            faceMap = facemap
            this.userAgent = userAgent
        })
    }

    override fun fetchLockDetails(userAgent: String): c<LicenseSessionResponse> {
        return lockRepository.fetchPresentationData(ContractDetailRequest().apply {
            setPayload(null)
            setUserAgent(userAgent)
        })
    }

    override fun subscribeLockStatus(subscriber: i<BaseResponse>) {
        // Work runs on the IO scheduler and results are delivered on the main thread, so the
        // subscriber may touch UI.
        subscription =
            lockRepository.fetchContracts(EmptyTORequest())
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .c0(subscriber)
    }
}
