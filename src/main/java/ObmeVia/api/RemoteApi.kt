package ObmeVia.api

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.DeleteShortcutRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsResponse
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.SaveShortcutRequest
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/** The frequent-operations and shortcuts endpoints (the same ones ShortcutService declares). */
interface RemoteApi {

    @POST("retiros/operaciones/consulta/frecuentes")
    fun getFrequentsAndShortcuts(@Body request: FrequentsAndShortcutsRequest): Observable<FrequentsAndShortcutsResponse>

    @POST("retiros/operaciones/guardar/shortcut")
    fun saveFrequents(@Body request: SaveShortcutRequest): Observable<BaseResponse>

    @POST("retiros/operaciones/eliminar/shortcut")
    fun deleteShortcut(@Body request: DeleteShortcutRequest): Observable<BaseResponse>

    class Builder(dataRepository: SessionDataRepository) : BaseApiBuilder<RemoteApi>(dataRepository) {
        override fun build(): RemoteApi = mBuilder.build().create(RemoteApi::class.java)
    }
}
