/*
 * A two-argument function whose apply may throw a checked Exception.
 */
package ObmeVia.function2;

public interface ThrowingBiFunction<T1, T2, R> {

	R apply(T1 arg1, T2 arg2) throws Exception;

}
