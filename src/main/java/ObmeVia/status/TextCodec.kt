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

        /** Raises or lowers the shared flag (the card configuration screen's name for it). */
        @JvmStatic
        fun setCardActivationFlag(active: Boolean) = helper.setBusy(active)

        /** Raises or lowers the shared flag; the activation's end lowers it. */
        @JvmStatic
        fun setActive(active: Boolean) = helper.setBusy(active)
        /** Raises or lowers the shared flag; the activation presenter lowers it on the answer. */
        fun setEnabled(enabled: Boolean) = helper.setBusy(enabled)
    }
}
