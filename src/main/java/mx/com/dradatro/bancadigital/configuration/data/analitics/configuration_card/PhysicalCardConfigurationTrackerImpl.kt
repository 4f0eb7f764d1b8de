/*
 * Sends card configuration analytics steps. Each call empties the shared map, sets "categoria" to
 * "app2", picks a fixed "paso" code for the tag and sends the map under one of three flow names
 * through mTracker, which comes from AnalyticsTracker. Tags 2 and 9 go to the digital card flow,
 * tags 5, 7 and 17 to the success flow, and all others to the card flow. Calls do not depend on
 * each other, because the map is reset at the start of each one.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class PhysicalCardConfigurationTrackerImpl(context: Context) : AnalyticsTracker(context),
    PhysicalCardConfigurationTracker {
    /**
     * Shared across calls and cleared at the start of each call, so "origen" is sent only with
     * events of tags 10 to 18.
     */
    private val params = hashMapOf<String, String>()

    /**
     * Flow name for every tag not sent under the digital card or success flow, including tag 13.
     */
    private val cardFlow = "tarjeta_fisica"
    private val digitalCardFlow = "tarjeta_digital"
    private val successFlow = "exito_tarjeta_fisica"


    /**
     * Any offOn or origen the caller omits takes the interface default of an empty string, so
     * neither can be null here.
     */
    override fun trackConfigurationCardEvent(
        event: PhysicalCardConfigurationTracker.ConfigurationCardEvent,
        offOn: String,
        origen: String
    ) {
        // Without this, an "origen" set by one of tags 10 to 18 would stay in the map and be sent
        // again with a later event for tags 1 to 9.
        params.clear()
        // No branch overwrites this, so every event from this class carries categoria "app2".
        params["categoria"] = "app2"
        when (event) {
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_1 -> {
                // offOn becomes the last segment of the code. For example, "on" gives
                // "tf|apagarprender|b|on", while an empty offOn leaves a trailing "|".
                params["paso"] = "tf|apagarprender|b|$offOn"
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_2 -> {
                params["paso"] = "td|tarjetadigital|b"
                mTracker.sendEvent(digitalCardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_3 -> {
                params["paso"] = "tf|apagarprender|puoff"
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_4 -> {
                params["paso"] = "tf|apagarprender|pucancelar"
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_5 -> {
                // Screen codes with a leading "x" go to the success flow; tags 5, 7 and 17 all
                // follow this pattern.
                params["paso"] = "xtf|apagada|p"
                mTracker.sendEvent(successFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_6 -> {
                params["paso"] = "tf|apagada|baceptar"
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_7 -> {
                params["paso"] = "xtf|prendida|p"
                mTracker.sendEvent(successFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_8 -> {
                params["paso"] = "tf|prendida|bcontinuar"
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_9 -> {
                params["paso"] = "td|configuracion|p"
                mTracker.sendEvent(digitalCardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_10 -> {
                // Builds its code like tag 1, with offOn last, and also adds "origen" as a
                // separate key; tag 14 builds its code the same way.
                params["paso"] = "tf|configuracion|sreport|$offOn"
                params["origen"] = origen
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_11 -> {
                params["paso"] = "tf|configuracion|beditretiro"
                params["origen"] = origen
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_12 -> {
                params["paso"] = "tf|configuracion|beditlimite"
                params["origen"] = origen
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_13 -> {
                params["paso"] = "td|configuracion|btarjeta"
                params["origen"] = origen
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_14 -> {
                params["paso"] = "tf|configuracion|sapagar|$offOn"
                params["origen"] = origen
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_15 -> {
                params["paso"] = "tf|configuracion|pureportar"
                params["origen"] = origen
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_16 -> {
                params["paso"] = "tf|configuracion|bcancelar"
                params["origen"] = origen
                mTracker.sendEvent(cardFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_17 -> {
                params["paso"] = "xtf|reportada|p"
                params["origen"] = origen
                mTracker.sendEvent(successFlow, params)
            }
            PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_18 -> {
                params["paso"] = "tf|reportada|bcontinuar"
                params["origen"] = origen
                // This button is sent under the card flow, while the screen it follows (tag 17)
                // was sent under the success flow.
                mTracker.sendEvent(cardFlow, params)
            }
        }
    }
}
