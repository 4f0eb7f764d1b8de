/*
 * Maps each TokenEvent to one sendEvent call on the inherited mTracker, always with "login" as the
 * first argument. The third argument is "errores_token_2" for the two error events and "token_2"
 * for all the others.
 */
package mx.com.dradatro.bancadigital.login.data.analitics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import mx.com.dradatro.bancadigital.login.data.analitics.TokenTracker.TokenEvent
import mx.com.dradatro.bancadigital.login.data.analitics.TokenTracker.TokenEvent.*

class TokenEventTracker (context: Context): AnalyticsTracker(context) {

    // Every enum value has a branch; ON_TOKEN_TAG and ON_TOKEN_TAG_7 pass identical arguments, so
    // they produce the same call.
    fun trackTokenEvent(event: TokenEvent) {
        when (event) {
            ON_TOKEN_TAG -> mTracker.sendEvent("login", "token_pantalla", "token_2")
            ON_TOKEN_TAG_1 -> mTracker.sendEvent("login", "pantalla_clave_de_seguridad", "token_2")
            ON_TOKEN_TAG_2 -> mTracker.sendEvent("login", "clave_de_seguridad_recuperar", "token_2")
            ON_TOKEN_TAG_3 -> mTracker.sendEvent("login", "clave_de_seguridad_token", "token_2")
            ON_TOKEN_TAG_4 -> mTracker.sendEvent("login", "clave_de_seguridad_huella", "token_2")
            ON_TOKEN_TAG_5 -> mTracker.sendEvent("login", "clave_de_seguridad_token_error", "errores_token_2")
            ON_TOKEN_TAG_6 -> mTracker.sendEvent("login", "clave_de_seguridad_huella_error", "errores_token_2")
            ON_TOKEN_TAG_7 -> mTracker.sendEvent("login", "token_pantalla", "token_2")
        }
    }
}
