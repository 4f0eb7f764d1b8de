package mx.com.dradatro.bancadigital.common.base

/**
 * State of a value loaded in the background, as the flows emit it: nothing asked yet, loading,
 * loaded, or failed with its error.
 */
sealed class Resource<out T> {

    object Idle : Resource<Nothing>()

    object Loading : Resource<Nothing>() {
        // Some callers write Resource.Loading(); it is the same single state.
        operator fun invoke(): Loading = this
    }

    class Success<out T>(val data: T) : Resource<T>()

    class Failure(val error: ErrorInfo = ErrorInfo()) : Resource<Nothing>()
}
