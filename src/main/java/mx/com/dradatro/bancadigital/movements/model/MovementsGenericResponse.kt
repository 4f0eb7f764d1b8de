/*
 * Pairs a Movement list with an InfoEnvelopesDreams held as a private property.
 */
package mx.com.dradatro.bancadigital.movements.model

data class MovementsGenericResponse(var listMovements : List<Movement>, private var infoEnvelopesDreams : InfoEnvelopesDreams)
