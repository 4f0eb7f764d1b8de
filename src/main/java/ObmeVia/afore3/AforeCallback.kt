/*
 * Declares a single callback, onDone, taking no arguments and returning nothing.
 */
package ObmeVia.afore3

interface AforeCallback {

    fun onDone()

}
