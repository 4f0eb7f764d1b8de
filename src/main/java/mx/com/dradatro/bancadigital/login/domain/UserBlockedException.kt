/*
 * Runtime exception that carries a description string, which getDescriptions returns.
 */
package mx.com.dradatro.bancadigital.login.domain

class UserBlockedException(private val descriptions: String) : RuntimeException() {

    fun getDescriptions(): String = descriptions
}
