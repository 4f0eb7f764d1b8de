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

    /** The option as the account menu declares it: drawable, label string and info drawable. */
    constructor(id: String, iconResId: Int, labelStringResId: Int, infoIconResId: Int = 0) :
        this(id, iconResId, labelStringResId, infoIconResId, false)

    fun setInfoIconVisible(visible: Boolean) {
        isVisibleInfoIcon = visible
    }

    /**
     * Empty companion object, which lets extension functions be declared on it.
     */
    companion object
}
