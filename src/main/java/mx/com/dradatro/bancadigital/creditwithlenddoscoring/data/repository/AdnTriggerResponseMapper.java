/*
 * Supplies the RxJava map function that triggerAdnMessageCenter in ADNRepositoryImpl applies to
 * its service response, used through a single shared INSTANCE.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.repository;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceResponse;

// Passes the trigger response through unchanged.
public final class AdnTriggerResponseMapper implements Func1 {
    public static final AdnTriggerResponseMapper INSTANCE = new AdnTriggerResponseMapper();

    /**
     * The private constructor keeps INSTANCE the only instance, and the mapper holds no state.
     */
    private AdnTriggerResponseMapper() {
    }

    @Override
    public final Object call(Object obj) {
        // Func1 is used raw, so this cast throws ClassCastException if anything other than an
        // AdnTriggerServiceResponse is emitted. The identity call's result is ignored because p1
        // is already the value returned.
        AdnTriggerServiceResponse p1 = (AdnTriggerServiceResponse) obj;
        ADNRepositoryImpl.identityAdnTriggerServiceResponse(p1);
        return p1;
    }
}
