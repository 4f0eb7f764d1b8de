package ObmeVia.shortcuts3

import ObmeVia.b90.Body
import ObmeVia.b90.Post
import ObmeVia.l40.SessionDataRepository
import ObmeVia.uf.BaseApiBuilder
import ObmeVia.uf.BaseResponse
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.DeleteShortcutRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsResponse
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.SaveShortcutRequest
import rx.c

/**
 * Service interface defining REST API contracts for shortcut operations.
 *
 * Provides endpoints for saving and deleting shortcuts and for querying frequent operations.
 */
interface ShortcutService {

    /**
     * All three endpoints use POST with a request body, including the query for frequent
     * operations.
     */
    @Post("retiros/operaciones/guardar/shortcut")
    fun saveShortcut(@Body request: SaveShortcutRequest): c<BaseResponse>

    @Post("retiros/operaciones/eliminar/shortcut")
    fun removeShortcut(@Body request: DeleteShortcutRequest): c<BaseResponse>

    @Post("retiros/operaciones/consulta/frecuentes")
    fun fetchFrequentShortcuts(@Body request: FrequentsRequest): c<FrequentsAndShortcutsResponse>

    /**
     * Builder class for creating ShortcutService.
     */
    class ShortcutServiceBuilder(dataRepository: SessionDataRepository) :
        BaseApiBuilder<ShortcutService>(dataRepository) {

        // Each call runs mBuilder.build() again and creates a new service. Reuse one instance
        // instead of rebuilding for each call.
        override fun build(): ShortcutService {
            return mBuilder.build().create(ShortcutService::class.java)
        }
    }
}
