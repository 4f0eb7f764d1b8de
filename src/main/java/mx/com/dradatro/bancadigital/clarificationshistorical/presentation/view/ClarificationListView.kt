package mx.com.dradatro.bancadigital.clarificationshistorical.presentation.view

import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import net.grandcentrix.thirtyinch.TiView

/**
 * Interface that represent the view
 */

interface ClarificationListView : TiView {
    /**
     * Method for show on view an array objects
     *
     * @param clarifications Array of objects
     */
    fun showClarifications(clarifications: ArrayList<Clarification>)

    /**
     * Method for show the view
     *
     * @param displayView Instance to show view
     **/
    fun showDisplayView(displayView: ClarificationListView.DisplayView)

    /**
     * Method for show an error on view
     *
     * @param title Title of error
     * @param message Message of error
     **/
    fun showError (title: String, message: String)

    /** Views to show on fragment **/
    enum class DisplayView {
        // FORM_VIEW shows the list content; LOADING_VIEW shows the progress state while
        // clarifications load.
        FORM_VIEW, LOADING_VIEW
    }
}
