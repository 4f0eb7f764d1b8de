/*
 * Runtime exception holding a description, folio and operation code, all private, so callers
 * outside the class cannot read them.
 */
package mx.com.dradatro.bancadigital.tor.generic

class GenericServiceErrorException(
    private var descriptions: String = "Operación no realizada",
    private var folio: String = "",
    private var codigoOperacion: Int = -1
) : RuntimeException()
