/*
 * An interface with two type parameters and no methods.
 */
package ObmeVia.function2;

public interface ThrowingBiAction<T1, T2> {

}
