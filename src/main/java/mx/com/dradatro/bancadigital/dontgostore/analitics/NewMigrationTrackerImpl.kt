/*
 * Maps each migration event constant to one analytics call. The matching branch fills a shared
 * parameter map with the fixed category "registro", the event name, a step code under "paso" and,
 * from event 4 on, a flow value under "fujo". It then passes the map to mTracker, which comes from
 * AnalyticsTracker. Events 4 to 27 take "fujo" from the caller's flow argument, while events 28 to
 * 42 always send "token" and never read it. No branch returns a value or keeps any state beyond
 * the map and the fixed event name.
 */
package mx.com.dradatro.bancadigital.dontgostore.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker.NewMigrationEvent

/**
 * appContext is only forwarded to the AnalyticsTracker constructor here; no method in this class
 * reads the property.
 */
class NewMigrationTrackerImpl(private val appContext: Context) : AnalyticsTracker(appContext), NewMigrationTracker {
    /**
     * One map is shared by all calls and is cleared at the start of each call, so only the keys
     * set by the current branch are sent.
     */
    private var eventParams: HashMap<String, String> = hashMapOf()
    /**
     * Serves twice per call, as the name passed to trackEvent and as the "evento" value, so both
     * always read "migracion"; nothing reassigns it.
     */
    private var eventName = "migracion"

    /**
     * For events 4 to 27 flow must be non-null: it is dereferenced with !!, so an explicit null
     * throws NullPointerException after the map has been cleared and partly filled but before
     * trackEvent runs. Omitting the argument sends an empty "fujo".
     */
    override fun trackNewMigrationEvent(event: NewMigrationEvent, flow: String?) {
        // Clearing first matters after a flow-carrying event: without it, an event 1 to 3 sent
        // next would still carry the previous "fujo" value, since those branches never overwrite
        // it.
        eventParams.clear()
        when (event) {
            // Events 1 to 3 do not set "fujo", so they are sent without it.
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_1 -> {
                // Every branch writes the same "categoria" and "evento" values; only "paso" and
                // "fujo" vary from event to event.
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Each step code is three segments joined by "|"; the first is "mg" in all but
                // events 26 and 27, and the last starts with "p" or "b".
                eventParams["paso"] = "mg|opcion|p"
                // trackEvent is always the last statement of a branch, so the map it receives
                // holds exactly the keys written above it in that branch.
                mTracker.trackEvent(eventName, eventParams)
            }
            // Events 1, 2 and 3 share the "mg|opcion" prefix and differ only in the last segment.
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_2 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|opcion|bfoto"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_3 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|opcion|btoken"
                mTracker.trackEvent(eventName, eventParams)
            }
            // Most screens appear as two consecutive events sharing the middle segment, the first
            // ending in "p" and the next in a "b" value, as here with events 4 and 5.
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_4 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|celular|p"
                // Worked example: trackNewMigrationEvent(ON_NEW_MIGRATION_EVENT_4, "f1") sends
                // event "migracion" with categoria=registro, evento=migracion, paso=mg|celular|p
                // and fujo=f1.
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_5 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|celular|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_6 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Events 6, 7 and 8 send the same step codes as events 32, 33 and 34; the pairs
                // are told apart only by "fujo", which is the caller's flow here and the literal
                // "token" there.
                eventParams["paso"] = "mg|otp|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_7 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Event 7 sits between the two "otp" steps but reports its own "otpverificado"
                // screen, so the "otp" pair is events 6 and 8.
                eventParams["paso"] = "mg|otpverificado|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_8 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|otp|breenviar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_9 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Events 9 and 10 cover the "acercadetidoc" screen; from event 9 through 27 every
                // branch has the same shape as event 4, changing only the step code.
                eventParams["paso"] = "mg|acercadetidoc|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_10 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|acercadetidoc|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_11 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Within the caller-flow range, events 9 to 25 alternate "p" and "b" steps screen
                // by screen, so each odd event here is the step starting with "p".
                eventParams["paso"] = "mg|datospersonales|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_12 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|datospersonales|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_13 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Events 13 and 14 are the only ones whose last segment ends in a digit, "p1" and
                // "bcontinuar1".
                eventParams["paso"] = "mg|recomendaciones|p1"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_14 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|recomendaciones|bcontinuar1"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_15 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Events 15 and 16 repeat as events 37 and 38 with "fujo" fixed to "token".
                eventParams["paso"] = "mg|direccion|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_16 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|direccion|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_17 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|validando|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_18 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|validando|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_19 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Events 17 to 20 cover "validando" then "validacionexitosa", each as a "p" and
                // "bcontinuar" pair.
                eventParams["paso"] = "mg|validacionexitosa|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_20 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|validacionexitosa|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_21 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|iniciasesion|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_22 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|iniciasesion|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_23 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Events 21 to 24 follow the same pairing for "iniciasesion" and "tutorialclave".
                eventParams["paso"] = "mg|tutorialclave|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_24 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|tutorialclave|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_25 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Event 25 has no "b" partner; the next event moves straight to the "felicidades"
                // screen.
                eventParams["paso"] = "mg|clave|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_26 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // The "x" before "mg" marks the flow's success page view, as "xac|felicidades|p"
                // does in DontGoStoreAnalytics.
                eventParams["paso"] = "xmg|felicidades|p"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_27 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // This step code starts with "ac" rather than "mg", so a filter on the "mg|"
                // prefix does not match it, although it still carries the caller's flow.
                eventParams["paso"] = "ac|felicidades|bcontinuar"
                eventParams["fujo"] = flow!!
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_28 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|identidad|p"
                // From here to event 42 "fujo" is the literal "token" and flow is never read, so
                // an explicit null is accepted and does not throw.
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_29 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|identidad|bcontinuar"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_30 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // In the token range the pairs run 28/29, 30/31, 35/36, 37/38, 39/40 and 41/42,
                // with events 32 to 34 as the "otp" group.
                eventParams["paso"] = "mg|avisos|p"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_31 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|avisos|bcontinuar"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_32 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Worked example: event 32 sends categoria=registro, evento=migracion,
                // paso=mg|otp|p, fujo=token, whatever flow was passed.
                eventParams["paso"] = "mg|otp|p"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_33 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|otpverificado|p"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_34 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Like event 8 for the caller's flow, this is the only "b" step on the "otp"
                // screen in the token range.
                eventParams["paso"] = "mg|otp|breenviar"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_35 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // The "otrosdatos" screen appears only in the token range, as do "identidad",
                // "avisos", "asociaste" and "listo".
                eventParams["paso"] = "mg|otrosdatos|p"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_36 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|otrosdatos|bcontinuar"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_37 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|direccion|p"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_38 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|direccion|bcontinuar"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_39 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|asociaste|p"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_40 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|asociaste|bcontinuar"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_41 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                // Events 41 and 42 close the token range on the "listo" screen; no "felicidades"
                // step is sent in this range.
                eventParams["paso"] = "mg|listo|p"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
            // The when has one branch per constant and no else, so a constant added to
            // NewMigrationEvent needs its own branch here.
            NewMigrationEvent.ON_NEW_MIGRATION_EVENT_42 -> {
                eventParams["categoria"] = "registro"
                eventParams["evento"] = eventName
                eventParams["paso"] = "mg|listo|bcontinuar"
                eventParams["fujo"] = "token"
                mTracker.trackEvent(eventName, eventParams)
            }
        }
    }
}
