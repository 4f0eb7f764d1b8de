/*
 * A two-argument consumer whose accept may throw a checked Exception.
 */
package ObmeVia.function2;

public interface ThrowingBiConsumer<T1, T2> {

	void accept(T1 arg1, T2 arg2) throws Exception;

}
