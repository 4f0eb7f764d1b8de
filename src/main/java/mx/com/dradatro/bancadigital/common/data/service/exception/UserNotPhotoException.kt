/*
 * Stores description and folio as private fields and sets no exception message.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

class UserNotPhotoException(private val descriptions: String, private val folio: String) : RuntimeException()
