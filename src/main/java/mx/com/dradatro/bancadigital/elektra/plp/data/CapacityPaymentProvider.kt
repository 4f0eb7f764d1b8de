/*
 * Declares one suspending lookup that yields a capacity payment amount as a Long.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data

interface CapacityPaymentProvider {
    suspend fun getCapacityPayment(): Long
}
