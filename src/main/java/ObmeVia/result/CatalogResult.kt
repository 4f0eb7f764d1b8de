package ObmeVia.result

/**
 * Result of a resource-catalog read: the value, or the error that replaced it.
 */
sealed class CatalogResult<out T> {

    data class Success<out T>(val data: T) : CatalogResult<T>()

    data class Error(val exception: Throwable) : CatalogResult<Nothing>()
}
