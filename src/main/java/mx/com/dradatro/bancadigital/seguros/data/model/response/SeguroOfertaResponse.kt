package mx.com.dradatro.bancadigital.seguros.data.model.response

/**
 * The insurance offer as the quote screen reads it: the catalog response with the offered plan,
 * the insurer and the token code.
 */
typealias SeguroOfertaResponse = InsuranceCatalogResponse
