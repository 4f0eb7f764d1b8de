/*
 * Reports true to the wrapped callback when the query result list is empty, and false when any QR
 * message exists.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages

import rx.functions.Action1
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel

class EmptyQrMessagesCallback(private val callback: (Boolean) -> Unit) : Action1<List<CoDiQrMessagesModel>> {
    override fun call(result: List<CoDiQrMessagesModel>) {
        if (result.isEmpty()) callback(true) else  callback(false)
    }
}
