package ObmeVia.datasource3;

import rx.functions.Func1;
import ObmeVia.result.LoadResult;

/**
 * Provides an identity mapper that leaves unchanged the result received
 * from the invocation of fetch.
 */
public final class IdentityMapper implements Func1 {

    /**
     * Stateless, so this single shared instance is enough.
     */
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    private IdentityMapper() {
    }

    @Override
    public final Object call(Object result) {
        // Throws ClassCastException for any non-null value that is not a LoadResult; null passes
        // through.
        return (LoadResult) result;
    }

}
