/*
 * Stamps each vault request with the app's user agent and the session token code, then hands it to
 * the remote data source and returns that Observable unchanged. Its collaborators are built in
 * place when the repository is constructed. The remote source receives the same session repository
 * instance that supplies token codes here. Each call changes the caller's request object before
 * sending it.
 */
package ObmeVia.vault

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.vault3.VaultRepository as VaultRemoteDataSource
import ObmeVia.vault3.VaultRepositoryImpl as VaultRemoteDataSourceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeFolioRequest
import mx.com.dradatro.bancadigital.boveda.data.models.PrizeResponse
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionRegistration
import mx.com.dradatro.bancadigital.boveda.data.models.VaultDetail
import mx.com.dradatro.bancadigital.boveda.data.models.VaultResponse

import rx.Observable

class VaultRepository:VaultService {
    private val tag = VaultRepository::class.java.canonicalName
    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    private val remoteDataSource: VaultRemoteDataSource = VaultRemoteDataSourceImpl(tokenProvider)
    private val appIdProvider: UserAgentProvider = DefaultUserAgentProvider()

    override fun sendPrizeFolioRequest(request: PrizeFolioRequest): Observable<PrizeResponse> {
        // Changes the request in place. The chain's return value is discarded, so the caller's
        // object itself is what gets sent.
        request.withAplicacion(appIdProvider.getUserAgent())
            .withTokenCode(tokenProvider.getTokenCode())
        // Each send maps to one remote call: a prize folio request goes to fetchVaultStatus, a
        // promotion query to fetchVaultList and a registration to fetchVaultDetail.
        return remoteDataSource.fetchVaultStatus(request)
    }

    override fun sendPromotionQuery(request: PromotionQuery): Observable<VaultDetail> {
        request.withAplicacion(appIdProvider.getUserAgent())
            .withTokenCode(tokenProvider.getTokenCode())
        return remoteDataSource.fetchVaultList(request)
    }

    override fun sendPromotionRegistration(request: PromotionRegistration): Observable<VaultResponse> {
        request.withAplicacion(appIdProvider.getUserAgent())
            .withTokenCode(tokenProvider.getTokenCode())
        return remoteDataSource.fetchVaultDetail(request)
    }
}
