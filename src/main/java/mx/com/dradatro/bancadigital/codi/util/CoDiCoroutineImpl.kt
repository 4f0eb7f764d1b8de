/*
 * Fetches a Firebase messaging token for a sender id on a background coroutine and returns it, or
 * an empty string. performOperation binds the id into the base timeout helper, and the success
 * callback then reads the token that the lambda stored.
 */
package mx.com.dradatro.bancadigital.codi.util

import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoDiCoroutineImpl: CoroutineBaseHandler() {
    internal suspend fun performOperation(timeOut: Long = 30000, gId: String, function: (String)->Unit, callback: (Boolean)->Unit) {
        performOperationWithTimeOut(timeOut, { function.invoke(gId) }, callback)
    }
    fun getTokenBanxico(gId: String, callback: (String) -> Unit) {
        var token: String? = null
        GlobalScope.launch {
            performOperation(gId = gId, function = {
                try {
                    // A null token makes the non-null cast throw, which is caught below, so token
                    // stays null and the caller gets an empty string.
                    token =  FirebaseInstanceId.getInstance().getToken(it, "FCM") as String
                } catch (e: NullPointerException){
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }, callback = {
                if (it) {
                    if (token != null) {
                        callback.invoke(token as String)
                    } else {
                        callback.invoke("")
                    }
                }
                else {callback.invoke("")}
            })
        }
    }
}
