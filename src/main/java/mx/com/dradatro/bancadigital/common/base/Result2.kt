/*
 * Sealed request state: idle, loading, success holding non-null data, or error holding a
 * BaseError.
 */
package mx.com.dradatro.bancadigital.common.base

sealed class Result2<out T> {
    object Idle: Result2<Nothing>()
    object Loading: Result2<Nothing>()

    data class Success<T : Any>(val data: T): Result2<T>()

    data class Error(val error: BaseError): Result2<Nothing>()
}
