/*
 * Creates the processing notice Retrofit service from a builder the caller configures, building a
 * new Retrofit on each call.
 */
package ObmeVia.service

import ObmeVia.notice.ProcessingNoticeApi
import retrofit2.Retrofit

abstract class ServiceFactory {

  companion object {

    fun createMessagesService(retrofit: Retrofit.Builder): ProcessingNoticeApi {
      return retrofit.build()
        .create(ProcessingNoticeApi::class.java)
    }
  }

}
