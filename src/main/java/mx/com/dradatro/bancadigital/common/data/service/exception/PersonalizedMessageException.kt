/*
 * Mutable description and folio with defaults, and unlike GenericErrorException no code.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

class PersonalizedMessageException(var descriptions: String = "Operación no realizada", var folio: String = "") : RuntimeException()
