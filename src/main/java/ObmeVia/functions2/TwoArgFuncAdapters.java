/*
 * Wraps a two-argument function so it can be called with an Object varargs array.
 */
package ObmeVia.functions2;

public final class TwoArgFuncAdapters {
    public static <T0, T1, R> VarArgsFunc<R> adapt(final ObmeVia.functions2.TwoArgFunc<? super T0, ? super T1, ? extends R> func) {
        return new VarArgsFunc<R>() {
            @Override
            @SuppressWarnings("unchecked")
            public R call(Object... args) {
                // Exactly two arguments are required; the casts are unchecked, so argument types
                // are not verified here.
                if (args.length != 2) {
                    throw new IllegalArgumentException("Func2 expecting 2 arguments.");
                }
                return func.apply((T0)args[0], (T1)args[1]);
            }
        };
    }
}
