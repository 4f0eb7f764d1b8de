/*
 * Presents the remittance tutorial screen: it loads the logged-in user through a login gateway it
 * assembles itself, then shows the tutorial's end. Property initializers run in declaration order
 * at construction, so buildLoginDomain runs then and the gateway exists before any method can be
 * called. After a successful load, getUserName turns the stored login's name into a display name.
 */
package ObmeVia.remesasui

import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.remittance5.RemittanceApiClient as ChargeRemesasRepositoryImpl
import ObmeVia.remittance5.RemittanceApi
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.SendRemesasTutorialView
import net.grandcentrix.thirtyinch.TiPresenter

class RemesasHomePresenter(private val context: Context) : TiPresenter<SendRemesasTutorialView>() {

    private val session = SessionDataRepositoryImpl()
    private val serviceConfig = DefaultUserAgentProvider()

    //region LOGIN
    private var login: LogIn? = null
    /**
     * Cleared only by a success that finds a view attached; while it stays true, each loadUser
     * call fetches again.
     */
    private var needsLogin = true

    /**
     * Uses its own SessionDataRepositoryImpl instance rather than the session field, both for
     * LoginService and as the gateway's cache.
     */
    fun buildLoginDomain(): LogInGateway {
        val cacheLogin = SessionDataRepositoryImpl()
        val repository = LogInRepositoryImpl(
            LoginService.Builder(cacheLogin)
                .build()
        )
        val cacheLocation = LocationCache()
        val locationDomain = CombinedLocationProvider(
            context,
            cacheLocation
        )

        return LogInGatewayImpl(
            repository, cacheLogin, locationDomain, DefaultUserAgentProvider()
        )
    }
    fun loadUser() {
        if (needsLogin) {
            // The loading state is reset on success and on failure. A success that finds no view
            // attached leaves needsLogin set, so the next call loads and shows the user again.
            view!!.initState()
            // Work runs on the IO scheduler and results arrive on the main thread, so the view is
            // touched only from the UI thread; view!! above throws if called with no view
            // attached.
            loginDomain
                .observeLogIn()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    login = response
                    view?.let { v ->
                        needsLogin = false
                        v.showTutorialEnd()
                        v.resetState()
                    }
                }, {
                    view?.resetState()
                })
        }
    }
    //endregion

    private val remesasApi: RemittanceApi =
        ChargeRemesasRepositoryImpl(session)

    private val loginDomain: LogInGateway = buildLoginDomain()

    private val analyticsHelper: AnalyticsHelper = AnalyticsHelperImpl()
    
    /**
     * Keeps only the last space-separated word, since each pass overwrites nombre: "ANA MARIA
     * RUIZ" gives "Ruiz". A trailing space yields an empty string, and login!! throws before a
     * successful loadUser.
     */
    fun getUserName(): String {
        var nombre = ""
        val nombreCompleto: List<String> = login!!.nombre.split(" ")
        for (nombreLetras in nombreCompleto) {
            nombre = nombreLetras.toLowerCase()
            nombre = nombre.capitalize()
        }
        return nombre
    }
}
