/*
 * A one-argument consumer whose accept may throw a checked Exception.
 */
package ObmeVia.function2;

public interface ThrowingConsumer<T> {

	void accept(T arg) throws Exception;

}
