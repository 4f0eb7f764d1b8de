/*
 * Generic one-method callback that receives a value of type T.
 */
package io.realm;

public interface ValueCallback<T> {

    void onValueReceived(T value);
}
