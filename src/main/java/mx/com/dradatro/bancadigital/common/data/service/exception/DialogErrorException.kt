package mx.com.dradatro.bancadigital.common.data.service.exception

/**
 * Carries a dialog title as well as a description; codigoOperacion is -1 unless a code is given.
 */
class DialogErrorException(var title: String = "Operación no realizada", var descriptions: String = "Operación no realizada", var folio: String = "", var codigoOperacion:Int = -1) : RuntimeException() {

    /** The service's own names: descripcion, folio and codigo of the failed response. */
    constructor(descripcion: String, folio: String, codigo: Int) :
        this(descriptions = descripcion, folio = folio, codigoOperacion = codigo)
}
