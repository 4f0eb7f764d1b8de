package mx.com.dradatro.bancadigital.common.data.service.exception

/**
 * Carries a dialog title as well as a description; codigoOperacion is -1 unless a code is given.
 */
class DialogErrorException(var title: String = "Operación no realizada", var descriptions: String = "Operación no realizada", var folio: String = "", var codigoOperacion:Int = -1) : RuntimeException()
