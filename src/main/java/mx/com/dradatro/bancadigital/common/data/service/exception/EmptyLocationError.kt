/*
 * Throwable with a caller-supplied message and no other state.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

class EmptyLocationError(message: String) : Throwable(message)
