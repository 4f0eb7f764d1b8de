/*
 * Outcome of an operation: Success and Fail carry data, Error carries the thrown exception.
 */
package mx.com.dradatro.bancadigital.utils

sealed class Result2<out R> {
    data class Success<out T>(val data: T) : Result2<T>()
    data class Fail<out T>(val data: T) : Result2<T>()
    data class Error(val exception: Throwable) : Result2<Nothing>()
}
