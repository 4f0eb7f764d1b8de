/*
 * Sends one custom analytics event under the "ajustes" name for each settings-screen event. Both
 * overloads end in the enum-based trackEvent. It first stores the fixed category in a map shared
 * by all calls, then writes a per-event "paso" value and passes that same map to logCustomEvent.
 * Every paso value has three parts joined by "|": the "aju" prefix, a section name and a trailing
 * code such as b, p, son or soff.
 */
package mx.com.dradatro.bancadigital.settings.analitics

import android.content.Context

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker

class SettingsEventTracker (
    context: Context
):AnalyticsTracker(context) {

    /**
     * First argument of every logCustomEvent call below.
     */
    private val screen = "ajustes"
    /**
     * One map is reused for the life of the tracker. Only "categoria" and "paso" are ever put, so
     * after any call it holds exactly those two keys, with paso from the latest event.
     */
    private var params:HashMap<String,String> = HashMap()

    /** The settings screens name their events through SettingsTracker; each has a same-named SettingsEvent. */
    fun trackEvent(tag: SettingsTracker.SettingsEvent) {
        // Kotlin's valueOf throws IllegalArgumentException when SettingsEvent has no constant with
        // the same name, so adding a SettingsTracker event needs a matching SettingsEvent
        // constant.
        trackEvent(SettingsEvent.valueOf(tag.name))
    }

    fun trackEvent(tag: SettingsEvent){
        // This is put before the when so every branch sends the category; repeating it on each
        // call just overwrites the same value.
        params.put("categoria", "app2")
        // Each branch only replaces paso and logs. For example, ON_SETTINGS_TAG13 followed by
        // ON_SETTINGS_TAG14 sends {categoria=app2, paso=aju|biometricos|son} and then the same map
        // with paso changed to aju|biometricos|soff.
        when(tag){
            // This is the only branch whose section repeats the screen name, giving aju|ajustes|p.
            SettingsEvent.ON_SETTINGS_TAG ->{
                params.put("paso","aju|ajustes|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG1 ->{
                params.put("paso","aju|perfil|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG2 ->{
                params.put("paso","aju|personalizar|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG3 ->{
                params.put("paso","aju|ayuda|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG4 ->{
                params.put("paso","aju|salir|b")
                mTracker.logCustomEvent(screen, params)
            }
            // Same perfil section as TAG1 but ending in p instead of b; the trailing code is the
            // only difference between the two events.
            SettingsEvent.ON_SETTINGS_TAG5 ->{
                params.put("paso","aju|perfil|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG6 ->{
                // This value starts with "aju" like the other steps, so filtering steps by the
                // "aju|" prefix will find it.
                params.put("paso","aju|editarcorreo|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG7 ->{
                params.put("paso","aju|seguridadprivacidad|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG8 ->{
                params.put("paso","aju|vinculartarjetas|b")
                mTracker.logCustomEvent(screen, params)
            }
            // TAG9 and TAG7 share the seguridadprivacidad section and differ only by the trailing
            // p or b.
            SettingsEvent.ON_SETTINGS_TAG9 ->{
                params.put("paso","aju|seguridadprivacidad|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG10 ->{
                params.put("paso","aju|actualizarcontrasena|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG11 ->{
                params.put("paso","aju|actualizarclave|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG12 ->{
                params.put("paso","aju|mostrartarjetas|b")
                mTracker.logCustomEvent(screen, params)
            }
            // TAG13 and TAG14 form a pair on the biometricos section, ending son and soff
            // respectively. Callers pick one of the two, since no single event carries the state
            // as a parameter.
            SettingsEvent.ON_SETTINGS_TAG13 ->{
                params.put("paso","aju|biometricos|son")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG14 ->{
                params.put("paso","aju|biometricos|soff")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG15 ->{
                params.put("paso","aju|vinculartarjetas|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG16 ->{
                params.put("paso","aju|personalizar|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG17 ->{
                params.put("paso","aju|apariencia|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG18 ->{
                params.put("paso","aju|operaciones|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG19 ->{
                params.put("paso","aju|frecuentes|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG20 ->{
                params.put("paso","aju|favoritos|b")
                mTracker.logCustomEvent(screen, params)
            }
            // This is another son/soff pair, this time for the centavos section, mirroring TAG13
            // and TAG14.
            SettingsEvent.ON_SETTINGS_TAG21 ->{
                params.put("paso","aju|centavos|son")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG22 ->{
                params.put("paso","aju|centavos|soff")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG23 ->{
                params.put("paso","aju|ayuda|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG24 ->{
                params.put("paso","aju|asesordigital|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG25 ->{
                params.put("paso","aju|reportar|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG26 ->{
                params.put("paso","aju|legales|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG27 ->{
                params.put("paso","aju|conoceapp|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG28 ->{
                params.put("paso","aju|ayudaasesor|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG29 ->{
                params.put("paso","aju|buscarsucursales|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG30 ->{
                params.put("paso","aju|contactanos|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG31 ->{
                params.put("paso","aju|desactivarapp|b")
                mTracker.logCustomEvent(screen, params)
            }
            // Pairs with TAG26: same legales section, ending p instead of b.
            SettingsEvent.ON_SETTINGS_TAG32 ->{
                params.put("paso","aju|legales|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG33 ->{
                params.put("paso","aju|sat|b")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG34 ->{
                params.put("paso","aju|infolegal|b")
                mTracker.logCustomEvent(screen, params)
            }
            // Pairs with TAG27 on the conoceapp section, with the p code against TAG27's b.
            SettingsEvent.ON_SETTINGS_TAG35 ->{
                params.put("paso","aju|conoceapp|p")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG36 ->{
                params.put("paso","aju|preguntas|b")
                mTracker.logCustomEvent(screen, params)
            }
            // cercania is the only section with five events: the son/soff pair here and the pu,
            // puaceptar and pucancelar codes that follow.
            SettingsEvent.ON_SETTINGS_TAG37 ->{
                params.put("paso","aju|cercania|son")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG38 ->{
                params.put("paso","aju|cercania|soff")
                mTracker.logCustomEvent(screen, params)
            }
            SettingsEvent.ON_SETTINGS_TAG39 ->{
                params.put("paso","aju|cercania|pu")
                mTracker.logCustomEvent(screen, params)
            }
            // puaceptar and pucancelar extend the pu code of TAG39, giving two separate events
            // rather than one event with an extra parameter.
            SettingsEvent.ON_SETTINGS_TAG40 ->{
                params.put("paso","aju|cercania|puaceptar")
                mTracker.logCustomEvent(screen, params)
            }
            // This is the last constant handled. No else branch exists, so a new SettingsEvent
            // constant needs its own branch here to set paso and be logged.
            SettingsEvent.ON_SETTINGS_TAG41 ->{
                params.put("paso","aju|cercania|pucancelar")
                mTracker.logCustomEvent(screen, params)
            }
        }
    }

}
