package ObmeVia.functions2;

/**
 * A function from one argument to a result.
 */
public interface OneArgFunc<T, R> {
    R call(T t);
}
