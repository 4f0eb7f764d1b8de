/*
 * Removes one stored charge message through the repository, keyed by its timestamp value.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository.ChargeMessageRepository

class ChargeMessageLocalSource(private val repository: ChargeMessageRepository) {

    suspend fun deleteMessage(timestampValue: Long) {
        repository.deleteById(timestampValue)
    }
}
