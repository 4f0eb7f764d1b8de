/*
 * Turns each value of IOpenMarketTORTracker.ActivationTorEvent into one analytics event and sends
 * it through the inherited mTracker. trackOpenMarket picks the branch for the event and always
 * writes four keys: categoria, evento, paso and origen. It then writes whichever optional inputs
 * that branch accepts and calls mTracker.trackEvent with the event name and the map. The map is
 * one field that is never cleared, so any key a call does not write still holds the value from an
 * earlier call, and what is sent depends on the order of earlier calls on the same instance. The
 * trailing trackEvent passes its eight arguments to trackOpenMarket unchanged.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker as AnalyticsBase
import java.util.HashMap

/**
 * The nullable Context goes straight to AnalyticsBase, and mTracker is not declared in this class.
 * Each instance owns its own eventFields map. Callers that share one instance therefore share
 * leftover keys, while a new instance starts with an empty map.
 */
class CreditTorTracker(context: Context?) : AnalyticsBase(context), IOpenMarketTORTracker {

    companion object{
    }

    /**
     * Every call reuses this map. Each listed branch overwrites categoria, evento, paso and
     * origen. The keys mensaje, folio, flujo, emisor, asesor and monto are written only when the
     * branch reads that input and the input passes its check, so otherwise they keep the last
     * value any branch stored. Example: ON_OM_TOR_TAG_1 with message "A" stores mensaje=A. A later
     * ON_OM_TOR_TAG_2_1 with message "B" then sends folio=B along with the old mensaje=A. Values
     * are String?, so null can be stored.
     */
    private val eventFields = HashMap<String, String?>()

    // errorCode is only used as the suffix of the step in error events
    override fun trackOpenMarket(trackingEvent : IOpenMarketTORTracker.ActivationTorEvent?,
                                 errorCode : String?, message : String?, advisor : String?,
                                 amount : String?, formType : String?, issuer : String?,
                                 origin : String?) {
        // trackingEvent is nullable, so a null value matches no branch and reaches the empty else,
        // as does any enum value not listed below. In that case nothing is sent and the map is
        // left as it was. Each listed branch makes exactly one trackEvent call, and its first
        // argument is the same string the branch just wrote as evento. Keep the two equal when
        // editing a branch.
        when(trackingEvent){

            // Most branches up to ON_OM_TOR_TAG_21 follow this pattern: four fixed keys, then
            // message, formType and issuer, each behind its own check. This branch stores message
            // under mensaje. ON_OM_TOR_TAG_2_1, for example, stores the same argument under folio
            // instead.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_1 ->{ // OFFER_TOR
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|p"
                // origin has no check, so a null origin is stored as a null value instead of being
                // skipped, and it always replaces the previous origen.
                eventFields["origen"] = origin

                // Only the empty string is excluded. A null message passes the != "" test and is
                // stored as null. With message "", the key is not touched, so a mensaje left by an
                // earlier call is sent again with this event.
                if (message != "")
                    eventFields["mensaje"] = message

                // Same rule as the message check: a null formType is stored under flujo as null,
                // while "" leaves any earlier flujo in place.
                if(formType != "")
                    eventFields["flujo"] = formType

                // Unlike message and formType, issuer is skipped when it is either null or empty,
                // so an earlier emisor survives both cases. Example: a call with issuer "X" and
                // then a call with issuer null both send emisor=X.
                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                // The map instance itself is passed, and nothing here copies it before the next
                // call changes it.
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Same keys and checks as ON_OM_TOR_TAG_1. Only paso differs: it ends in bcontinuar
            // instead of p, while message still goes under mensaje.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2 ->{ // OFFER_TOR_ACCEPT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|bcontinuar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // From here through ON_OM_TOR_TAG_2_5, message is stored under folio, not mensaje. In
            // these branches mensaje keeps whatever an earlier mensaje branch wrote.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_1 ->{ // OFFER_TOR_CUSTOMIZE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|bpersonalizar"
                eventFields["origen"] = origin

                if (message != "")
                    // An empty message leaves the previous folio in place, so a folio from an
                    // earlier step is sent again with this step.
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Writes folio from message, flujo from formType and emisor from issuer, with paso
            // tor|personalizar|p. Example on a new instance: origin "home", message "F1", formType
            // "" and issuer "" send categoria, evento, paso, origen=home and folio=F1, and nothing
            // else.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_2 ->{ // CUST_OFFER_TOR
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|personalizar|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Same layout as ON_OM_TOR_TAG_2_2, with the bcontinuar step. If message is empty
            // here, the folio written by the preceding call is what gets sent.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_3 ->{ // CUST_OFFER_TOR_ACCEPT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|personalizar|bcontinuar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso ends in pu here and pubaceptar in the next branch. Both store message under
            // folio and apply all three checks, on message, formType and issuer.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_4 ->{ // OFFER_OFFERING_TOR
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|pu"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Differs from ON_OM_TOR_TAG_2_4 only in paso, so the two events can be told apart
            // only by that string.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_5 ->{ // OFFER_OFFERING_TOR_ACCEPT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|pubaceptar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Goes back to storing message under mensaje. From here to ON_OM_TOR_TAG_19_1 that
            // holds for every branch except ON_OM_TOR_TAG_7_1, ON_OM_TOR_TAG_15_1,
            // ON_OM_TOR_TAG_15_2, ON_OM_TOR_TAG_19 and ON_OM_TOR_TAG_19_0, which use folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_3 ->{ // OFFER_TOR_DINAMIC_DIBS
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|chcontrato"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Same keys as ON_OM_TOR_TAG_3, with paso tor|oferta|bpersonalizada. Because message
            // goes under mensaje, any folio from an earlier folio branch is still present and is
            // sent too.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_4 ->{ // OFFER_BTN_CUSTOM_OFFER
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|bpersonalizada"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|oferta|bexpres. Apart from that string, this branch builds the same map as
            // the other mensaje branches of the oferta group.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_5 ->{ // OFFER_FAST_ACTION
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|oferta|bexpres"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // First step with the contrato segment. message, formType and issuer pass through the
            // same three checks as in ON_OM_TOR_TAG_1.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_6 ->{ // SIGN_CONTRACT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|contrato|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Starts the resumen group (ON_OM_TOR_TAG_7 to ON_OM_TOR_TAG_13), whose paso values
            // all begin tor|resumen|. Every branch in the group writes flujo and emisor when those
            // inputs are given.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_7 ->{ // CLAUSES_AGREEMENT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|resumen|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The only resumen branch that stores message under folio. A mensaje written by
            // ON_OM_TOR_TAG_7 just before is therefore sent again here.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_7_1 ->{ // CLAUSES_CHANGE_AMOUNT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|resumen|blim"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|resumen|bdom, with message under mensaje. An empty message resends the
            // mensaje from the preceding resumen call.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_8 ->{ // CLAUSES_CHANGE_STREET
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|resumen|bdom"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|resumen|bdir. Same checks as the rest of the group, with nothing extra.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_9 ->{ // CLAUSES_CHANGE_ADDRESSEE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|resumen|bdir"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)

            }

            // paso tor|resumen|sasesor. Although the step segment begins with s, this branch does
            // not use the advisor argument. Only ON_OM_TOR_TAG_18 reads advisor.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_10 ->{ // CLAUSES_ASK_TO_ADVISOR
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|resumen|sasesor"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|resumen|bcontinuar, with message under mensaje and flujo and emisor both
            // checked.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_11 ->{ // CLAUSES_ACCEPTANCE_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|resumen|bcontinuar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|resumen|bbuscar. This is the last resumen branch, and it is built the same
            // way as ON_OM_TOR_TAG_7.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_13 ->{ // CLAUSES_ACCEPTANCE_POST_CODE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|resumen|bbuscar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Starts the direccion step. Keys and checks match the resumen branches, with paso
            // tor|direccion|p.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_14 ->{ // ADDRESS_DATA
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|direccion|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|direccion|bcontinuar. message goes under mensaje, so a folio from
            // ON_OM_TOR_TAG_7_1 or earlier still travels with it.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15 ->{ // ADDRESS_DATA_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|direccion|bcontinuar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The cp pair (ON_OM_TOR_TAG_15_1 and ON_OM_TOR_TAG_15_2) stores message under folio,
            // with paso tor|cp|m and tor|cp|mbaceptar.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15_1 ->{ // CLAUSES_CODE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|cp|m"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Same as ON_OM_TOR_TAG_15_1 apart from paso. With an empty message, both events carry
            // the same folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15_2 ->{ // CLAUSES_CODE_ACCEPT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|cp|mbaceptar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The clave pair (ON_OM_TOR_TAG_16 and ON_OM_TOR_TAG_17) stores message under mensaje
            // and applies the formType and issuer checks.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_16 ->{ // SECURITY_KEY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|clave|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|clave|bolvide, sent as solicitud_2. Compare ON_OM_TOR_TAG_21, whose clavseg
            // step goes out as errores_solicitud_2.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_17 ->{ // SECURITY_FORGET_KEY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|clave|bolvide"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // One of two branches that send exito_solicitud_2, the other being ON_OM_TOR_TAG_57.
            // It is also the only branch that reads advisor and amount. paso starts with xtor and
            // does not use errorCode.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_18 ->{ // FINAL_OF_ACTIVATION_TOR_EC
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "exito_solicitud_2"
                eventFields["paso"] = "xtor|felicidades|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                // advisor follows the != "" rule, so null is stored as null and "" writes nothing.
                // No other branch writes asesor, so once set here it goes out with every later
                // event from this instance.
                if(advisor != "")
                    eventFields["asesor"] = advisor

                // Example: amount "5000" and advisor "A12" add monto=5000 and asesor=A12 to the
                // map. Both stay in the map for later calls, because no other branch writes or
                // removes these keys.
                if(amount != "")
                    eventFields["monto"] = amount

                // The event name passed here matches evento=exito_solicitud_2 set above, not the
                // solicitud_2 used by most branches.
                mTracker.trackEvent("exito_solicitud_2", eventFields)
            }

            // The felicidades buttons ON_OM_TOR_TAG_19 and ON_OM_TOR_TAG_19_0 store message under
            // folio. ON_OM_TOR_TAG_19_1 uses mensaje, and ON_OM_TOR_TAG_19_2 and
            // ON_OM_TOR_TAG_19_3 go back to folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19 ->{ // FINAL_OF_ACTIVATION_BTN_SEE_CARD_NO_AZTECA
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|felicidades|bvertarjeta"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)

            }

            // paso tor|felicidades|bsalir. Apart from that string, this branch is identical to
            // ON_OM_TOR_TAG_19.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_0 ->{ // FINAL_OF_ACTIVATION_BTN_CLOSE_NO_AZTECA
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|felicidades|bsalir"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The only felicidades button that stores message under mensaje. It still writes flujo
            // and emisor when they are given.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_1 ->{ // FINAL_OF_ACTIVATION_BTN_READY_AZTECA
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|felicidades|blisto"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["mensaje"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)

            }

            // Sent as solicitud_2 even though paso begins with etor. No errorCode is appended, so
            // the step string is always the same literal.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_2 ->{ // FINAL_OF_ACTIVATION_BTN_CLOSE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "etor|felicidades|bcerrar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|felicidades|bcontinuar, with folio, flujo and emisor checks like
            // ON_OM_TOR_TAG_19_2.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_3 ->{ // FINAL_OF_ACTIVATION_BTN_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|felicidades|bcontinuar"
                eventFields["origen"] = origin


                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The first branch whose paso includes errorCode. evento and the trackEvent name are
            // both errores_solicitud_2, and message goes under folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_20 ->{ // FINAL_ERROR_OF_ACTIVATION_TOR_SIGN_BIOMETRICS
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                // This is plain string concatenation. errorCode "E7" gives etor|felicidades|p|E7.
                // A null errorCode turns into the text null, giving etor|felicidades|p|null, and
                // "" leaves the trailing bar.
                eventFields["paso"] = "etor|felicidades|p|" + errorCode
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // An error event with no errorCode in paso. Its step value is the fixed
            // etor|clavseg|bolvide, and flujo and emisor are still checked.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_21 ->{ // ERROR_SECURITY_FORGET_KEY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                eventFields["paso"] = "etor|clavseg|bolvide"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(formType != "")
                    eventFields["flujo"] = formType

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // From here through ON_OM_TOR_TAG_23_2, formType is not read. The flujo sent is
            // whatever the last flujo-writing branch stored, or no flujo at all on a new instance.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_22 ->{ // SELL_CARD_FILE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|ficha|p"
                eventFields["origen"] = origin


                if (message != "")
                    eventFields["folio"] = message

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|ficha|chk. Only folio and emisor can change here. Every other optional key
            // is carried over from earlier calls.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_22_1 ->{ // SELL_CARD_FILE_CHECK
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|ficha|chk"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|ficha|bautorizar, with the same two optional writes as the other ficha
            // branches.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_23 ->{ // SELL_CARD_FILE_AUTHORIZED
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|ficha|bautorizar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }


            // The contrato pair (ON_OM_TOR_TAG_23_1 and ON_OM_TOR_TAG_23_2) uses pu and pubaceptar
            // steps, like the oferta pair ON_OM_TOR_TAG_2_4 and ON_OM_TOR_TAG_2_5, but without
            // flujo.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_23_1 ->{ // CONTRACT_OFFERING
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|contrato|pu"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Identical to ON_OM_TOR_TAG_23_1 apart from paso. An empty message leaves the same
            // folio for both.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_23_2 ->{ // CONTRACT_OFFERING_ACCEPT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|contrato|pubaceptar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Only message is optional here, stored as folio. Neither issuer nor formType is read,
            // so emisor and flujo keep earlier values.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_24 ->{ // FINAL_OF_ACTIVATION_TOR
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|solicitada|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message


                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // An error event that reads errorCode, with paso starting tor|cic|p|. Apart from the
            // four fixed keys, only folio can change.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25 ->{ // ERROR_ADD_ALLOW_CREDIT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                // Example: errorCode "X1" gives tor|cic|p|X1. A null errorCode gives
                // tor|cic|p|null, as with every + errorCode branch.
                eventFields["paso"] = "tor|cic|p|" + errorCode
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message


                mTracker.trackEvent("errores_solicitud_2", eventFields)


            }

            // An error event with paso etor|solicitud|p| followed by errorCode. message goes under
            // folio, and issuer and formType are ignored.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_1 ->{ // ERROR_ACTIVATION_TOR_SIGN_BIOMETRICS
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                // Example: errorCode "42" gives etor|solicitud|p|42 in paso. The event name stays
                // errores_solicitud_2.
                eventFields["paso"] = "etor|solicitud|p|" + errorCode
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message


                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // Same layout as ON_OM_TOR_TAG_25_1, with a different first segment in paso.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_25_2 ->{ // ERROR_ACTIVATION_TOR_SIGN_BIOMETRICS_CREDIT_BUREAU
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                // Example: errorCode "B3" gives etorburocredito|solicitud|p|B3, and a null
                // errorCode gives etorburocredito|solicitud|p|null.
                eventFields["paso"] = "etorburocredito|solicitud|p|" + errorCode
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // Sent under errores_solicitud_2 with paso tor|cic|baceptar and no errorCode.
            // Filtering on evento alone will count this step with the errors.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26 ->{ // ALLOW_CREDIT_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                eventFields["paso"] = "tor|cic|baceptar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                // The name here matches the evento written above. Both must stay the same if this
                // branch is moved to solicitud_2.
                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // Error event with the fixed step etor|solicitud|bcerrar. Only folio can change beyond
            // the four fixed keys.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_26_1 ->{ // ERROR_ACTIVATION_TOR_CLOSE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                eventFields["paso"] = "etor|solicitud|bcerrar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message

                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // The non-error cic start step. Like ON_OM_TOR_TAG_25, it writes only folio as an
            // optional key.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_27 ->{ // ADD_ALLOW_CREDIT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|cic|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message


             mTracker.trackEvent("solicitud_2", eventFields)
            }

            // From ON_OM_TOR_TAG_27_1, some paso values begin with re| instead of tor|. The other
            // keys are built the same way as in the tor| branches.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_27_1 ->{ // ALLOW_CREDIT_IDENTIFICATION
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|cicidentificacion|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso re|cicidentificacion|bnec. Only message is read, and it is stored under folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_27_2 ->{ // ALLOW_CREDIT_IDENTIFICATION_DO_LATER
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|cicidentificacion|bnec"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|cic|bcontinuar, with the folio-only pattern of ON_OM_TOR_TAG_27.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_28 ->{ // ALLOW_CREDIT_CONTINUE_IDENTIFICATION
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|cic|bcontinuar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The re| twin of the continue step. An empty message resends the folio left by the
            // preceding call.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_28_1 ->{ // CREDIT_IDENTIFICATION_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|cicidentificacion|bcontinuar"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|ayudacic|p. The folio-only pattern, so flujo and emisor carry over from
            // earlier steps.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_29 ->{ // ALLOW_CREDIT_HELP
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|ayudacic|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Starts the datos group (ON_OM_TOR_TAG_30 to ON_OM_TOR_TAG_38), whose tor| branches
            // write only folio from message.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_30 ->{ // FORM_DATA
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datos|p"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|datos|bfolio, with message stored under folio like its neighbours.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_31 ->{ // FORM_DATA_SECCION_FILTER
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datos|bfolio"
                eventFields["origen"] = origin

                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // This branch and the other re| identification branches read only issuer. message is
            // ignored, so folio and mensaje from earlier calls are resent unchanged.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_31_1 ->{ // DATA_IDENTIFICATIO_SECCION_START
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|seccionidentificacion|p"
                eventFields["origen"] = origin

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Writes emisor only when issuer is non-null and non-empty. Otherwise only the four
            // fixed keys change.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_31_2 ->{ // DATA_IDENTIFICATIO_SECCION_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|seccionidentificacion|bcontinuar"
                eventFields["origen"] = origin

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|datos|bclave. The folio-only pattern.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_32 ->{ // FORM_DATA_KEY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datos|bclave"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // re|claveidentificacion|p follows the issuer-only rule of ON_OM_TOR_TAG_31_1.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_32_1 ->{ // DATA_IDENTIFICATIO_SECCION_KEY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|claveidentificacion|p"
                eventFields["origen"] = origin

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Continue step for claveidentificacion. Issuer-only, so with issuer "" the event
            // differs from the previous one only in the four fixed keys.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_32_2 ->{ // DATA_IDENTIFICATIO_SECCION_KEY_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|claveidentificacion|bcontinuar"
                eventFields["origen"] = origin

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|datos|bnumero, with message stored under folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_33 ->{ // FORM_DATA_NUMBER
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datos|bnumero"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|datos|bcontinuar. An empty message resends the previous folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_33_1 ->{ // FORM_DATA_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datos|bcontinuar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // re|numeroidentificacion|p, issuer-only like the other re| identification branches.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_33_2 ->{ // DATA_IDENTIFICATIO_SECCION_NUMBER
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|numeroidentificacion|p"
                eventFields["origen"] = origin

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Continue step for numeroidentificacion. emisor is written only for a non-empty
            // issuer.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_33_3 ->{ // DATA_IDENTIFICATIO_SECCION_NUMER_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "re|numeroidentificacion|bcontinuar"
                eventFields["origen"] = origin

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|folio|p. message goes under the folio key and nothing else optional is
            // written.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_34 ->{ // FORM_DATA_FOLIO
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|folio|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|claveine|p, folio-only.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_35 ->{ // FORM_DATA_INE_DATA
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|claveine|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|numero|p, folio-only.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_36 ->{ // FORM_DATA_INE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|numero|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Issuer-only, unlike its continue step ON_OM_TOR_TAG_39, which reads only message.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_36_1 ->{ // INFORMATIONAL_PAGE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datosinfo|p"
                eventFields["origen"] = origin

                if(issuer != null && issuer.isNotEmpty())
                    eventFields["emisor"] = issuer

                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|datos|bingresosi, folio-only. The no-income counterpart is
            // ON_OM_TOR_TAG_38.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_37 ->{ // FORM_DATA_INCOME
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datos|bingresosi"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Starts the ingresos group, with message stored under folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_37_1 ->{ // FORM_INCOME
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|ingresos|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The only branch that puts formType into paso. flujo is not written here, so an
            // earlier flujo is sent unchanged.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_37_2 ->{ // FORM_INCOME_FREQUENCY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                // Example: formType "semanal" gives tor|ingresos|bsemanal. A null formType gives
                // tor|ingresos|bnull, and "" gives tor|ingresos|b.
                eventFields["paso"] = "tor|ingresos|b" + formType
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Stores message under mensaje, unlike the rest of the ingresos group, which uses
            // folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_37_3 ->{ // FORM_INCOME_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|ingresos|bcontinuar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|datos|bingresono, with the folio-only pattern of ON_OM_TOR_TAG_37.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_38 ->{ // FORM_DATA_NO_INCOME
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datos|bingresono"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Reads only message, stored under folio, while ON_OM_TOR_TAG_36_1 reads only issuer.
            // Each leaves the other's key as it was.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_39 ->{ // INFORMATIONAL_PAGE_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datosinfo|bcontinuar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The datosdireccion pair stores message under mensaje. Neither branch writes flujo or
            // emisor.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_40 ->{ // FORM_DATA_DIR
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datosdireccion|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|datosdireccion|bcontinuar. An empty message keeps the mensaje from
            // ON_OM_TOR_TAG_40.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_41 ->{ // FORM_DATA_DIR_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|datosdireccion|bcontinuar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The evaluacion step. message goes under mensaje, and no other optional key is
            // written.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_42 ->{ // LOADER
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|evaluacion|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|evaluacion|baceptar, sent as solicitud_2, unlike the evaluacion error
            // branches that follow.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_43 ->{ // PREAPROVED
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|evaluacion|baceptar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Error event for evaluacion, with errorCode appended and message under folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_44 ->{ // ERROR_EVALUATION
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                // Example: errorCode "T9" gives etor|evaluacion|p|T9, and a null errorCode gives
                // etor|evaluacion|p|null.
                eventFields["paso"] = "etor|evaluacion|p|" + errorCode
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // Error event with the fixed step etor|evaluacion|breintentar and no errorCode.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_45 ->{ // ERROR_EVALUATION_RETRY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                eventFields["paso"] = "etor|evaluacion|breintentar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // Error event with the fixed step etor|evaluacion|bsalir. Only folio can change beyond
            // the fixed keys.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_46 ->{ // ERROR_EVALUATION_OUT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "errores_solicitud_2"
                eventFields["paso"] = "etor|evaluacion|bsalir"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("errores_solicitud_2", eventFields)
            }

            // The preaprobado pair stores message under folio, with p and blisto steps.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_47 ->{ // POSTAPROVED
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|preaprobado|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|preaprobado|blisto. With an empty message, the folio from ON_OM_TOR_TAG_47
            // is resent.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_48 ->{ // POSTAPROVED_DONE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|preaprobado|blisto"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // ON_OM_TOR_TAG_49 to ON_OM_TOR_TAG_52 store message under mensaje. ON_OM_TOR_TAG_53
            // to ON_OM_TOR_TAG_56 switch to folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_49 ->{ // APPOINTMENT_P
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|agendavisita|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|agendavisita|bagendar, message only.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_50 ->{ // APPOINTMENT_P_APPOINTMENT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|agendavisita|bagendar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|agendavisita|bmastarde, built the same way as ON_OM_TOR_TAG_50.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_51 ->{ // APPOINTMENT_P_LATER
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|agendavisita|bmastarde"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|agendavisita|sasesor. As with ON_OM_TOR_TAG_10, the advisor argument is not
            // read here.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_52 ->{ // APPOINTMENT_P_CHECK
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|agendavisita|sasesor"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // First appointment branch to store message under folio, so a mensaje from
            // ON_OM_TOR_TAG_49 to ON_OM_TOR_TAG_52 is still present and is sent too.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_53 ->{ // APPOINTMENT_APPOINTMENT_SEARCH
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|agendavisita|bbuscarasesor"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|asesorinexistente|pu, folio-only.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_54 ->{ // APPOINTMENT_NOT_AVAILABLE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|asesorinexistente|pu"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|claveagenda|p. message goes under folio.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_55 ->{ // APPOINTMENT_P_KEY
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|claveagenda|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|claveagenda|bolvide, sent as solicitud_2 with folio only.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_56 ->{ // APPOINTMENT_P_KEY_FORGOT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|claveagenda|bolvide"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["folio"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Second exito_solicitud_2 branch. Unlike ON_OM_TOR_TAG_18, it does not read advisor
            // or amount, but asesor and monto from an earlier ON_OM_TOR_TAG_18 call stay in the
            // map.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_57 ->{ // APPOINTMENT_DONE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "exito_solicitud_2"
                eventFields["paso"] = "xtor|llamadavisita|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("exito_solicitud_2", eventFields)
            }

            // From here to the end, every branch stores message under mensaje and writes no other
            // optional key.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_58 ->{ // APPOINTMENT_DONE_OK
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|llamadavisita|blisto"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso is the fixed text tor|llamar|b. Unlike ON_OM_TOR_TAG_37_2, nothing is appended
            // after the b.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_59 ->{ // APPOINTMENT_WAIT_FULL
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|llamar|b"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|agendallamada|b, fixed text with nothing appended.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_60 ->{ // APPOINTMENT_WAIT_DHL
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|agendallamada|b"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|confirmallamada|p, with message under mensaje.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_61 ->{ // APPOINTMENT_WAIT_CONFIRM
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|confirmallamada|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso tor|confirmallamada|baceptar. An empty message keeps the mensaje from
            // ON_OM_TOR_TAG_61.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_62 ->{ // APPOINTMENT_WAIT_CONFIRM_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|confirmallamada|baceptar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The confirma branches (ON_OM_TOR_TAG_63 to ON_OM_TOR_TAG_65) follow the same
            // mensaje-only pattern with different steps.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_63 ->{ // CONFIRM_APPOINTMENT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|confirma|pu"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Accept step, whose paso literal is tor|confirmal|baceptar.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_64 ->{ // CONFIRM_APPOINTMENT_OK
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|confirmal|baceptar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Cancel step. Its paso literal is tor|confirma|bcancelarr, with the map built as in
            // ON_OM_TOR_TAG_63.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_65 ->{ // CONFIRM_APPOINTMENT_CANCEL
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|confirma|bcancelarr"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Exit step, whose paso literal is tor|solicitator|bsalir.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_66 ->{ // APPOINTMENT_ASSITANT_GO_OUT
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|solicitator|bsalir"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // Shows the request, with paso literal tor|solictator|p.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_67 ->{ // APPOINTMENT_ASSISTANT_SHOW_REQUEST
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|solictator|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // paso literal tor|solictator|bver. This branch is mensaje-only, like the rest of this
            // group.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_68 ->{ // APPOINTMENT_ASSISTANT_CHECK_REQUEST
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|solictator|bver"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The referencias pair is the last pair of listed values. Any value after it in the
            // enum reaches the empty else.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_69 ->{ // REFERENCES_FORM
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|referencias|p"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            // The final listed branch. Like every other branch, it sends the shared map, still
            // holding any older optional keys.
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_70 ->{ // REFERENCES_CONTINUE
                eventFields["categoria"] = "credito"
                eventFields["evento"] = "solicitud_2"
                eventFields["paso"] = "tor|referencias|bcontinuar"
                eventFields["origen"] = origin
                if (message != "")
                    eventFields["mensaje"] = message
                mTracker.trackEvent("solicitud_2", eventFields)
            }

            else -> {
            }
        }


    }



    /** The name the address-step listeners use for [trackOpenMarket]. */
    fun trackEvent(trackingEvent: IOpenMarketTORTracker.ActivationTorEvent?, errorCode: String?, message: String?,
                   advisor: String?, amount: String?, formType: String?, issuer: String?, origin: String?) =
        trackOpenMarket(trackingEvent, errorCode, message, advisor, amount, formType, issuer, origin)
}
