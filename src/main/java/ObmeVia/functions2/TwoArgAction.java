/*
 * A callback that takes two arguments and returns nothing.
 */
package ObmeVia.functions2;

public interface TwoArgAction<T1, T2> {
    void accept(T1 t1, T2 t2);
}
