package mx.com.dradatro.bancadigital.token.presentation.view

import net.grandcentrix.thirtyinch.TiView

/**
 * The screen where the user types a new six-digit NIP. CreateNipPresenter reads the NIP from it
 * and reports the outcome of the rule check through [showInputError].
 */
interface CreateNipView : TiView {

    /** The result of checking the typed NIP against the rules. */
    enum class INPUT_ERROR {
        NIP_ERROR_NONE,
        NIP_ERROR_EMPTY,
        NIP_ERROR_INVALID,
        NIP_SUCCESS
    }

    /** The digits typed so far, joined and trimmed; empty when nothing has been typed. */
    val enteredNip: String

    /** The NIP the presenter validates. */
    fun getNip(): String = enteredNip

    fun showInputError(error: INPUT_ERROR)

    /**
     * Shows the NIP rules next to an invalid-NIP error. The create-NIP screens keep the rule
     * checklist on screen at all times, so by default there is nothing more to show.
     */
    fun showNipRules() {}

    /** Empties the NIP fields and puts the focus back on the first one. */
    fun clearAndFocus()
}
