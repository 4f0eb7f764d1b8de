/*
 * A result-returning function with no arguments; being a Callable, executors accept it.
 */
package ObmeVia.functions2;

import java.util.concurrent.Callable;

public interface ZeroArgFunc<R> extends Callable<R> {
    R call();
}
