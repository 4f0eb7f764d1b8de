package ObmeVia.lq

object DateUtils2 {
    /**
     * These codes are what classifyValue returns; values that match no rule get 1.
     */
    private const val UNKNOWN_TYPE = 1
    private const val CARD_TYPE = 2
    private const val ACCOUNT_TYPE = 3
    private const val PHONE_TYPE = 4

    // Invierte el orden de las partes separadas por "/" y las une con "-"
    @JvmStatic
    fun String.toIsoDate(): String =
        this.split("/".toRegex())
            .dropLastWhile { it.isEmpty() }
            .let {
                "${it[2]}-${it[1]}-${it[0]}"
            }

    /** [toIsoDate] for callers that pass the date as an argument. */
    @JvmStatic
    @JvmName("toIsoDateOf")
    fun toIsoDate(date: String): String = date.toIsoDate()

    /** [classifyValue] for callers that pass the value as an argument. */
    @JvmStatic
    @JvmName("classifyValueOf")
    fun classifyValue(value: String): Int = value.classifyValue()

    /**
     * Accepts an optional leading minus and one fractional part, so "-" and "." also count toward
     * the lengths checked below.
     */
    private fun isDecimal(inputString: String): Boolean =
        Regex("-?\\d+(\\.\\d+)?").matches(inputString)

    /**
     * Each length is distinct, so the rule order does not matter. For example, "-123456789" has
     * length 10 and is classified as a phone.
     */
    @JvmStatic
    fun String.classifyValue(): Int =
        when {
            this.length == 14 && isDecimal(this) -> ACCOUNT_TYPE // Cuenta
            this.length == 16 && isDecimal(this) -> CARD_TYPE // Tarjeta
            this.length == 10 && isDecimal(this) -> PHONE_TYPE // Celular
            else -> UNKNOWN_TYPE
        }
}
