/*
 * Rx mapping step that orders a quoting response's initialQuotes by idPlazo, replacing the list
 * with a new mutable copy and re-emitting the same response.
 */
package ObmeVia.service13

import rx.functions.Func1

import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.ItemQuotingTaz

object QuotingItemsSorter : Func1<CommerceValidateTazResponse, CommerceValidateTazResponse> {
    override fun call(response: CommerceValidateTazResponse): CommerceValidateTazResponse {
        // On success the quotes are ordered by their term
        if (response.codigoOperacion == 0) {
            // A null list with code 0 throws NullPointerException; sorting is stable, so terms 12,
            // 6, 18 become 6, 12, 18.
            response.initialQuotes = response.initialQuotes!!
                .sortedWith(ItemComparator())
                .toMutableList()
        }

        return response
    }

    class ItemComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Casts both elements to ItemQuotingTaz; compareValues puts a null idPlazo before any
            // value.
            return compareValues((o1 as ItemQuotingTaz).idPlazo, (o2 as ItemQuotingTaz).idPlazo)
        }
    }
}
