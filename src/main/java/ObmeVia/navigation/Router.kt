package ObmeVia.navigation

/**
 * Where the NIP and token screens hand on what the server or the user confirmed: the seed of the
 * device's soft token, a token returned for the operation in progress, and the confirmed NIP.
 */
interface Router {

    /** Keeps the seed token the server sent for this device's soft token (null clears it). */
    fun confirm(seed: String?)

    /** Keeps a token the server returned for the operation in progress. */
    fun saveToken(token: String?)

    /**
     * The NIP was confirmed during registration. The screen's own listener carries the flow on,
     * so by default there is nothing more to do with it here.
     */
    fun continueRegistration(nip: String) {}

    /**
     * The NIP was confirmed outside registration. The screen's own listener carries the flow on,
     * so by default there is nothing more to do with it here.
     */
    fun continueWithNip(nip: String) {}
}
