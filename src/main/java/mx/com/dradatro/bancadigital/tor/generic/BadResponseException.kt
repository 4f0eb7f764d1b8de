/*
 * Runtime exception exposing a mutable description, folio and operation code for a rejected
 * response.
 */
package mx.com.dradatro.bancadigital.tor.generic

class BadResponseException(
    var descriptions: String = "Operación no realizada",
    var folio: String = "",
    var codigoOperacion: Int = -1
) : RuntimeException() {
}
