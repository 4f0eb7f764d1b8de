package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.service12.CatalogServices
import mx.com.dradatro.bancadigital.login.data.local.FileManager
import mx.com.dradatro.bancadigital.login.data.local.PreferenceManagerViews
import mx.com.dradatro.bancadigital.login.domain.LoginRepository

/**
 * Implementation of [LoginRepository].
 *
 * @constructor
 * @param apiService The catalog service.
 * @param sessionDataRp The session data repository.
 * @param applicationRp The user agent provider.
 */
class ResourceCatalogRepositoryImp(
    private val apiService: CatalogServices,
    private val sessionDataRp: SessionDataRepository,
    private val applicationRp: UserAgentProvider
) : LoginRepository {

    /**
     * Both helpers are built lazily, so creating this repository touches neither preferences nor
     * the application context.
     */
    private val preferenceManagerViews by lazy { PreferenceManagerViews() }
    private val fileManager by lazy { FileManager() }
    /**
     * Starts empty; the list is mutable and owned by this instance alone.
     */
    private val resourceNames = ArrayList<String>()
}
