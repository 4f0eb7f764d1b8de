/*
 * Holds the health flow settings in a companion object: intent and bundle keys, message keys,
 * product and category codes, paths and the host url. Nearly every value has a private setter, so
 * outside code reads them as constants. sataId changes only through saveSataId, and origin can be
 * written by anyone. savedUrl is filled once, when the companion is first initialised, from the
 * default shared preferences under androidSaludHostKey; it falls back to defaultUrl.
 */
package mx.com.dradatro.bancadigital.innovation.sata.data

import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication

class SataConfig
{
    companion object SataConfigCompanion
    {
        private const val defaultCode = "4680"

        private var baseUrl = if ("tienda".contains("desarrollo")) "https://dev-health-portal.example" else "https://www.health-portal.example"

        var savedUrl: String = ""
            private set

        /** The client's id in the health service, as the last validated profile gave it. */
        var sataId: String = ""
            private set

        // The only way code outside the companion can change sataId.
        fun saveSataId(id: String) {
            sataId = id
        }

        var homePath = "/inicio"
            private set

        var successPath = "/exito"
            private set

        private const val debugUrlKey = "url_sata_debug"

        var categoryCode = "1010100"
            private set

        var productCode = "SAL"
            private set

        var flowTriggerKey = "KEY_SATA_FLOW_TRIGGER"
            private set

        var fromProductsKey = "from_products"
            private set

        var deepLinkWhatsKey = "from_deeplink_whats"
            private set

        // Unlike the other fields, this one has a public setter, so any caller can overwrite it.
        var origin: String = ""

        var paymentPayloadKey = "payment_payload"
            private set

        var androidSaludHostKey = "androidSaludHost"
            private set

        // Runs after androidSaludHostKey is set, since the stored url is read under that key
        init
        {
            savedUrl = getStoredHostUrl()
        }

        var messageIdKey = "SATA_Message_Id"
            private set

        var messageTitleKey = "KEY_SATA_MESSAGE_TITLE"
            private set

        var messageSubtitleKey = "KEY_SATA_MESSAGE_SUBTITLE"
            private set

        var messageKey = "KEY_SATA_MESSAGE"
            private set

        var messageAmountKey = "KEY_SATA_MESSAGE_AMOUNT"
            private set

        var messageMembershipKey = "KEY_SATA_MESSAGE_MEMBRESIA"
            private set

        var labelButtonKey = "KEY_LABEL_BUTTON"
            private set

        var defaultRequestCode = 666
            private set

        var folioKey = "folio_membresia"
            private set

        var expirationDateKey = "fechaVencimiento"
            private set

        var amountKey = "amountAsDouble"
            private set


        // Reads the default shared preferences through BadApplication.appContext, so that context
        // must be set before the companion is first touched; when the key is absent, the result is
        // defaultUrl.
        fun getStoredHostUrl(): String
        {
            val sp = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
            return if (sp.contains(androidSaludHostKey))
            {
                sp.getString(androidSaludHostKey, defaultUrl)!!
            }
            else
            {
                defaultUrl
            }
        }

        // A getter with no backing field, so the init block can read it even though it is declared
        // further down.
        val defaultUrl: String
            get() = "https://www.health-portal.example"
    }
}
