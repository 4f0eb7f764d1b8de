/*
 * Builds and sends analytics events for the consumer-credit purchase flow, turning each
 * ConsumerCreditEvent into a step string and a property map that go out through mTracker, plus an
 * AppsFlyer event at selected milestones. The constructor fixes the event names and step prefixes
 * from the product line, and null or unrecognized lines keep the defaults from the field
 * initializers. Each call to the main trackEvent rewrites the category, user-level and renewal
 * keys, then sets the step and input keys for the given event before sending. The properties map
 * lives as long as the object, so keys written by one call, such as term, amount, sku, rate,
 * savings or postal code, stay in it for every later event sent by the same instance.
 */
package mx.com.dradatro.bancadigital.consumercredit.data.analytics

import android.content.Context
import ObmeVia.user.GetTypeUser
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bazdigitalmovil.R

/**
 * productLine is read in two places: once by init to choose names and prefixes, and again in each
 * AppsFlyer branch. There the if-chains and the when blocks handle an unrecognized line
 * differently: the if-chains fall back to the Italika event, and the when blocks send nothing.
 */
class ConsumerCreditAnalytics(context: Context, private val productLine: String?) :
    AnalyticsTracker(context), ConsumerCreditTracker {

    /**
     * Keeps the constructor's Context so the property key strings can be resolved from R.string;
     * each key is looked up with getString on every event rather than cached.
     */
    private val appContext = context
    /**
     * Written under the category key on every call, whatever the event.
     */
    private val category = "credito"
    /**
     * These six fields are var only so that init can overwrite them. Their initializers hold the
     * values used when productLine is neither "italika" nor "mercancias", including null, and they
     * match the "telefonia" branch exactly.
     */
    private var mainEventName = "consumo_oneclick"
    private var errorEventName = "errores_consumo_oneclick"
    private var successEventName = "exito_consumo_oneclick"
    /**
     * Every step string starts with one of three prefixes. stepPrefix marks ordinary screens and
     * buttons, errorStepPrefix marks failure steps, and successStepPrefix marks the
     * purchase-complete and receipt steps; e.g. for "mercancias" the unavailable-screen step
     * starts with "ecm|".
     */
    private var stepPrefix = "co"
    private var errorStepPrefix = "eco"
    private var successStepPrefix = "xco"

    // Event names and step prefixes depend on the product line
    init {
        when (productLine) {
            "italika" -> {
                mainEventName = "consumo_italika"
                errorEventName = "errores_consumo_italika"
                successEventName = "exito_consumo_italika"
                stepPrefix = "ci"
                errorStepPrefix = "eci"
                successStepPrefix = "xci"
            }
            "telefonia" -> {
                // Assigns the same values the initializers already set, so this branch leaves the
                // state unchanged.
                mainEventName = "consumo_oneclick"
                errorEventName = "errores_consumo_oneclick"
                successEventName = "exito_consumo_oneclick"
                stepPrefix = "co"
                errorStepPrefix = "eco"
                successStepPrefix = "xco"
            }
            "mercancias" -> {
                mainEventName = "consumo_mercancias"
                errorEventName = "errores_consumo_mercancias"
                successEventName = "exito_consumo_mercancias"
                stepPrefix = "cm"
                errorStepPrefix = "ecm"
                successStepPrefix = "xcm"
            }
        }
    }

    /**
     * properties and userLevel are declared after the init block, so Kotlin initializes them only
     * after it runs, and init must not read them. The same map is mutated by every call and never
     * cleared.
     */
    private val properties = HashMap<String, String>()
    /**
     * typeClient() is called once, when the object is built, so every event from this instance
     * carries that value even if the client type changes later.
     */
    private val userLevel: String = GetTypeUser.typeClient()

    /**
     * The product list also reports whether the client has a savings account ("si"/"no"); it is
     * sent as the "ahorro" property with the event, then the event goes out as usual.
     */
    fun trackEvent(
        event: ConsumerCreditTracker.ConsumerCreditEvent?,
        hasSavings: String?,
        isRenewal: String? = "no"
    ) {
        // A null savings flag is stored as an empty string. The key is never removed, so its value
        // also goes out with every later event from this instance, not only the one tracked here.
        properties["ahorro"] = hasSavings ?: ""
        // Passes empty term, amount, rate, sku and error code, and null for the selected item and
        // postal code. ITEM_LIST_SELECTED sent this way gets "null" in its step, and
        // ERROR_AVAILABILITY_POSTAL_CODE throws at postalCode!!. An explicit null isRenewal fails
        // at renewal!!, while omitting it sends "no".
        trackEvent(event, "", "", "", "", "", null, isRenewal, null)
    }

    /**
     * Writes the common keys, then, for the matching event, writes the step key
     * (prefix|screen|action, sometimes with one more segment) and an empty input key. It sends one
     * named event and, for milestone events, an AppsFlyer event as well. errorCode is used only as
     * the trailing segment of four error steps.
     */
    override fun trackEvent(
        event: ConsumerCreditTracker.ConsumerCreditEvent?,
        qtyPayments: String?,
        amount: String?,
        tasa: String?,
        sku: String?,
        errorCode: String?,
        selectedItem: String?,
        isRenewal: String?,
        postalCode: String?
    ) {
        // Missing values are sent empty; the renewal flag keeps its own null check below.
        val qtyPayments = qtyPayments ?: ""
        val amount = amount ?: ""
        val tasa = tasa ?: ""
        val sku = sku ?: ""
        val messageError = errorCode ?: ""
        val renewal = isRenewal
        // Category and user level are rewritten on every call, before the event is checked, so
        // they are already in the map even when a null or unhandled event ends up sending nothing.
        properties[appContext.getString(R.string.key_property_category)] = category
        properties[appContext.getString(R.string.key_property_user_level)] = userLevel
        // isRenewal must not be null: !! throws NullPointerException here, after category and user
        // level are written but before anything is sent.
        properties["renovacion"] = renewal!!
        // A null event, or a value without a branch, falls to the empty else: nothing is sent, but
        // the common keys above are already in the map.
        when (event) {
            ConsumerCreditTracker.ConsumerCreditEvent.PRODUCT_LIST -> {
                // Prefix, screen and action are joined with "|"; for "italika" this gives
                // "ci|selequipo|p".
                properties[appContext.getString(R.string.key_property_step)] = "$stepPrefix|selequipo|p"
                // The input key is reset to empty on every branch, so no value from an earlier
                // call is carried in it.
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // equals on the nullable productLine returns false for null, so any line other
                // than "telefonia" or "mercancias" gets the Italika AppsFlyer event. For example,
                // with productLine null the main event goes out as "consumo_oneclick", but the
                // AppsFlyer event is CONSUMO_ITALIKA_1.
                mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (productLine.equals("telefonia")) EventoAppsFlyer.CONSUMO_ONE_CLICK_1
                    else if (productLine.equals("mercancias")) EventoAppsFlyer.CONSUMO_MERCANCIAS_1
                    else EventoAppsFlyer.CONSUMO_ITALIKA_1)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.ITEM_LIST_SELECTED -> {
                // Both values are inserted by string templates, and a null selectedItem prints as
                // "null": with an empty sku this gives "co|selequipo|bn|null|". sku was already
                // turned from null into "", so it adds only a trailing pipe.
                properties[appContext.getString(R.string.key_property_step)] = "$stepPrefix|selequipo|bn|${selectedItem}|${sku}"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.PRODUCTS_ERROR -> {
                // The error code is the last segment; with a null code the step ends in a bare
                // pipe, as in "eci|opnorealselequip|p|".
                properties[appContext.getString(R.string.key_property_step)] = "$errorStepPrefix|opnorealselequip|p|${messageError}"
                properties[appContext.getString(R.string.key_property_input)] = ""
                // Error steps are sent under errorEventName rather than mainEventName, so they are
                // reported as the product line's errors event.
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CLOSE_PRODUCTS_ERROR -> {
                // Closing the products error carries no code segment, unlike the step that
                // reported it.
                properties[appContext.getString(R.string.key_property_step)] = "$errorStepPrefix|opnorealselequip|bcerrar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.DETAIL_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] = "${stepPrefix}|micredito|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // Same selection as for PRODUCT_LIST, at AppsFlyer step 2, and an unrecognized
                // line again falls back to Italika.
                mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (productLine.equals("telefonia")) EventoAppsFlyer.CONSUMO_ONE_CLICK_2
                    else if (productLine.equals("mercancias")) EventoAppsFlyer.CONSUMO_MERCANCIAS_2
                    else EventoAppsFlyer.CONSUMO_ITALIKA_2)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.BTN_SEE_MORE_SPECS -> {
                properties[appContext.getString(R.string.key_property_step)] = "${stepPrefix}|micredito|bverspec"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.SPECS_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] = "${stepPrefix}|micredito|pverspec"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.BTN_I_WANT_IT_DETAIL_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "${stepPrefix}|micredito|bloquiero"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // This when has no else, so for null or an unrecognized productLine no AppsFlyer
                // event goes out at this step; the main event above is still sent.
                when (productLine) {
                    "italika" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ITALIKA_3)
                    }
                    "telefonia" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ONE_CLICK_3)
                    }
                    "mercancias" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_MERCANCIAS_3)
                    }
                }
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CONFIGURE_OFFER -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "${stepPrefix}|micredito|bperscred"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.BTN_TOOLTIP_DISCOUNT -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|micredito|bttdesc"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.BTN_TOOLTIP_WEEKLY -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|micredito|bttpsem"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.PAYMENTS_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|cotizador|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // AppsFlyer step 4, chosen by the same if-chain with its Italika fallback.
                mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (productLine.equals("telefonia")) EventoAppsFlyer.CONSUMO_ONE_CLICK_4
                    else if (productLine.equals("mercancias")) EventoAppsFlyer.CONSUMO_MERCANCIAS_4
                    else EventoAppsFlyer.CONSUMO_ITALIKA_4)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_PAYMENT -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|cotizador|bcontinuar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                // Term, amount and sku are written only on a few steps, but they stay in the map,
                // so later screens' events also carry them until another call overwrites them.
                properties[appContext.getString(R.string.key_property_term)] = qtyPayments
                properties[appContext.getString(R.string.key_property_amount)] = amount
                properties[appContext.getString(R.string.key_property_sku)] = sku
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.DELIVERY_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|datentrega|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // AppsFlyer step 5, again through the if-chain, so unknown lines report the
                // Italika event.
                mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (productLine.equals("telefonia")) EventoAppsFlyer.CONSUMO_ONE_CLICK_5
                    else if (productLine.equals("mercancias")) EventoAppsFlyer.CONSUMO_MERCANCIAS_5
                    else EventoAppsFlyer.CONSUMO_ITALIKA_5)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.EDIT_ADDRESS_FROM_DELIVERY -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|datentrega|beditar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.INPUT_ERRORS_FROM_DELIVERY -> {
                // Delivery field errors use the "m" action followed by the error code, e.g.
                // "eco|datentrega|m|" plus the code.
                properties[appContext.getString(R.string.key_property_step)] =
                    "$errorStepPrefix|datentrega|m|${messageError}"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_DELIVERY -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|datentrega|bcontinuar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // Step 6 goes out here only for the three known lines; TICKET_SCREEN below sends
                // the same step-6 event again, through the if-chain.
                when (productLine) {
                    "italika" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ITALIKA_6)
                    }
                    "telefonia" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ONE_CLICK_6)
                    }
                    "mercancias" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_MERCANCIAS_6)
                    }
                }
            }

            ConsumerCreditTracker.ConsumerCreditEvent.ADDRESS_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|direccion|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.INPUT_ERRORS_FROM_ADDRESS -> {
                // Same shape as the delivery field error, under the direccion screen, with its
                // code also taken from errorCode.
                properties[appContext.getString(R.string.key_property_step)] =
                    "$errorStepPrefix|direccion|m|${messageError}"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_ADDRESS -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|direccion|bcontinuar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.RESUME_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] = "$stepPrefix|resumen|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // AppsFlyer step 7, sent only for the three known lines because this when has no
                // else.
                when (productLine) {
                    "italika" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ITALIKA_7)
                    }
                    "telefonia" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ONE_CLICK_7)
                    }
                    "mercancias" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_MERCANCIAS_7)
                    }
                }
            }

            ConsumerCreditTracker.ConsumerCreditEvent.EDIT_PAYMENTS_RESUME_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|resumen|beditarmyp"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.EDIT_ADDRESS_RESUME_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|resumen|beditardenv"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CONFIRM_ORDER -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|resumen|bloquiero"
                properties[appContext.getString(R.string.key_property_input)] = ""
                // Rewrites term, amount and sku, replacing what CONFIRM_PAYMENT stored; without
                // these lines the earlier values would still be sent, since the map is never
                // cleared.
                properties[appContext.getString(R.string.key_property_term)] = qtyPayments
                properties[appContext.getString(R.string.key_property_amount)] = amount
                properties[appContext.getString(R.string.key_property_sku)] = sku
                mTracker.sendEvent(mainEventName, properties)
                // AppsFlyer step 8, again only for the three known lines.
                when (productLine) {
                    "italika" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ITALIKA_8)
                    }
                    "telefonia" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ONE_CLICK_8)
                    }
                    "mercancias" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_MERCANCIAS_8)
                    }
                }
            }

            ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|claveseguridad|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
                // AppsFlyer step 9, again only for the three known lines.
                when (productLine) {
                    "italika" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ITALIKA_9)
                    }
                    "telefonia" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ONE_CLICK_9)
                    }
                    "mercancias" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_MERCANCIAS_9)
                    }
                }
            }

            ConsumerCreditTracker.ConsumerCreditEvent.RECOVER_PASSWORD -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|claveseguridad|brecuperar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CANCEL_AUTHENTICATE -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|claveseguridad|bcancelar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.AUTHENTICATE_TOKEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|claveseguridad|ctoken"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.TOKEN_ERROR -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$errorStepPrefix|claveseguridad|ctoken"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|claveseguridad|chuella"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.FINGERPRINT_ERROR -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$errorStepPrefix|claveseguridad|chuella"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.ERROR_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$errorStepPrefix|nodisponible|p|${messageError}"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(errorEventName, properties)
                // The error AppsFlyer event also comes from a when without else, so an
                // unrecognized line sends none.
                when (productLine) {
                    "italika" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ITALIKA_ERROR)
                    }
                    "telefonia" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_ONE_CLICK_ERROR)
                    }
                    "mercancias" -> {
                        mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CONSUMO_MERCANCIAS_ERROR)
                    }
                }
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CLOSE_ERROR_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$errorStepPrefix|nodisponible|bcerrar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.SUCCESS_PAGE -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$successStepPrefix|felicidades|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                properties[appContext.getString(R.string.key_property_term)] = qtyPayments
                properties[appContext.getString(R.string.key_property_amount)] = amount
                properties[appContext.getString(R.string.key_property_sku)] = sku
                // Only this branch and TICKET_SCREEN write the rate key; once written, it stays in
                // the map for later events.
                properties[appContext.getString(R.string.key_property_rate)] = tasa
                mTracker.sendEvent(successEventName, properties)
                mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (productLine.equals("telefonia")) EventoAppsFlyer.CONSUMO_ONE_CLICK_10
                    else if (productLine.equals("mercancias")) EventoAppsFlyer.CONSUMO_MERCANCIAS_10
                    else EventoAppsFlyer.CONSUMO_ITALIKA_10)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.SHOW_TICKET_FROM_SUCCESS_PAGE -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|felicidades|bvercomp"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.TICKET_SCREEN -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$successStepPrefix|recibo|p"
                properties[appContext.getString(R.string.key_property_input)] = ""
                properties[appContext.getString(R.string.key_property_term)] = qtyPayments
                properties[appContext.getString(R.string.key_property_amount)] = amount
                properties[appContext.getString(R.string.key_property_sku)] = sku
                properties[appContext.getString(R.string.key_property_rate)] = tasa
                mTracker.sendEvent(successEventName, properties)
                // Sends two AppsFlyer events in order: first the step-6 event that
                // CONFIRM_DELIVERY sends, then the step-10 event that SUCCESS_PAGE sends. Both use
                // the if-chain, so both fall back to Italika.
                mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (productLine.equals("telefonia")) EventoAppsFlyer.CONSUMO_ONE_CLICK_6
                    else if (productLine.equals("mercancias")) EventoAppsFlyer.CONSUMO_MERCANCIAS_6
                    else EventoAppsFlyer.CONSUMO_ITALIKA_6)
                mTracker.sendAppsFlyerEvent(TipoFlujo.RECOMPRA,
                    OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    if (productLine.equals("telefonia")) EventoAppsFlyer.CONSUMO_ONE_CLICK_10
                    else if (productLine.equals("mercancias")) EventoAppsFlyer.CONSUMO_MERCANCIAS_10
                    else EventoAppsFlyer.CONSUMO_ITALIKA_10)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.SAVE_TICKET -> {
                // Saving and closing the receipt stay under the success prefix and success event
                // name, like the receipt screen itself.
                properties[appContext.getString(R.string.key_property_step)] =
                    "$successStepPrefix|recibo|bguardar"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(successEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CLOSE_TICKET -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$successStepPrefix|recibo|blisto"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(successEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.ERROR_AVAILABILITY_POSTAL_CODE -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$errorStepPrefix|direccion|cpfail"
                properties[appContext.getString(R.string.key_property_input)] = ""
                // postalCode must not be null here: !! throws NullPointerException before the
                // error event is sent. The key is never removed, so this code also goes out with
                // every later event from the instance.
                properties["codigo_postal"] = postalCode!!
                mTracker.sendEvent(errorEventName, properties)
            }

            ConsumerCreditTracker.ConsumerCreditEvent.CONTINUE_WITHOUT_EDIT -> {
                properties[appContext.getString(R.string.key_property_step)] =
                    "$stepPrefix|contsinedit|b"
                properties[appContext.getString(R.string.key_property_input)] = ""
                mTracker.sendEvent(mainEventName, properties)
            }

            else -> {}
        }
    }
}
