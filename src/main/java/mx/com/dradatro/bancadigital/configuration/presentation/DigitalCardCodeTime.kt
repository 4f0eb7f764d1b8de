package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.token.CardDynamicData

/** The device-generated card code changes every 180 seconds (ObmeVia.cardcode.CardCodeGenerator). */
private const val CODE_STEP_SECONDS = 180

/** Seconds until the device-generated CVV changes, read now: what is left of the current 180-second step. */
internal val CardDynamicData.timeToLive: Int
    get() = CODE_STEP_SECONDS - ((System.currentTimeMillis() / 1000L) % CODE_STEP_SECONDS).toInt()
