/*
 * Builds analytics payloads for the screens, buttons and errors of a registration and activation
 * flow, and passes each payload to mTracker. trackDontGoStoreEvent and trackError both clear the
 * shared eventData map and choose a branch by DontGoStoreEvent. Each branch fills the map with
 * categoria "registro", an "evento" name and a pipe-separated "paso" string, adds any optional
 * keys it reads from its arguments, and then calls mTracker.trackEvent with the event name and the
 * map. An event that a method does not list falls to an empty else branch and sends nothing.
 * trackFlow never touches the map and only forwards its three enum values to
 * mTracker.trackAppsFlyerEvent.
 */
package mx.com.dradatro.bancadigital.dontgostore.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker.DontGoStoreEvent

/**
 * The Context is only handed to the AnalyticsTracker constructor, and mTracker, which every branch
 * below calls, is not declared in this class body. trackFlow and trackError are not overrides, so
 * a caller that holds only a DontGoStoreTracker reference cannot reach them through that
 * interface.
 */
class DontGoStoreAnalytics(private val mContext: Context) : AnalyticsTracker(
    mContext
), DontGoStoreTracker {
    /**
     * This map lives as long as the tracker and is cleared at the start of each call, so a key set
     * by one event is not sent with later events. For example, "folio" from trackError or "emisor"
     * from an earlier step is not sent with the next call.
     */
    private var eventData = HashMap<String, String>()
    /**
     * This value is both the name passed to trackEvent and the "evento" value in every
     * trackDontGoStoreEvent branch except CLICK_CONTINUAR_CREA_CLAVE_EXITOSO, which uses the
     * literal "exito_activacion" for both. trackError never reads it. Changing it renames every
     * other step event at once.
     */
    private val eventName = "activacion"


    /**
     * Each branch reads only the arguments it needs, and the key an argument lands under changes
     * from branch to branch. flujo goes to "origen" in some branches and to "flujo" in others, and
     * emisor goes to "emisor" or to "origen". Only the two CAPTURA_DE_DIRECCION branches read the
     * origen parameter. A branch that uses flujo!! throws a NullPointerException when flujo is
     * null, before trackEvent runs, so that event is not sent and the exception reaches the
     * caller.
     */
    override fun trackDontGoStoreEvent(
        event: DontGoStoreEvent,
        origen: String?,
        flujo: String?,
        emisor: String?
    ) {
        // The clear runs before the when, so an event that falls to the empty else still leaves
        // the map empty and does not keep the previous payload.
        eventData.clear()
        when (event) {
            // Most branches have this shape: three fixed keys and one trackEvent call, with all
            // three nullable arguments ignored. This one sends categoria=registro,
            // evento=activacion and paso=ac|inicio|bactivaapp.
            DontGoStoreEvent.CLICK_LOGIN_ACTIVAR_APP -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                // paso has three parts separated by pipes. The first part is "ac" in every branch
                // of this method except CLICK_CONTINUAR_CREA_CLAVE_EXITOSO, which uses "xac". The
                // third part is "p" on most VISTA and INICIO branches and starts with "b" on most
                // CLICK and FIN branches.
                eventData["paso"] = "ac|inicio|bactivaapp"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.INICIO_TIEMPO_ACERCA_CELULAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|acercadeti|p"
                mTracker.trackEvent(eventName, eventData)
            }

            // INICIO and FIN pairs share the middle part and differ only in the last part.
            // INICIO_TIEMPO_ACERCA_CELULAR gives ac|acercadeti|p and this branch gives
            // ac|acercadeti|bcontinuar.
            DontGoStoreEvent.FIN_TIEMPO_ACERCA_CELULAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|acercadeti|bcontinuar"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_LOGIN_SOY_CLIENTE -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|inicio|bpsociales"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.INICIO_TIEMPO_ACTIVA_CELULAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|celular|p"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.FIN_TIEMPO_ACTIVA_CELULAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|celular|bcontinuar"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.INICIO_TIEMPO_DE_OTP -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|otp|p"
                mTracker.trackEvent(eventName, eventData)
            }

            // Unlike the other FIN branches, this one keeps "p" as the last part and changes the
            // middle part. It gives ac|otpverificado|p, while INICIO_TIEMPO_DE_OTP gives ac|otp|p.
            DontGoStoreEvent.FIN_TIEMPO_DE_OTP -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|otpverificado|p"
                mTracker.trackEvent(eventName, eventData)
            }

            // This branch shares the otp middle part with INICIO_TIEMPO_DE_OTP, so the only thing
            // that marks a resend is the breenviar ending.
            DontGoStoreEvent.CLICK_NUEVO_CODIGO_OTP -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|otp|breenviar"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.INICIO_TIEMPO_CAPTURA_DE_DATOS -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|datos|p"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_CAPTURA_DE_DATOS -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|datos|bidentificacion"
                mTracker.trackEvent(eventName, eventData)
            }

            // This branch and CLICK_CAPTURA_DE_DATOS use the same datos middle part. That branch
            // ends in bidentificacion and this one ends in bdatos, so the two buttons differ only
            // in the last part.
            DontGoStoreEvent.CLICK_MOTIVOS_PARA_TU_IDENTIFICACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|datos|bdatos"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_CAPTURA_DE_DATOS_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|datos|bcontinuar"
                mTracker.trackEvent(eventName, eventData)
            }

            // This is the first branch that reads an argument. flujo is required and is stored
            // under the "origen" key, not "flujo", so a flujo of "menu" adds origen=menu. When
            // flujo is null, the !! throws after the three fixed keys have been put, so nothing is
            // sent and the map keeps those keys until the next call clears it.
            DontGoStoreEvent.INICIO_TIEMPO_DATOS_PERSONALES -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|datospersonales|p"
                eventData.put("origen", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // Same rule as INICIO_TIEMPO_DATOS_PERSONALES: a null flujo throws instead of sending
            // the event.
            DontGoStoreEvent.CLICK_DATOS_PERSONALES_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|datospersonales|bcontinuar"
                eventData.put("origen", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // Here the "flujo" key always holds the constant "existente". The flujo argument
            // cannot replace it because that argument is written under a different key. Neither
            // argument is dereferenced, so nulls never throw in this branch.
            DontGoStoreEvent.VISTA_RECOMENDACIONES_EXISTENTES -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                // Stored under "origen" when present. A null flujo or emisor leaves that key
                // unset.
                eventData["paso"] = "ac|recomendaciones|p"
                eventData["flujo"] = "existente"


                if (emisor != null) {
                    eventData["emisor"] = emisor
                }

                if (flujo != null) {
                    eventData["origen"] = flujo
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // This branch sets the same keys as VISTA_RECOMENDACIONES_EXISTENTES with a different
            // paso. The puts run in a different order, but only the map's final contents reach
            // trackEvent.
            DontGoStoreEvent.CLICK_RECOMENDACIONES_EXISTENTES -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|recomendaciones|bcontinuar"

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }

                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                eventData["flujo"] = "existente"
                mTracker.trackEvent(eventName, eventData)
            }

            // From here through CLICK_PANTALLA_DE_VALIDACION_CONTINUAR, every branch requires
            // flujo and stores it under "flujo". A null flujo throws a NullPointerException, and
            // the event is not sent.
            DontGoStoreEvent.VISTA_CAPTURA_DE_FOTOGRAFIA_DEL_ROSTRO -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|fotocara|p"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // The fotolisto middle part covers this view, ending in p, and the two buttons of the
            // same screen, ending in bcontinuar and bsalir.
            DontGoStoreEvent.VISTA_CAPTURA_DE_FOTOGRAFIAS_DE_IDENTIFICACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|fotolisto|p"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_CAPTURA_DE_FOTOGRAFIAS_DE_IDENTIFICACION_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|fotolisto|bcontinuar"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_CAPTURA_DE_FOTOGRAFIAS_DE_IDENTIFICACION_SALIR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|fotolisto|bsalir"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // This branch and VISTA_CAPTURA_DE_FOTOGRAFIA_DE_TU_IDENTIFICACION_FRONTAL use
            // different middle parts, fotofrontal and frontal. Both end in p, but the data keeps
            // them as separate steps.
            DontGoStoreEvent.VISTA_LADO_FRONTAL_IDENTIFICACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|fotofrontal|p"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.VISTA_CAPTURA_DE_FOTOGRAFIA_DE_TU_IDENTIFICACION_FRONTAL -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|frontal|p"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_BTN_FOTOGRATIA_DE_TU_IDENTIFICACION_FRONTAL_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|frontal|bcontinuar"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // The retry button reuses the frontal middle part and ends in breintentar. Nothing in
            // the payload counts how many retries happened.
            DontGoStoreEvent.CLICK_BTN_FOTOGRATIA_DE_TU_IDENTIFICACION_FRONTAL_INTENTAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|frontal|breintentar"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // The reverse side follows the front: fotoreverso for the first view, and reverso for
            // the capture screen and its bcontinuar and breintentar buttons.
            DontGoStoreEvent.VISTA_LADO_REVERSO_IDENTIFICACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|fotoreverso|p"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.VISTA_CAPTURA_DE_FOTOGRAFIA_DE_TU_IDENTIFICACION_REVERSO -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|reverso|p"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_BTN_FOTOGRATIA_DE_TU_IDENTIFICACION_REVERSO_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|reverso|bcontinuar"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_BTN_FOTOGRATIA_DE_TU_IDENTIFICACION_REVERSO_INTENTAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|reverso|breintentar"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // The validation screen follows the same required-flujo rule as the photo branches
            // above. Its view ends in p and its button ends in bcontinuar under the validando
            // middle part.
            DontGoStoreEvent.VISTA_PANTALLA_DE_VALIDACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|validando|p"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_PANTALLA_DE_VALIDACION_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|validando|bcontinuar"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // This branch and the three after it make both arguments optional. flujo goes under
            // "flujo" and emisor goes under "origen". With flujo "x" and emisor null, the payload
            // gains only flujo=x.
            DontGoStoreEvent.VISTA_PANTALLA_VALIDACION_EXITOSA_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|validacionexitosa|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_PANTALLA_VALIDACION_EXITOSA_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|validacionexitosa|bcontinuar"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }
                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }
            DontGoStoreEvent.VISTA_PANTALLA_INICIA_SESION_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|iniciasesion|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_PANTALLA_INICIA_SESION_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|iniciasesion|bcontinuar"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // Here emisor is stored under "emisor", not under "origen" as in the validacionexitosa
            // and iniciasesion branches. Both arguments stay optional.
            DontGoStoreEvent.VISTA_CREA_CONTRASENA -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|contrasena|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // VISTA_CREA_CONTRASENA accepts a null flujo, but this click requires it: flujo!!
            // throws on null. The emisor argument is not read.
            DontGoStoreEvent.CLICK_CONTINUAR_CREA_CONTRASENA -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|contrasena|bcontinuar"
                eventData.put("flujo", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // This is the only branch in this method that leaves the "activacion" event. Both the
            // trackEvent name and the "evento" value are the literal "exito_activacion", and paso
            // starts with "xac". Renaming eventName does not change this event.
            DontGoStoreEvent.CLICK_CONTINUAR_CREA_CLAVE_EXITOSO -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "exito_activacion"
                eventData["paso"] = "xac|felicidades|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent("exito_activacion", eventData)
            }

            // This branch sends the same paso, ac|contrasena|bcontinuar, as
            // CLICK_CONTINUAR_CREA_CONTRASENA. The two differ only in how they handle null
            // arguments and in sending emisor as "origen".
            DontGoStoreEvent.CLICK_CONTINUAR_CREA_CONTRASENA_EXITOSO -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|contrasena|bcontinuar"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // This branch shares the felicidades middle part with
            // CLICK_CONTINUAR_CREA_CLAVE_EXITOSO, but it is sent under the "activacion" name with
            // the "ac" prefix.
            DontGoStoreEvent.CLICK_CONTINUAR_CREA_CONTRASENA_EXITOSO_APP -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|felicidades|bcontinuar"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // Arguments are handled as in VISTA_CREA_CONTRASENA: flujo under "flujo" and emisor
            // under "emisor", both optional.
            DontGoStoreEvent.VISTA_CREA_CLAVE -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|clave|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // These two branches are the only ones that read the origen parameter. flujo, emisor
            // and origen each get their own key and are skipped when null. A call with all three
            // null sends only the three fixed keys.
            DontGoStoreEvent.INICIO_TIEMPO_CAPTURA_DE_DIRECCION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|direccion|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }

                if (origen != null) {
                    eventData["origen"] = origen
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.FIN_TIEMPO_CAPTURA_DE_DIRECCION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|direccion|bcontinuar"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }

                if (origen != null) {
                    eventData["origen"] = origen
                }

                mTracker.trackEvent(eventName, eventData)
            }

            // From here through CLICK_INFO_FOTO_REVERSO, "flujo" holds the constant
            // "identificacion" and all three arguments are ignored, so callers can pass nulls.
            DontGoStoreEvent.VISTA_EXTRAE_DATOS -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|extraedatos|p"
                eventData["flujo"] = "identificacion"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.VISTA_INFO_FOTO_FRONTAL -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|infotofrontal|p"
                eventData["flujo"] = "identificacion"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_INFO_FOTO_FRONTAL -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|infotofrontal|bcontinuar"
                eventData["flujo"] = "identificacion"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.VISTA_INFO_FOTO_REVERSO -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|infotoreverso|p"
                eventData["flujo"] = "identificacion"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_INFO_FOTO_REVERSO -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|infotoreverso|bcontinuar"
                eventData["flujo"] = "identificacion"
                mTracker.trackEvent(eventName, eventData)
            }

            // The four tutorial branches handle arguments like the validacionexitosa branches:
            // optional flujo under "flujo" and optional emisor under "origen".
            DontGoStoreEvent.TUTORIAL_SOBRE_TU_CONTRASENA_PANTALLA -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|tutorialcontrasena|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.TUTORIAL_SOBRE_TU_CONTRASENA_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|tutorialcontrasena|bcontinuar"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.TUTORIAL_SOBRE_TU_CLAVE_PANTALLA -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|tutorialclave|p"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.TUTORIAL_SOBRE_TU_CLAVE_CONTINUAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|tutorialclave|bcontinuar"

                if (flujo != null) {
                    eventData["flujo"] = flujo
                }

                if (emisor != null) {
                    eventData["origen"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // The DG_ branches ignore every argument. This one shares the inicio middle part with
            // CLICK_LOGIN_ACTIVAR_APP but ends in bcodigoqr, so the two stay distinct.
            DontGoStoreEvent.DG_CLICK_LOGIN_ACTIVAR_APP -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|inicio|bcodigoqr"
                mTracker.trackEvent(eventName, eventData)
            }

            // The name reads as a start event, but the last part is binicia rather than p. It
            // therefore does not collide with the ac|acercadeti|p sent by
            // INICIO_TIEMPO_ACERCA_CELULAR.
            DontGoStoreEvent.DG_INICIO_TIEMPO_ACERCA_CELULAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|acercadeti|binicia"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.DG_INICIO_TIEMPO_ACERCA_DOCUMENTACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|acercadetidoc|p"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.DG_FIN_TIEMPO_ACERCA_DOCUMENTACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|acercadetidoc|bcontinuar"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.SER_CLIENTE_CLICK -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|inicio|bsercliente"
                mTracker.trackEvent(eventName, eventData)
            }

            // The LADO_A and LADO_B branches for the navigation menu both require flujo and store
            // it under "origen". A null flujo throws before trackEvent runs. Both use the
            // cicidentificacion middle part, ending in p and bnec.
            DontGoStoreEvent.SER_CLIENTE_INICIA_CAPTURA_CREDENCIAL_INE_LADO_A_PARTIR_MENU_NAVEGACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|cicidentificacion|p"
                eventData.put("origen", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.SER_CLIENTE_INICIA_CAPTURA_CREDENCIAL_INE_LADO_B_PARTIR_MENU_NAVEGACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|cicidentificacion|bnec"
                eventData.put("origen", flujo!!);
                mTracker.trackEvent(eventName, eventData)
            }

            // The PARTIR_SERVICIOS branches make both arguments optional, with flujo under
            // "origen" and emisor under "emisor". This LADO_A branch still uses the
            // cicidentificacion middle part, while the two LADO_B branches below use
            // claveidentificacion.
            DontGoStoreEvent.SER_CLIENTE_INICIA_CAPTURA_CREDENCIAL_INE_LADO_A_PARTIR_SERVICIOS -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|cicidentificacion|bcontinuar"

                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.SER_CLIENTE_INICIA_CAPTURA_CREDENCIAL_INE_LADO_B_PARTIR_SERVICIOS -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|claveidentificacion|p"

                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.SER_CLIENTE_FIN_CAPTURA_CREDENCIAL_INE_LADO_B_PARTIR_SERVICIOS -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|claveidentificacion|bcontinuar"

                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                if (emisor != null) {
                    eventData["emisor"] = emisor
                }
                mTracker.trackEvent(eventName, eventData)
            }

            // The four SECCION branches store flujo under "origen" when it is present, but they
            // always set "emisor" to the constant "sin_cic". In these branches the emisor argument
            // is never read.
            DontGoStoreEvent.SER_CLIENTE_INICIA_CAPTURA_SECCION_CREDENCIAL_INE_LADO_A_PARTIR_MENU_NAVEGACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|seccionidentificacion|p"


                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                eventData["emisor"] = "sin_cic"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.SER_CLIENTE_FIN_CAPTURA_SECCION_CREDENCIAL_INE_LADO_A_PARTIR_MENU_NAVEGACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|seccionidentificacion|bcontinuar"

                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                eventData["emisor"] = "sin_cic"
                mTracker.trackEvent(eventName, eventData)
            }

            // The PARTIR_CIC pair differs from the PARTIR_MENU_NAVEGACION pair only in the middle
            // part: numeroidentificacion instead of seccionidentificacion.
            DontGoStoreEvent.SER_CLIENTE_INICIA_CAPTURA_SECCION_CREDENCIAL_INE_LADO_A_PARTIR_CIC -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|numeroidentificacion|p"

                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                eventData["emisor"] = "sin_cic"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.SER_CLIENTE_FIN_CAPTURA_SECCION_CREDENCIAL_INE_LADO_A_PARTIR_CIC -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                // This step uses the same "ac" prefix as its paired INICIA step.
                eventData["paso"] = "ac|numeroidentificacion|bcontinuar"

                if (flujo != null) {
                    eventData["origen"] = flujo
                }

                eventData["emisor"] = "sin_cic"
                mTracker.trackEvent(eventName, eventData)
            }

            // The zoomvalidacion view and the three debitodigital branches below ignore every
            // argument.
            DontGoStoreEvent.SER_CLIENTE_INICIA_ZOOM -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|zoomvalidacion|p"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.VISTA_DEBITO_DIGITAL -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|debitodigital|p"
                mTracker.trackEvent(eventName, eventData)
            }

            DontGoStoreEvent.CLICK_LA_QUIERO_DEBITO_DIGITAL -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|debitodigital|bquiero"
                mTracker.trackEvent(eventName, eventData)
            }

            // bquiero and botromomento record the two choices on the debitodigital screen. Both
            // share the middle part of the view event, which ends in p.
            DontGoStoreEvent.CLICK_A_OTRO_MOMENTO_DEBITO_DIGITAL -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = eventName
                eventData["paso"] = "ac|debitodigital|botromomento"
                mTracker.trackEvent(eventName, eventData)
            }

            else -> {}
        }
    }


    /**
     * This method bypasses eventData. The three enum values go unchanged to
     * mTracker.trackAppsFlyerEvent, so calling it between other tracking calls never clears or
     * alters the payload those calls build.
     */
    fun trackFlow(
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer
    ) {
        mTracker.trackAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer);
    }

    /**
     * folio and codigoError are non-null String parameters, so Kotlin callers cannot pass null.
     * Every listed branch stores folio under "folio", and every listed branch except
     * ERROR_POLITICA_MENORES_EDAD appends codigoError as a fourth pipe-separated part of paso. An
     * empty codigoError leaves a trailing pipe, as in eac|datos|p|. Events that are not listed
     * fall to else and send nothing.
     */
    fun trackError(event: DontGoStoreEvent, folio: String, codigoError: String) {
        eventData.clear()
        when (event) {
            // For codigoError "500", this branch sends event errores_activacion with paso
            // eac|datos|p|500 and the given folio. In this method, activation errors use the "eac"
            // prefix.
            DontGoStoreEvent.MESSAGE_ERROR_EN_DATOS -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                eventData["paso"] = "eac|datos|p|$codigoError"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            // This branch builds exactly the same payload as MESSAGE_ERROR_EN_DATOS. For the same
            // folio and code, the two events cannot be told apart in the data sent.
            DontGoStoreEvent.ERROR_OTP_SOY_CLIENTE -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                eventData["paso"] = "eac|datos|p|$codigoError"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            DontGoStoreEvent.ERROR_ACTIVA_CELULAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                eventData["paso"] = "eac|celular|p|$codigoError"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            // This is the only branch that uses errores_migracion for both the event name and
            // "evento". paso uses the "emg" prefix, so code "500" gives emg|celular|p|500.
            DontGoStoreEvent.ERROR_MIGRACION_CELULAR -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_migracion"
                eventData["paso"] = "emg|celular|p|$codigoError"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_migracion", eventData)
            }

            // These NUMERO_INTENTOS branches also add the constant flujo=identificacion, the same
            // value the identification steps in trackDontGoStoreEvent send.
            DontGoStoreEvent.ERROR_NUMERO_INTENTOS_CAPTURA_FOTOS_IDENTIFICACION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                eventData["paso"] = "eac|fotoid|p|$codigoError"
                eventData["flujo"] = "identificacion"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            DontGoStoreEvent.ERROR_NUMERO_INTENTOS_CAPTURA_FOTOS_IDENTIFICACION_BTN -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                // Here the code follows "breintentar" after a "|" separator. For example,
                // code "7" gives "eac|fotoid|breintentar|7".
                eventData["paso"] = "eac|fotoid|breintentar|$codigoError"
                eventData["flujo"] = "identificacion"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            DontGoStoreEvent.ERROR_NUMERO_INTENTOS_VERIFICATION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                eventData["paso"] = "eac|validacion|p|$codigoError"
                eventData["flujo"] = "identificacion"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            // The validacion view and its button carry the code in the same way, so code "500"
            // gives eac|validacion|bcontinuar|500 here.
            DontGoStoreEvent.ERROR_NUMERO_INTENTOS_VERIFICATION_CONTINUE -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                eventData["paso"] = "eac|validacion|bcontinuar|$codigoError"
                eventData["flujo"] = "identificacion"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            DontGoStoreEvent.ERROR_NUMERO_INTENTOS_EXTRACCION -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                // Unlike its neighbours, this branch sets no "flujo" key, so no "flujo" is sent
                // with it.
                eventData["paso"] = "eac|ultimavalidacion|p|$codigoError"
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            // codigoError is never read in this branch. paso is always the fixed eac|menores|m, so
            // the folio is the only value that changes between calls.
            DontGoStoreEvent.ERROR_POLITICA_MENORES_EDAD -> {
                eventData["categoria"] = "registro"
                eventData["evento"] = "errores_activacion"
                eventData["paso"] = "eac|menores|m"
                // This event reports the folio under the "folio" key
                eventData["folio"] = folio
                mTracker.trackEvent("errores_activacion", eventData)
            }

            else -> {}
        }
    }
}
