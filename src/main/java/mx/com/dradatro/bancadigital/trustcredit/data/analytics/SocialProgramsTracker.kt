/*
 * Turns each SocialProgramEvent into one analytics call named "programas" with five string
 * parameters, sent through the mTracker inherited from AnalyticsTracker. trackEvent picks the
 * branch for the event, writes categoria, evento, paso, origen and flujo into one map kept on the
 * instance, and then hands that map to mTracker.track. Only paso differs between branches: origen
 * is the Flow's toString code and flujo comes from isExempt. The map is reused across calls, but
 * every branch writes the same five keys, so no entry from an earlier event survives into a later
 * one.
 */
package mx.com.dradatro.bancadigital.trustcredit.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import java.util.HashMap

/**
 * context is only passed on to the AnalyticsTracker constructor, and this class keeps no reference
 * of its own.
 */
class SocialProgramsTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * A single map for the life of the tracker. Each trackEvent call overwrites its five keys in
     * place, and the same map object goes to every mTracker.track call.
     */
    private val params = HashMap<String, String>()
    /**
     * Used twice in every call: as the name given to mTracker.track and as the value of the
     * "evento" parameter, so the two always match.
     */
    private val eventName = "programas"

    /**
     * Every event is handled the same way. origen CONAVI gives "2" and default gives "-1".
     * isExempt false sends flujo "EX" and true sends "NU". Nothing is returned, and no branch
     * looks at what mTracker.track does with the call.
     */
    fun trackEvent(event: NewSocialProgramsTracker.SocialProgramEvent, origen: NewSocialProgramsTracker.Flow, isExempt: Boolean) {

        // There is one branch per constant, 26 in all, and each one differs from the others only
        // in the paso text.
        when (event) {
            // Worked example: trackEvent(SOCIAL_PROGRAM_EVENT_1, CALP, false) sends "programas"
            // with categoria=registro, evento=programas, paso=prs|credpalabra|b, origen=1 and
            // flujo=EX.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_1 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                // paso has three segments joined by "|". The middle segment names the screen, and
                // the last one tells steps on that screen apart, here "b".
                params["paso"] = "prs|credpalabra|b"
                params["origen"] = origen.toString()
                // flujo is "EX" when isExempt is false and "NU" when it is true, and this mapping
                // is the same in every branch.
                params["flujo"] = if (!isExempt) "EX" else "NU"
                // track is called only after all five keys are set, so the map it receives holds
                // this event's values and none from the previous call.
                mTracker.track(eventName, params)
            }
            // Event 2 differs from event 1 only in the middle segment, with conavi in place of
            // credpalabra.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_2 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|conavi|b"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // Events 3, 4 and 5 share the acercadeti segment: 3 ends in "p", 4 in "bcomenzar" and
            // 5 in "biniciar".
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_3 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|acercadeti|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_4 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|acercadeti|bcomenzar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|acercadeti|biniciar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // Event 6 has only a "p" step for codigodebarras, and no branch sends a b step for
            // that screen.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_6 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|codigodebarras|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // Events 7 and 8 form a "p" and "bcontinuar" pair for curp. The same pair pattern
            // repeats for datospersonales (9 and 10), celular (14 and 15), creacuenta (17 and 18)
            // and usuario (19 and 20).
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_7 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|curp|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_8 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|curp|bcontinuar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_9 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|datospersonales|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_10 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|datospersonales|bcontinuar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // ine has three steps: 11 ends in "p", 12 in "bcontinuar" and 13 in "breintentar".
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_11 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|ine|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_12 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|ine|bcontinuar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_13 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|ine|breintentar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_14 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|celular|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_15 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|celular|bcontinuar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // Event 16, codigoverificacion, has only a "p" step and no continue step of its own.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_16 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|codigoverificacion|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_17 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|creacuenta|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_18 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|creacuenta|bcontinuar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_19 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|usuario|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_20 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|usuario|bcontinuar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // Events 21 and 22 are separate screens, claveseguridad and confirmaclaveseguridad,
            // and each has only a "p" step.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_21 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|claveseguridad|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_22 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|confirmaclaveseguridad|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_23 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "xprs|felicidades|p"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // Event 24 is the "bcontinuar" step of the felicidades screen.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|felicidades|bcontinuar"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // Events 25 and 26 share the asesor segment and differ only in the last one: "son" for
            // 25 and "soff" for 26.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_25 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|asesor|son"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
            // This is the last branch. A constant added to SocialProgramEvent needs its own branch
            // with a distinct paso, because a constant with no branch makes trackEvent send
            // nothing.
            NewSocialProgramsTracker.SocialProgramEvent.SOCIAL_PROGRAM_EVENT_26 -> {
                params["categoria"] = "registro"
                params["evento"] = eventName
                params["paso"] = "prs|asesor|soff"
                params["origen"] = origen.toString()
                params["flujo"] = if (!isExempt) "EX" else "NU"
                mTracker.track(eventName, params)
            }
        }
    }
}
