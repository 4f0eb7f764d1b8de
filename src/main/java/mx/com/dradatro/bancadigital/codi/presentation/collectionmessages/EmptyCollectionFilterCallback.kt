package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages

import rx.functions.Action1
import ObmeVia.storage.SessionRecord

/**
 * Callback para verificar si NO hay registros con status == 2.
 */
class EmptyCollectionFilterCallback(
    private val callback: (Boolean) -> Unit
) : Action1<List<SessionRecord>> {

    override fun call(results: List<SessionRecord>) {
        // Only records with status2 equal to 2 count; others present still report empty.
        val filteredList = results.filter { it.status2 == 2 }
        callback(filteredList.isEmpty()) // true si no hay registros con status 2, false si hay
    }
}
