package mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation.view

import net.grandcentrix.thirtyinch.TiView

/**
 * The screen that starts the scoring application: it shows or dismisses the loading view, shows
 * messages and closes when done.
 */
interface ADNBazMainView : TiView {

    enum class DisplayView {
        LOADING_VIEW,
        DISMISS
    }

    fun showDisplayView(displayView: DisplayView)

    fun showMessage(message: String)

    fun close()

    /** The scoring application was started with the id the service returned. */
    fun onLenddoApplicationStarted()
}
