/*
 * A callback that takes one argument and returns nothing.
 */
package ObmeVia.functions2;

public interface OneArgAction<T> {
    void call(T arg);
}
