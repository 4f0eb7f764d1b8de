/*
 * Retrofit turns each POST declaration into an RxJava Observable that sends its request object as
 * the JSON body. The nested builder creates the implementation from mBuilder, which BaseApiBuilder
 * supplies, so the base URL and client settings come from there.
 */
package ObmeVia.shortcuts3

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.DeleteShortcutRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsResponse
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsRequest as FrequentsRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.SaveShortcutRequest
import rx.Observable

/**
 * Service interface defining REST API contracts for shortcut operations.
 *
 * Provides endpoints for saving and deleting shortcuts and for querying frequent operations.
 */
interface ShortcutService {

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
     */
    @POST("retiros/operaciones/guardar/shortcut")
    fun saveShortcut(@Body request: SaveShortcutRequest): Observable<BaseResponse>

    @POST("retiros/operaciones/eliminar/shortcut")
    fun removeShortcut(@Body request: DeleteShortcutRequest): Observable<BaseResponse>

    /**
     * FrequentsRequest is the import alias for FrequentsAndShortcutsRequest.
     */
    @POST("retiros/operaciones/consulta/frecuentes")
    fun fetchFrequentShortcuts(@Body request: FrequentsRequest): Observable<FrequentsAndShortcutsResponse>

    /**
     * Builder class for creating ShortcutService.
     */
    class ShortcutServiceBuilder(dataRepository: SessionDataRepository) :
        BaseApiBuilder<ShortcutService>(dataRepository) {

        override fun build(): ShortcutService {
            // Each call builds a new Retrofit instance and a new service proxy rather than
            // returning a shared one.
            return mBuilder.build().create(ShortcutService::class.java)
        }
    }
}
