/*
 * Sends shortcut requests to the remote API after stamping each one with the session token and the
 * user agent text. Each method sets tokenCode and aplicacion on a request object, then passes it
 * to the matching RemoteApi method and returns that Observable as is, with no mapping or error
 * handling here. The token and the user agent are read again on every call, not cached.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.data.repository

import ObmeVia.api.RemoteApi
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.DeleteShortcutRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsResponse
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.SaveShortcutRequest
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache

import rx.Observable

class ShortcutsRepositoryImpl(
    private val sessionDataRepository: SessionDataRepository,
) : ShortcutsRepository {

    private var appInfo: UserAgentProvider = DefaultUserAgentProvider()
    /**
     * Built once per repository from the same session repository that supplies the tokens, so all
     * three calls share one client.
     */
    private var remoteApi: RemoteApi = RemoteApi.Builder(sessionDataRepository).build()
    private val location by lazy {
        CombinedLocationProvider(
            BadApplication.getAppContext(),
            LocationCache()
        )
    }

    override fun getFrequentsAndShortcuts(): Observable<FrequentsAndShortcutsResponse> {
        // A new request object is built on every call, so no state carries over between loads.
        return FrequentsAndShortcutsRequest()
            .apply {
                tokenCode = sessionDataRepository.getSessionToken()
                aplicacion = appInfo.getUserAgent()
            }
            .let {
                remoteApi.getFrequentsAndShortcuts(it)
            }
    }

    override fun saveFrequents(request: SaveShortcutRequest): Observable<BaseResponse> {
        // apply changes the caller's request in place, and that same object, now holding the token
        // and user agent, is what gets sent.
        return request
            .apply {
                tokenCode = sessionDataRepository.getSessionToken()
                aplicacion = appInfo.getUserAgent()
            }
            .let {
                remoteApi.saveFrequents(it)
            }
    }

    override fun deleteShortcut(request: DeleteShortcutRequest): Observable<BaseResponse> {
        return request
            .apply {
                tokenCode = sessionDataRepository.getSessionToken()
                aplicacion = appInfo.getUserAgent()
            }
            .let {
                remoteApi.deleteShortcut(it)
            }
    }
}
