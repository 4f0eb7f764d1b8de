/*
 * Contract for fetching an access token from two endpoints, clearing it, or reading the nullable
 * stored record.
 */
package mx.com.dradatro.bancadigital.elektra.data.repository.token.repository

import ObmeVia.persistence.LocalRecord

interface TokenRepository {

    fun deleteToken()
    fun getTokenFromWebservice(): String
    fun getTokenFromDatabase(): LocalRecord?
    // onpremise
    fun getTokenFromWebserviceOnpremise(): String

}
