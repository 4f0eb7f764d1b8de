/*
 * Requires both description and folio, kept as mutable public properties.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

class UserBlockingByAttemptsException(var descriptions: String, var folio: String) : RuntimeException()
