/*
 * Twelve event constants; ComprobanteSATReporter.trackEvent maps each one to a single fixed
 * analytics call, and nothing in the shown code depends on their order.
 */
package mx.com.dradatro.bancadigital.settings.analitics;

public enum ComprobanteSATEvent {
    ON_COMPROBANTESAT_TAG_1,
    ON_COMPROBANTESAT_TAG_2,
    ON_COMPROBANTESAT_TAG_3,
    ON_COMPROBANTESAT_TAG_4,
    ON_COMPROBANTESAT_TAG_5,
    ON_COMPROBANTESAT_TAG_6,
    ON_COMPROBANTESAT_TAG_7,
    ON_COMPROBANTESAT_TAG_8,
    ON_COMPROBANTESAT_TAG_9,
    ON_COMPROBANTESAT_TAG_10,
    ON_COMPROBANTESAT_TAG_11,
    ON_COMPROBANTESAT_TAG_12
}
