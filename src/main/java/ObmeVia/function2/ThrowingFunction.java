/*
 * A one-argument function whose apply may throw a checked Exception.
 */
package ObmeVia.function2;

public interface ThrowingFunction<T, R> {

	R apply(T arg) throws Exception;

}
