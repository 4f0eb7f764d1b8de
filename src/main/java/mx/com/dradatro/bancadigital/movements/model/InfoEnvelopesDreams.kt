/*
 * Four string counts and totals, each defaulting to an empty string.
 */
package mx.com.dradatro.bancadigital.movements.model

data class InfoEnvelopesDreams(var cantidadSobres: String = "", var montoTotalSobres: String = "", var cantidadAlcancias: String = "", var montoTotalAlcancia: String = "")
