/*
 * Builds a CVV lookup request and passes it to the CVV gateway. Card number, account number and
 * signature are each encrypted with AesBase64Cipher.encryptClean. Latitude, longitude and the
 * signed flag are sent unchanged, together with the user agent and the session token code. The
 * session repository created here is the same instance given to CvvServiceImpl, so the request and
 * the gateway read one shared source.
 */
package ObmeVia.cvv3

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.consultcvv.ConsultCvvRequest
import ObmeVia.consultcvv.ConsultCvvResponse
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.cvv.CvvService
import ObmeVia.cvv.CvvServiceImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import rx.Observable

class ConsultCvvServiceImpl(private val context: Context) : ConsultCvvService {

    private val appInfo: UserAgentProvider = DefaultUserAgentProvider()
    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * The gateway gets the same tokenProvider instance this class reads tokenCode from.
     */
    private val consultCvvGateway: CvvService = CvvServiceImpl(tokenProvider)

    override fun consultCvv(
        numTarjeta: String,
        latitud: String,
        longitud: String,
        numCuenta: String,
        signed: Boolean,
        firma: String
    ): Observable<ConsultCvvResponse> {
        // The cast narrows the value returned by the last builder call back to ConsultCvvRequest.
        val request = ConsultCvvRequest()
            .withNumTarjeta(AesBase64Cipher.encryptClean(numTarjeta))
            .withNumCuenta(AesBase64Cipher.encryptClean(numCuenta))
            .withLatitud(latitud)
            .withLongitud(longitud)
            .withSigned(signed)
            .withFirma(AesBase64Cipher.encryptClean(firma))
            .withAplicacion(appInfo.userAgent)
            .withTokenCode(tokenProvider.tokenCode) as ConsultCvvRequest

        // No scheduler or error handling is added here; the caller gets the gateway's Observable
        // as is.
        return consultCvvGateway.consultCvv(request)
    }
}
