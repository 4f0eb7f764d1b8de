package mx.com.dradatro.bancadigital.settings.presentation.view

import net.grandcentrix.thirtyinch.TiView

/** The settings tab: the user's initials and last access, the loading dialog and the logout. */
interface SettingsView : TiView, GamesView {
    fun showUserInfo(name: String, lastName: String, lastLogin: String)

    /** Leaves the app for the login screen once the session is closed. */
    fun logout()

    /** Shows the user data again after the profile changed. */
    fun refreshSettings()

    fun showLoading()
    override fun hideLoading()
}
