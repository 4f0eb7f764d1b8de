package mx.com.dradatro.bancadigital.lifeplan.analitics

interface LifePlanTracker {
    /**
     * origin and other default to empty strings. For events whose step text embeds other, an empty
     * other leaves the step ending in its bare prefix.
     */
    fun trackEvent(origin: String ="", event: LifePlanTrackerEvent, other: String ="")
    /**
     * Each constant maps to exactly one step string in LifePlanTrackerImpl. A new constant needs a
     * branch there, because the exhaustive when will not compile without it.
     */
    enum class LifePlanTrackerEvent {
        // Pantalla de inicio del Plan de vida
        PRODUCT_SHEET_SCREEN_EVENT,
        PRODUCT_SHEET_BUTTON_EVENT,
        // Pantalla de selección de temas
        TOPIC_SELECTION_SCREEN_EVENT,
        TOPIC_SELECTION_BUTTON_EVENT,
        // Pantalla de ordenar subtemas
        SUBTOPIC_SELECTION_SCREEN_EVENT,
        SUBTOPIC_SELECTION_BUTTON_EVENT,
        // Errores de Ordenar subtemas
        SUBTOPIC_SELECTION_ERROR_EVENT,
        SUBTOPIC_SELECTION_ERROR_BUTTON_EVENT,
        // Pantalla de dashboard de artículos
        DASHBOARD_ARTICLES_SCREEN_EVENT,
        DASHBOARD_ARTICLES_BUTTON_EVENT,
        SELECTED_ARTICLE_BUTTON_EVENT,
        // Pantalla de detalle de artículo
        ARTICLE_DETAIL_SCREEN_EVENT,
        ARTICLE_QUALIFY_BUTTON_EVENT,
        // Errores
        SAVE_ERROR_EVENT,
        CONSULTAR_ERROR_EVENT,
        // Pantalla de Advertencia
        ALERT_USO_DATOS,
        ALERT_USO_DATOS_BUTTON,
        // Pantalla de Error
        ERROR_SCREEN,
        ERROR_SCREEN_BUTTON
    }
}
