/*
 * Lets callers obtain a type-preserving Observable.Transformer to apply with compose.
 */
package ObmeVia.scheduling

import rx.Observable

interface ObservableTransformerFactory {
    fun <T> getTransformer(): Observable.Transformer<T, T>
}
