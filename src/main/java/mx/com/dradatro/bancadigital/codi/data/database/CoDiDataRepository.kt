/*
 * Declares the update of the CoDi record's status, error code and tracking key.
 */
package mx.com.dradatro.bancadigital.codi.data.database

interface CoDiDataRepository {
    fun updateCoDiData(status: String, errorCode: String, trackingKey: String, digest: String = "", isEncrypted: Boolean = false)
}
