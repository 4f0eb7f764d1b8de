/*
 * Source that pushes items of type T to each given Subscriber.
 */
package ObmeVia.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
