/*
 * Describes a location store that can be observed and fed new values.
 */
package mx.com.dradatro.bancadigital.location;

import rx.Observable;

public interface LocationSource {

    Observable<SimpleLocation> observeLocation();

    void emitLocation(final SimpleLocation simpleLocation);

}
