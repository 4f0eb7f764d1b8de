/*
 * Supplies the RxJava map function that getLenddoApplicationId in ADNRepositoryImpl applies to its
 * service response, used through a single shared INSTANCE.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.repository;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdResponse;

// Passes the application id response through unchanged.
public final class LenddoApplicationIdResponseMapper implements Func1 {
    public static final LenddoApplicationIdResponseMapper INSTANCE = new LenddoApplicationIdResponseMapper();

    /**
     * The private constructor keeps INSTANCE the only instance, and the mapper holds no state.
     */
    private LenddoApplicationIdResponseMapper() {
    }

    @Override
    public final Object call(Object obj) {
        // Func1 is used raw, so this cast throws ClassCastException if anything other than a
        // LenddoApplicationIdResponse is emitted. The identity call's result is ignored because p1
        // is already the value returned.
        LenddoApplicationIdResponse p1 = (LenddoApplicationIdResponse) obj;
        ADNRepositoryImpl.identityLenddoApplicationIdResponse(p1);
        return p1;
    }
}
