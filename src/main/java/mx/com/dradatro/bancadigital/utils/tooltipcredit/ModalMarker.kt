/*
 * Marker interface with no members that DialogModalFragment implements.
 */
package mx.com.dradatro.bancadigital.utils.tooltipcredit

interface ModalMarker
