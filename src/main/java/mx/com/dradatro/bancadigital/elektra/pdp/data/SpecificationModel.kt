/*
 * Mutable holder for one specification's title and value, both null by default.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.data

data class SpecificationModel(
    var titleSpecification: String? = null,
    var valueSpecification: String? = null,
)
