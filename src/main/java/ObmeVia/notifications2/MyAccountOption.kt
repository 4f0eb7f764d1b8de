package ObmeVia.notifications2

/**
 * icon, title and infoIcon are Ints, and infoIcon 0 pairs with the hidden info icon by default.
 */
data class MyAccountOption(
        val id: String,
        val icon: Int,
        val title: Int,
        val infoIcon: Int = 0,
        var isVisibleInfoIcon: Boolean = false,
) {

    /**
     * Empty companion object, which lets extension functions be declared on it.
     */
    companion object
}
