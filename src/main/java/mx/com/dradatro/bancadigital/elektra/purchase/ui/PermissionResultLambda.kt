/*
 * Maps the location validation outcome to the sheet: true calls forwardShowAuthenticate and false
 * calls forwardShowInvalidLocation.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function1

class PermissionResultLambda(private val parent: VerifyPermissionLambda) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            parent.sheet.forwardShowAuthenticate()
        } else {
            parent.sheet.forwardShowInvalidLocation()
        }
    }
}
