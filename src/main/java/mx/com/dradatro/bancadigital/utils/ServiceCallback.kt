/*
 * Receives service outcomes; onStart and onMessage throw unless overridden, and the other three
 * must be implemented.
 */
package mx.com.dradatro.bancadigital.utils

interface ServiceCallback {

    fun onStart() {
        throw Exception()
    }

    fun onSuccess(result: Result2.Success<*>)
    fun onError(error: Result2.Error)
    fun onFail(data: Result2.Fail<ErrorResponse>)
    fun onMessage(message: String) {
        throw Exception()
    }

}
