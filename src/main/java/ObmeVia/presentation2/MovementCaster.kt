package ObmeVia.presentation2

import rx.functions.Func1
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification

// Hands the list on unchanged so it can be flattened into single movements.
object MovementCaster : Func1<List<MovementClarification>, List<MovementClarification>> {

    /**
     * Returning the same list lets flatMapIterable emit its movements one by one.
     */
    override fun call(movementClarifications: List<MovementClarification>): List<MovementClarification> {

        return movementClarifications
    }
}
