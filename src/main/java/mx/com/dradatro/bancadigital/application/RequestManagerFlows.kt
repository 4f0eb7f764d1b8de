package mx.com.dradatro.bancadigital.application

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

/** The AppsFlyer flow event, with the parameter names Kotlin callers pass. */
fun BadApplication.RequestManager.trackAppsFlyer(
    tipoFlujo: TipoFlujo,
    origenFlujo: OrigenFlujo,
    eventoAppsFlyer: EventoAppsFlyer
) = trackAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer)
