/*
 * Carries only a message, shaped exactly like EmptyLocationError.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

class FakeLocationError(message: String) : Throwable(message)
