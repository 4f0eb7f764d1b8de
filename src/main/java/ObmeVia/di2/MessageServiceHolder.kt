/*
 * The companion factory builds a Retrofit instance from the given builder and creates a
 * MessageService implementation from it, building anew on each call.
 */
package ObmeVia.di2

import ObmeVia.messages2.MessageService
import retrofit2.Retrofit

abstract class MessageServiceHolder {
    
    companion object Factory {
        fun createMessageService(retrofit: Retrofit.Builder): MessageService {
            return retrofit.build().create(MessageService::class.java)
        }
    }
}
