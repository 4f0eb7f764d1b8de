package ObmeVia.functions2;

/**
 * A function from one argument to a result: an rx Func1, so Observable.map takes it.
 */
public interface OneArgFunc<T, R> extends rx.functions.Func1<T, R> {
    R call(T t);
}
