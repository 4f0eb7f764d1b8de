/*
 * Callbacks for a subscription handle, each item, completion or an error.
 */
package ObmeVia.reactive;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);
    void onNext(T item);
    void onComplete();
    void onError(Throwable throwable);
}
