/*
 * A result type that holds either a success value or an error with a retry action. handleResult
 * sends it to exactly one callback, and handle is another name for it.
 */
package mx.com.dradatro.bancadigital.elektra.util.base

sealed class EKTState<out T>{
    class Success<out T>(val value: T): EKTState<T>()
    /**
     * Nothing lets an Error stand for any EKTState<T>, because T is covariant. By default retry
     * does nothing.
     */
    class Error(val throwable: Throwable, val retry: () -> Unit = {}): EKTState<Nothing>()

    fun handleResult(onSuccess: (T) -> Unit, onError: (Throwable, () -> Unit) -> Unit) {
        when (this) {
            is Success -> onSuccess(this.value)
            is Error -> onError(this.throwable, this.retry)
        }
    }

    /** Same as [handleResult]. */
    fun handle(onSuccess: (T) -> Unit, onError: (Throwable, () -> Unit) -> Unit) = handleResult(onSuccess, onError)
}
