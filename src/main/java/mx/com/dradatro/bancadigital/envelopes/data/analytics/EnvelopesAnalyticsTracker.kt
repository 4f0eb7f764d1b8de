/*
 * Turns envelope events into analytics hits. A caller passes an EnvelopesTracker.EnvelopesEvent
 * plus optional tipo, termino and enabled values. trackEnvelopesEvent writes keys into one
 * parameter map and hands that map, with a channel name, to mTracker.track inherited from
 * AnalyticsTracker. The map is a single field reused by every call and never cleared: "categoria"
 * is rewritten on each call, but "paso", "termino" and "evento" keep what an earlier call stored
 * until some branch overwrites them. Each branch makes exactly one track call, so one
 * trackEnvelopesEvent call sends one hit.
 */
package mx.com.dradatro.bancadigital.envelopes.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

/**
 * Passes the Context up to AnalyticsTracker, which supplies mTracker. Its only state is the fields
 * below, so one instance shares one parameter map across all of its calls.
 */
class EnvelopesAnalyticsTracker(context: Context) : AnalyticsTracker(context), EnvelopesTracker {
    /**
     * Shared parameter map for every hit this instance sends; the same instance is passed to each
     * track call and no key is ever removed. For example, after ON_ENVELOPE_TAG_54 stores
     * "evento", a later ON_ENVELOPE_TAG_2 call still carries that "evento" alongside its own
     * "paso".
     */
    private var eventParams = HashMap<String, String>()
    /**
     * Channel name read only by the ON_ENVELOPE_TAG_1 branch.
     */
    private val notificationsChannel = "notificaciones_2"
    /**
     * Stored under "evento" by ON_ENVELOPE_TAG_54 through ON_ENVELOPE_TAG_61. After the first of
     * these runs, later hits of any event keep this value until ON_ENVELOPE_TAG_COPY_AB writes its
     * own.
     */
    private val errorEventName = "errores_sobres"
    /**
     * Channel for every branch except ON_ENVELOPE_TAG_1, including the ones that mark "evento"
     * with errorEventName.
     */
    private val envelopesChannel = "sobres"

    /**
     * Writes the keys for one event into eventParams, then sends them once. tipo is read only by
     * ON_ENVELOPE_TAG_18, and enabled only by ON_ENVELOPE_TAG_49, _52, _53 and _62. termino is
     * read only by ON_ENVELOPE_TAG_11, _27, _33, _46, _54 and _60; every other branch ignores
     * these arguments. A null tipo or enabled is accepted and leaves "paso" as it was.
     */
    override fun trackEnvelopesEvent(
        event: EnvelopesTracker.EnvelopesEvent,
        tipo: String?,
        amount: String,
        termino: String,
        enabled: Boolean?
    ) {
        // Reset at the start of every call, so the "notificaciones" value that ON_ENVELOPE_TAG_1
        // writes lasts for that one hit only, and every other event sends "app2".
        eventParams["categoria"] = "app2"

        // Branches only add or overwrite keys, so the map a branch sends holds its own values plus
        // any keys left over from earlier calls on this instance.
        when (event) {
            //  NOTIFICACIONES PUSH

            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_1 -> {
                //not|accionproducto|b|SOB
                eventParams["categoria"] = "notificaciones"
                // Overwrites the "categoria" set at the top of the method; no other branch changes
                // that key.
                eventParams["paso"] = "not|accionproducto|b|SOB"

                // The only hit sent on notificationsChannel.
                mTracker.track(notificationsChannel, eventParams)
            }

            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_2 -> {
                //sob|ficha|p
                eventParams["paso"] = "sob|ficha|p"
                // Typical branch: a fixed "paso" on the envelopes channel, with any "termino" and
                // "evento" from earlier calls sent along unchanged.
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_3 -> {
                //sob|ficha|bcontinuar
                eventParams["paso"] = "sob|ficha|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_4 -> {
                //sob|desdequecuenta|p
                eventParams["paso"] = "sob|desdequecuenta|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_5 -> {
                //sob|datos|p
                eventParams["paso"] = "sob|datos|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_6 -> {
                //sob|datos|bcontinuar
                eventParams["paso"] = "sob|datos|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_7 -> {
                //sob|monto|p
                eventParams["paso"] = "sob|monto|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_8 -> {
                //sob|monto|bcontinuar
                eventParams["paso"] = "sob|monto|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_9 -> {
                //sob|resumen|p
                eventParams["paso"] = "sob|resumen|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_10 -> {
                //sob|resumen|benviar
                eventParams["paso"] = "sob|resumen|benviar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_11 -> {
                //sob|exitosobre|p
                eventParams["termino"] = termino

                eventParams["paso"] = "sob|exitosobre|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_12 -> {
                //sob|exitosobre|blisto
                eventParams["paso"] = "sob|exitosobre|blisto"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_13 -> {
                //sob|consulta|b
                eventParams["paso"] = "sob|consulta|b"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_14 -> {
                //sob|totalsobres|b
                eventParams["paso"] = "sob|totalsobres|b"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_15 -> {
                //sob|dashboard|p
                eventParams["paso"] = "sob|dashboard|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_16 -> {
                //sob|nuevo|b
                eventParams["paso"] = "sob|nuevo|b"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_17 -> {
                //sob|operaciones|p
                eventParams["paso"] = "sob|operaciones|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_18 -> {
                //sob|tipo|b


                if (tipo != null) {
                    // Maps the one-letter tipo to a step value; for example, tipo "E" gives
                    // "sob|retiro|b". Matching is exact and case-sensitive, so "e", "X" or a null
                    // tipo set nothing, and the hit goes out with the "paso" of the previous call,
                    // or none on the very first call.
                    when (tipo) {
                        "D" -> {
                            eventParams["paso"] = "sob|deposito|b"
                        }
                        "E" -> {
                            eventParams["paso"] = "sob|retiro|b"
                        }
                        "C" -> {
                            eventParams["paso"] = "sob|edicion|b"
                        }
                        "B" -> {
                            eventParams["paso"] = "sob|cancelacion|b"

                        }
                    }
                }
                // Sent whether or not tipo matched one of the four letters.
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_19 -> {
                //sob|edita|p
                eventParams["paso"] = "sob|edita|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_20 -> {
                //sob|edita|bcontinuar
                eventParams["paso"] = "sob|edita|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_21 -> {
                //sob|exitoedita|p
                eventParams["paso"] = "sob|exitoedita|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_22 -> {
                //sob|exitoedita|blisto
                eventParams["paso"] = "sob|exitoedita|blisto"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_23 -> {
                //sob|deposita|p
                eventParams["paso"] = "sob|deposita|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_24 -> {
                //sob|deposita|bcontinuar
                eventParams["paso"] = "sob|deposita|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_25 -> {
                //sob|resumendeposita|p
                eventParams["paso"] = "sob|resumendeposita|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_26 -> {
                //sob|resumendeposita|bdepositar
                eventParams["paso"] = "sob|resumendeposita|bdepositar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_27 -> {
                //sob|exitodeposita|p
                eventParams["termino"] = termino
                eventParams["paso"] = "sob|exitodeposita|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_28 -> {
                //sob|exitodeposita|blisto
                eventParams["paso"] = "sob|exitodeposita|blisto"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_29 -> {
                //sob|retirar|p
                eventParams["paso"] = "sob|retirar|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_30 -> {
                //sob|retirar|bcontinuar
                eventParams["paso"] = "sob|retirar|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_31 -> {
                //sob|resumenretirar|p
                eventParams["paso"] = "sob|resumenretirar|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_32 -> {
                //sob|resumenretirar|bretirar
                eventParams["paso"] = "sob|resumenretirar|bretirar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_33 -> {
                //sob|exitoretirar|p
                eventParams["termino"] = termino
                eventParams["paso"] = "sob|exitoretirar|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_34 -> {
                //sob|exitoretirar|blisto
                eventParams["paso"] = "sob|exitoretirar|blisto"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_35 -> {
                //sob|eliminar|p
                eventParams["paso"] = "sob|eliminar|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_36 -> {
                //sob|eliminar|baceptar
                eventParams["paso"] = "sob|eliminar|baceptar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_37 -> {
                //sob|eliminar|bcancelar
                eventParams["paso"] = "sob|eliminar|bcancelar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_38 -> {
                //sob|exitoeliminar|p
                eventParams["paso"] = "sob|exitoeliminar|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_39 -> {
                //sob|exitoeliminar|blisto
                eventParams["paso"] = "sob|exitoeliminar|blisto"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_40 -> {
                //sob|nuevosobre|p
                eventParams["paso"] = "sob|nuevosobre|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_41 -> {
                //sob|nuevosobre|bcontinuar
                eventParams["paso"] = "sob|nuevosobre|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_42 -> {
                //sob|montonuevosobre|p
                eventParams["paso"] = "sob|montonuevosobre|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_43 -> {
                //sob|montonuevosobre|bcontinuar
                eventParams["paso"] = "sob|montonuevosobre|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_44 -> {
                //sob|resumennuevosobre|p
                eventParams["paso"] = "sob|resumennuevosobre|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_45 -> {
                //sob|resumennuevosobre|benviar
                eventParams["paso"] = "sob|resumennuevosobre|benviar"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_46 -> {
                //sob|exitonuevosobre|p
                eventParams["termino"] = termino
                eventParams["paso"] = "sob|exitonuevosobre|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_47 -> {
                //sob|exitonuevosobre|blisto
                eventParams["paso"] = "sob|exitonuevosobre|blisto"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_48 -> {
                //sob|movimientos|bsobres
                eventParams["paso"] = "sob|movimientos|bsobres"
                mTracker.track(envelopesChannel, eventParams)

            }
            // enabled has three cases: true writes the "son" step, false writes the "soff" step,
            // and null writes nothing, leaving the earlier "paso". Callers that omit the argument
            // get the interface default false, so an omitted value sends "soff".
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_49 -> {
                //sob|automatico|son  // sob|automatico|soff

                if (enabled == true) {
                    eventParams["paso"] = "sob|automatico|son"

                } else if (enabled == false) {
                    eventParams["paso"] = "sob|automatico|soff"

                }
                // Tracked for all three enabled values.
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_50 -> {
                //sob|frecuencia|p
                eventParams["paso"] = "sob|frecuencia|p"
                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_51 -> {
                //sob|frecuencia|bcontinuar
                eventParams["paso"] = "sob|frecuencia|bcontinuar"
                mTracker.track(envelopesChannel, eventParams)

            }
            // Same three-way enabled rule as ON_ENVELOPE_TAG_49, with its own step names;
            // ON_ENVELOPE_TAG_53 and ON_ENVELOPE_TAG_62 follow it too.
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_52 -> {
                //sob|recordatorio|son   // sob|recordatorio|soff

                if (enabled == true) {
                    eventParams["paso"] = "sob|recordatorio|son"
                } else if (enabled == false) {
                    eventParams["paso"] = "sob|recordatorio|soff"
                }
                mTracker.track(envelopesChannel, eventParams)
            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_53 -> {
                //sob|automaticoed|son  // sob|automaticoed|soff

                if (enabled == true) {
                    eventParams["paso"] = "sob|automaticoed|son"
                } else if (enabled == false) {
                    eventParams["paso"] = "sob|automaticoed|soff"
                }
                mTracker.track(envelopesChannel, eventParams)
            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_54 -> {

                //esob|exitosobre|p|<termino>
                eventParams["paso"] = "esob|exitosobre|p|" + termino
                // Marks the hit with errorEventName; the key is not removed after sending.
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_55 -> {
                //esob|exitosobre|baceptar

                eventParams["paso"] = "esob|exitosobre|baceptar"
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }
            // ON_ENVELOPE_TAG_54 through ON_ENVELOPE_TAG_61 all set "evento" to errorEventName,
            // yet they send on envelopesChannel like the ordinary steps.
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_56 -> {
                //esob|operaciones|p|batch
                eventParams["paso"] = "esob|operaciones|p|batch"
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_57 -> {
                //esob|operaciones|baceptar
                eventParams["paso"] = "esob|operaciones|baceptar"
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_58 -> {
                //esob|exitoedita|p|
                eventParams["paso"] = "esob|exitoedita|p|"
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_59 -> {
                //esob|exitoedita|blisto
                eventParams["paso"] = "esob|exitoedita|blisto"
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_60 -> {
                //esob|exitoeliminar|p|<termino>
                eventParams["paso"] = "esob|exitoeliminar|p|" + termino
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_61 -> {
                //esob|exitoeliminar|blisto
                eventParams["paso"] = "esob|exitoeliminar|blisto"
                eventParams["evento"] = errorEventName

                mTracker.track(envelopesChannel, eventParams)

            }

            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_62 -> {
                //sob|recordatorioed|son   // sob|recordatorioed|soff

                if (enabled == true) {
                    eventParams["paso"] = "sob|recordatorioed|son"
                } else if (enabled == false) {
                    eventParams["paso"] = "sob|recordatorioed|soff"
                }
                mTracker.track(envelopesChannel, eventParams)
            }

            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_63 -> {
                //sob|resumened|p
                eventParams["paso"] = "sob|resumened|p"
                mTracker.track(envelopesChannel, eventParams)

            }

            // Sets only "evento", so this hit carries "categoria" "app2" and whatever "paso" and
            // "termino" earlier calls left. Afterwards "evento" holds "selecciona_producto_ab" for
            // later hits instead of errorEventName.
            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_COPY_AB -> {
                eventParams["evento"] = "selecciona_producto_ab"
                mTracker.track(envelopesChannel, eventParams)
            }


        }
    }
}
