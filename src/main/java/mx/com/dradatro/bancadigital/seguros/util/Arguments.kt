package mx.com.dradatro.bancadigital.seguros.util

/**
 * Key/value pairs collected for a fragment's arguments ([buildBundle]); a key put twice keeps its
 * last value.
 */
class Arguments {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        values[key] = value
    }

    fun putPair(key: String, value: Any?) = put(key, value)

    fun toList(): List<Pair<String, Any?>> = values.map { (key, value) -> key to value }
}
