/*
 * Provides shared constant functions backed by one ConstantHolder that returns Boolean.TRUE
 * whatever it is given. TRUE_ACTION and TRUE_FUNCTION are the same object, exposed through its
 * no-argument and one-argument interfaces.
 */
package ObmeVia.util4;

import rx.functions.Func1;
import rx.functions.Func0;

/**
 * Constant functions that always return {@code true}.
 */
public final class Functions {

    private static final ConstantHolder<Boolean> TRUE_CONSTANT = new ConstantHolder<>(Boolean.TRUE);

    public static final Func0<Boolean> TRUE_ACTION = TRUE_CONSTANT;
    /**
     * The raw cast succeeds at runtime because the object behind TRUE_ACTION is a ConstantHolder,
     * which also implements Func1.
     */
    public static final Func1<Object, Boolean> TRUE_FUNCTION = (Func1) TRUE_ACTION;


    private static final class ConstantHolder<T>
            implements Func1<Object, T>,
            Func0<T> {

        private final T value;

        ConstantHolder(T value) {
            this.value = value;
        }

        @Override
        public T call(Object o) {
            return value;
        }

        @Override
        public T call() {
            return value;
        }
    }

}
