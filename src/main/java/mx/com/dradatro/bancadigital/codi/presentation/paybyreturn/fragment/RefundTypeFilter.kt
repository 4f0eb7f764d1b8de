/*
 * Narrows the list from the subscription and always calls the callback once, with an empty list
 * when no record matches.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.fragment

import rx.functions.Action1
import ObmeVia.storage.SessionRecord

// Passes on only the records whose status is 4
internal class RefundTypeFilter(
    private val callback: (List<SessionRecord>) -> Unit
) : Action1<List<SessionRecord>> {

    override fun call(records: List<SessionRecord>) {
        callback.invoke(
            records.filter { it.status2 == 4 }
        )
    }
}
