/*
 * Runs a function under a timeout inside a GlobalScope async and reports the outcome through a
 * callback exactly once.
 */
package mx.com.dradatro.bancadigital.codi.util

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

abstract class CoroutineBaseHandler {
    protected suspend fun performOperationWithTimeOut(timeOut: Long, function: ()->Unit, successCallback: (Boolean) -> Unit) {
        val succeeded = GlobalScope.async {
            try {
                withTimeout(timeOut) {
                    function()
                }
                true
            } catch (e: Exception) {
                successCallback(false)
                false
            }
        }.await()
        if (succeeded) successCallback(true)
    }
}
