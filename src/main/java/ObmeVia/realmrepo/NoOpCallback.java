package ObmeVia.realmrepo;

import ObmeVia.f90.Mapper;

/**
 * A Mapper that discards its input and always returns null. It is used to turn a result into a
 * Void stream.
 */
public final class NoOpCallback implements Mapper {

    public static final NoOpCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }

    @Override
    public Object call(Object model) {
        return null;
    }
}
