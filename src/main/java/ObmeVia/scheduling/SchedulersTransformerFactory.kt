/*
 * Builds transformers that subscribe an Observable on RxJava's io scheduler and deliver results on
 * the Android main thread, so work runs off the UI thread and observers can update views.
 */
package ObmeVia.scheduling

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Observable
import rx.Scheduler

internal class SchedulersTransformerFactory : ObservableTransformerFactory {
    override fun <T> getTransformer(): Observable.Transformer<T, T> {
        // Creates a new transformer per call, applied through compose before subscribing.
        return Observable.Transformer { tObservable ->
            tObservable
                    .subscribeOn(ioScheduler())
                    .observeOn(mainThreadScheduler())
        }
    }

    private fun ioScheduler(): Scheduler {
        return Schedulers.io()
    }

    private fun mainThreadScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
