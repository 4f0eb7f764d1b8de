package mx.com.dradatro.bancadigital.elektra.util.network

/**
 * Envelope of the store services: codigo, mensaje, folio, advertencia and the typed resultado.
 */
open class ElektraBaseResponse<T> : ApiBaseResponse<T>() {

    /** The typed result, as [resultado]. */
    val data: T?
        get() = resultado

    /** The typed result, as [resultado]. */
    val result: T?
        get() = resultado
}
