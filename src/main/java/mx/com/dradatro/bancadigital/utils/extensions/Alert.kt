package mx.com.dradatro.bancadigital.utils.extensions

/**
 * The category of alert
 * @property value The int value of the enum
 */
enum class Alert(val value: Int) {
    /**
     * Alert warning category
     */
    WARNING(0),
    /**
     * Alert error category
     */
    ERROR(1),
    /**
     * Alert info category
     */
    INFO(2),
    /**
     * Alert success category
     */
    SUCCESS(3)
}
