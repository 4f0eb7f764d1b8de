package ObmeVia.result

sealed class ApiResult<out R> {

  data class Success<out T>(val data: T) : ApiResult<T>()

  data class Error(val exception: Exception) : ApiResult<Nothing>()

  /**
   * A request that failed; exception says why (service error, bad response, dialog to show).
   */
  data class Failure(val exception: Exception) : ApiResult<Nothing>()

  /**
   * Idle is the state before any request has produced a success or error.
   */
  object Idle : ApiResult<Nothing>()
}
