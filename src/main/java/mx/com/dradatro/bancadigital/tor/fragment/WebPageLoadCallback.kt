package mx.com.dradatro.bancadigital.tor.fragment

// Callback used by showWebPageLoad that intentionally does nothing.
internal object WebPageLoadCallback : () -> Unit {
    /**
     * Has no state, so a single object instance can be passed wherever the callback is required.
     */
    override fun invoke() {}
}
