/*
 * Contract for a receiver of push messages, which may be null.
 */
package ObmeVia.push

import com.google.firebase.messaging.RemoteMessage

interface PushMessageListener {
    fun onMessageReceived(message: RemoteMessage?)

    fun getUserName()
}
