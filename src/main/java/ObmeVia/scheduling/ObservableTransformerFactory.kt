package ObmeVia.scheduling

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

/**
 * Supplies a reusable Transformer so callers can apply threading through compose().
 */
interface ObservableTransformerFactory {
    fun <T> getTransformer(): Observable.Transformer<T, T>

    /** The same threading under the name the radar components use. */
    fun <T> applySchedulers(): Observable.Transformer<T, T> = getTransformer()

    /** Delivery on the main thread only, for work that already runs where it should. */
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
