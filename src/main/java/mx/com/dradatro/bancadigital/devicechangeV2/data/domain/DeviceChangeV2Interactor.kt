/*
 * Declares the server calls of the device-change flow, each returning an RxJava 1 rx.Observable of
 * the server's response. DeviceChangeV2InteractorImpl implements them by building requests from
 * session and device data and passing them to the repository.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.data.domain

import ObmeVia.validation4.ButtonFlagsResponse
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import rx.Observable

interface DeviceChangeV2Interactor {
    fun fetchStatus(): Observable<LicenseSessionResponse>
    fun fetchSession(userAgent: String): Observable<LicenseSessionResponse>
    fun activateDevice(activationCode: String, location: DoubleArray): Observable<ButtonFlagsResponse>
    fun sendWhatsappCode(phone: String): Observable<ConfirmationResponse>
    fun confirmDeviceChange(activationCode: String, location: DoubleArray): Observable<ConfirmationResponse>
    fun uploadFaceImages(foto: String, faceMap: String, userAgent: String, folio: String, lowQualityImage: String): Observable<BaseResponse>
}
