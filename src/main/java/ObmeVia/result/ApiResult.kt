/*
 * Outcome of a call: success with data, failure, or idle.
 */
package ObmeVia.result

sealed class ApiResult<out R> {

  data class Success<out T>(val data: T) : ApiResult<T>()

  data class Failure(val exception: Exception) : ApiResult<Nothing>()

  object Idle : ApiResult<Nothing>()
}
