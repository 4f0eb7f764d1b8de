/*
 * View contract that lets a presenter switch between a form and a loading state and show or hide a
 * message with a title.
 */
package mx.com.dradatro.bancadigital.poll.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface PollView: TiView {

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW,
    }

    fun showDisplayView(displayView: DisplayView)

    fun showMessage(title: String?, message: String?)

    fun hideMessage()

}
