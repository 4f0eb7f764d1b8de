package mx.com.dradatro.bancadigital.common.base

/**
 * State of a value loaded in the background, as the flows emit it: nothing asked yet, loading,
 * loaded, or failed with its error.
 */
sealed class Resource<out T> {

    object Idle : Resource<Nothing>()

    class Loading : Resource<Nothing>()

    class Success<out T>(val data: T) : Resource<T>()

    class Failure(val error: ErrorInfo = ErrorInfo()) : Resource<Nothing>()
}
