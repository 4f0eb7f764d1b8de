/*
 * Holds two shared integers, readable anywhere but writable only inside the companion.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.util

class PaymentConfig {
    companion object {
        var primaryValue = 2
            private set
        var secondaryValue = 1
            private set
    }
}
