package ObmeVia.realmrepo;

import rx.functions.Func1;

/**
 * A Func1 that discards its input and always returns null. It is used to turn a result into a
 * Void stream.
 */
public final class NoOpCallback implements Func1 {

    public static final NoOpCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }

    @Override
    public Object call(Object model) {
        return null;
    }
}
