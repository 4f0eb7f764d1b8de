package mx.com.dradatro.bancadigital.login.data.repository

import ObmeVia.model6.BaseResponse
import ObmeVia.qr.QrSettings

/**
 * Contract that sends QrSettings and emits the resulting BaseResponse.
 */
interface ValidationRepository {
    fun validate(request: QrSettings): rx.Observable<BaseResponse>
}
