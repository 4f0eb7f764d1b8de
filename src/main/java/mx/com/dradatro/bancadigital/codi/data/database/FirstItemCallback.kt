package mx.com.dradatro.bancadigital.codi.data.database

import rx.functions.Action1

// Hands the first element of a non-empty result list to the callback.
internal class FirstItemCallback<T>(private val callback: (t: CoDiDataLocalModel2) -> Unit) : Action1<List<CoDiDataLocalModel2>> {
    override fun call(list: List<CoDiDataLocalModel2>) {
        if (list.isNotEmpty()) {
            callback(list[0])
        }
    }
}
