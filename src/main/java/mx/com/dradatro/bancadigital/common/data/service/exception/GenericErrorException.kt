/*
 * Mutable description, folio and code, defaulting to fixed text, empty folio and -1.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

class GenericErrorException(var descriptions: String = "Operación no realizada", var folio: String = "", var codigoOperacion:Int = -1) : RuntimeException()
