package mx.com.dradatro.bancadigital.elektra.plp.data.analitics

/**
 * Tracks product-list screen events; each call site picks an event and passes only the fields that
 * event reports.
 */
interface PLPEktTracker {

    enum class PLPEktEvent {
        ON_PLP_EKT_TAG_1,
        ON_PLP_EKT_TAG_2,
        ON_PLP_EKT_TAG_3,
        ON_PLP_EKT_TAG_4,
        ON_PLP_EKT_TAG_5,
        ON_PLP_EKT_TAG_6,
        ON_PLP_EKT_TAG_7,
    }

    /**
     * Only ON_PLP_EKT_TAG_1 logs anything in PLPEktTrackerImpl; other values are accepted and
     * ignored.
     */
    enum class PLPEktEventAppsFlyer {
        ON_PLP_EKT_TAG_1,
        ON_PLP_EKT_TAG_2,
        ON_PLP_EKT_TAG_3,
    }

    fun trackerEventAppsFlyer(event: PLPEktEventAppsFlyer, categoria: String = "")

    /**
     * Every text parameter defaults to an empty string, so callers pass only what their event
     * uses.
     */
    fun trackerEvent(
        event: PLPEktEvent,
        error: String = "",
        categoria: String = "",
        subcategoria: String = "",
        posicion: String = "",
        producto: String = "")

    /** A catalogue event: the catalogue, the term (weeks) chosen and the product's SKU. */
    fun trackEventWithDefaults(event: PLPEktEvent, catalogID: String? = "", steps: String? = "", productSku: String? = "") =
        trackerEvent(event, categoria = catalogID.orEmpty(), posicion = steps.orEmpty(), producto = productSku.orEmpty())

    /** The AppsFlyer event of the catalogue, with the catalogue's name when given. */
    fun trackEventAppsFlyerWithDefaults(eventAppsFlyer: PLPEktEventAppsFlyer, categoria: String = "") =
        trackerEventAppsFlyer(eventAppsFlyer, categoria)
}
