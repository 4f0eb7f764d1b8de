package mx.com.dradatro.bancadigital.settings.presentation.view

import net.grandcentrix.thirtyinch.TiView

/** A screen that opens the games link through GamesPresenter. */
interface GamesView : TiView {
    fun hideLoading()

    /** The games result dialog was closed. */
    fun onDialogDismissed()
}
