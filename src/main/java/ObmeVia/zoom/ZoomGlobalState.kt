package ObmeVia.zoom

import ObmeVia.crypto.AesBase64Cipher
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Keys and addresses the liveness (Zoom) SDK is started with, shared by every face-capture flow.
 * The keys come from the app's native key table, like the other SDK keys of the app; the server
 * address is the app's own API address.
 */
object ZoomGlobalState {

    /** The device licence key identifier sent with every face-verification request. */
    @JvmField
    val DeviceLicenseKeyIdentifier: String = BadApplication.getNativeKey(50)

    /** The same identifier, under the name the request models read. */
    @JvmField
    val deviceLicenseKey: String = DeviceLicenseKeyIdentifier

    /** The identifier sent when a liveness session is looked up by its code. */
    @JvmField
    val identifier: String = DeviceLicenseKeyIdentifier

    /** The device key identifier the SDK session is opened with. */
    @JvmField
    val DEFAULT_DEVICE_KEY_IDENTIFIER: String = DeviceLicenseKeyIdentifier

    /**
     * The address of the server the SDK session talks to: the one the API builders use (the
     * "base_url" setting when present, as in BaseApiBuilder).
     */
    val SERVER_URL: String
        get() = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            .getString("base_url", null)
            ?: AesBase64Cipher.decryptTrimmed(
                "yLtQDnHyT6H_PmGhAb9_sRWhTGs6vZDN9ZGMBcYswRT86_ZwyiYRhhHkRZIEtycjmt7CQOJGA76mux_pQ-iywA"
            )

    /** The public encryption key of the SDK for production licences. */
    @JvmField
    val productionKey: String = BadApplication.getNativeKey(51)

    /** The public encryption key of the SDK for development licences. */
    @JvmField
    val developmentKey: String = BadApplication.getNativeKey(52)

    /** The licence key the store flow initializes the SDK with. */
    @JvmField
    val licenseKey: String = productionKey

    /** The encryption key the store flow initializes the SDK with. */
    @JvmField
    val encryptionKey: String = developmentKey
}
