/*
 * Declares loading of frequents and shortcuts and saving or deleting a shortcut, each returning an
 * RxJava 1 Observable of the server reply.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.data.repository

import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.DeleteShortcutRequest
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.FrequentsAndShortcutsResponse
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.SaveShortcutRequest

import rx.Observable

interface ShortcutsRepository {
    fun getFrequentsAndShortcuts(): Observable<FrequentsAndShortcutsResponse>
    /**
     * Both write operations resolve to the shared BaseResponse rather than to a shortcut-specific
     * response type.
     */
    fun saveFrequents(request: SaveShortcutRequest): Observable<BaseResponse>
    fun deleteShortcut(request: DeleteShortcutRequest): Observable<BaseResponse>
}
