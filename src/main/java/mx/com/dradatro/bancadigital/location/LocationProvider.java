/*
 * Declares the one operation for getting locations as an Rx stream.
 */
package mx.com.dradatro.bancadigital.location;

import rx.Observable;

public interface LocationProvider {

    Observable<SimpleLocation> observeLocation();

}
