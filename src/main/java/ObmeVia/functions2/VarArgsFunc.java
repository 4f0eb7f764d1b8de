/*
 * A function taking any number of untyped arguments and returning a result.
 */
package ObmeVia.functions2;

public interface VarArgsFunc<R> {
    R call(Object... args);
}
