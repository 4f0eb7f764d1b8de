/*
 * Forwards a retention-release request to a lazily created ReleaseRetentionRepository and returns
 * the repository's RxJava Observable unchanged, adding no logic of its own.
 */
package mx.com.dradatro.bancadigital.movements.interactor

import ObmeVia.retention.RetentionRequestEntity
import mx.com.dradatro.bancadigital.movements.repository.ReleaseRetentionRepository
import rx.Observable

class ReleaseRetentionInteractor {

    private val repository by lazy { ReleaseRetentionRepository() }

    fun releaseRetention(
        numeroRetencion: String,
        amount: Double,
        cuentaOrigen: String
    ): Observable<RetentionRequestEntity> {
        return repository.releaseRetention(numeroRetencion, amount, cuentaOrigen)
    }
}
