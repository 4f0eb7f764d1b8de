package ObmeVia.model6

import okhttp3.CertificatePinner

/** Hands the API clients the app's certificate pinning policy ([CertificatePinning]). */
object PinnerProvider {

    @JvmStatic
    fun getInstance(): CertificatePinner = CertificatePinning.getPinner()
}
