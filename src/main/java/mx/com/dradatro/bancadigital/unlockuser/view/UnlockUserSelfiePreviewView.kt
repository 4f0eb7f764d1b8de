package mx.com.dradatro.bancadigital.unlockuser.view

import net.grandcentrix.thirtyinch.TiView

interface UnlockUserSelfiePreviewView : TiView {

    /**
     * The preview screen switches between the form and a loading state.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    //region APP CALLS
    fun showDisplay(displayView: DisplayView)

    /**
     * Enables or disables the screen's main action.
     */
    fun setActionEnabled(enabled: Boolean)

    /**
     * The selfie upload ended: true when it was accepted, false when it failed.
     */
    fun setLoading(value: Boolean)
    //endregion
}
