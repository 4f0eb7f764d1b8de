package mx.com.dradatro.bancadigital.tor.generic

/**
 * Carries a description, folio and operation code; the defaults "Operación no realizada", empty
 * folio and -1 apply when a caller passes nothing.
 */
class BadResponseException(
    private var descriptions: String = "Operación no realizada",
    private var folio: String = "",
    private var codigoOperacion: Int = -1
) : RuntimeException() {
    fun getCodigoOperacion() = codigoOperacion

    fun getDescriptions() = descriptions

    fun getFolio() = folio
}
