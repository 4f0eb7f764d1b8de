package ObmeVia.navigation

/**
 * Navigation contract of the codimvvm CoDi message screens (processing notifications and postponed
 * messages); the host activity supplies it.
 */
interface ScreenNavigator {
    /** Opens the detail of the selected item in the container with id [id]. */
    fun navigateTo(id: Int)

    /** Opens the CoDi activation (enrollment) flow, for a user who is not enrolled yet. */
    fun navigateToActivation()
}
