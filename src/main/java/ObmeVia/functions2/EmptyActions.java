/*
 * Supplies one shared do-nothing action that fits the zero-, one- and two-argument action
 * interfaces.
 */
package ObmeVia.functions2;

public final class EmptyActions {
    private static final EmptyAction instance = new EmptyAction<>();

    /**
     * One raw instance serves every type combination; the unchecked cast cannot fail in use
     * because no method reads its arguments.
     */
    @SuppressWarnings("unchecked")
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> empty() {
        return instance;
    }

    public static final class EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8>
            implements
            ObmeVia.functions2.Action,
            ObmeVia.functions2.OneArgAction<T0>,
            ObmeVia.functions2.TwoArgAction<T0, T1> {
        EmptyAction() {
        }

        @Override
        public void call() {
        }

        @Override
        public void call(T0 t0) {
        }

        @Override
        public void accept(T0 t0, T1 t1) {
        }
    }
}
