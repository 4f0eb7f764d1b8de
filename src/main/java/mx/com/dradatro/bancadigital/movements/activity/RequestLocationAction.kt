/*
 * A singleton function object that requests location through ILocationObject.fetchLocation when
 * invoked.
 */
package mx.com.dradatro.bancadigital.movements.activity

import mx.com.dradatro.bancadigital.location.ILocationObject

internal object RequestLocationAction : () -> Unit {
    override fun invoke() {
        ILocationObject.fetchLocation()
    }
}
