/*
 * Each call to subscribe builds a new RequestSubscriber and passes it an RxJava Subscriber for
 * BaseResponse values, whose three handlers do nothing with what they receive.
 */
package ObmeVia.service3

import ObmeVia.model6.BaseResponse
import ObmeVia.subscription.RequestSubscriber
import rx.Subscriber

class RequestStarter {

    fun subscribe() {
        val requestSubscriber = RequestSubscriber()

        requestSubscriber.subscribe(object : Subscriber<BaseResponse>() {

            override fun onNext(response: BaseResponse?) {
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
            }
        })
    }
}
