/*
 * A function that maps two arguments to one result.
 */
package ObmeVia.functions2;

public interface TwoArgFunc<T1, T2, R> {
    R apply(T1 t1, T2 t2);
}
