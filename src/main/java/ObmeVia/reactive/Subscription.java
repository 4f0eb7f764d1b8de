/*
 * Handle for requesting n more items or cancelling delivery.
 */
package ObmeVia.reactive;

public interface Subscription {
    void request(long n);
    void cancel();
}
