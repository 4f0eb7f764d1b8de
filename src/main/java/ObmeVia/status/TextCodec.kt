package ObmeVia.status

/**
 * Whether a card activation is under way. The activation screens raise it when the customer asks
 * to activate a card and lower it once the activation has answered; helper is the one shared
 * instance.
 */
class TextCodec private constructor() {

    @Volatile
    private var busy: Boolean = false

    fun isBusy(): Boolean = busy

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    companion object {
        @JvmStatic
        val helper: TextCodec = TextCodec()
    }
}
