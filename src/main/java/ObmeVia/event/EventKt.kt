package ObmeVia.event

/**
 * Wraps any value, null included, in a fresh unhandled Event.
 */
fun <T> wrap(input: T) : Event<T> {
    return Event(input)
}

/** [wrap] called on the value itself. */
@JvmName("wrapValue")
fun <T> T.wrap(): Event<T> = wrap(this)
