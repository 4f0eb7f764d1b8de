/*
 * A singleton no-argument action that asks ILocationObject to fetch the location each time it is
 * invoked.
 */
package mx.com.dradatro.bancadigital.savings

import mx.com.dradatro.bancadigital.location.ILocationObject

internal object RequestLocationAction : () -> Unit {
    override fun invoke() {
        ILocationObject.fetchLocation()
    }
}
