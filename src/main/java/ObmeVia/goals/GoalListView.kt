package ObmeVia.goals

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse

import net.grandcentrix.thirtyinch.TiView

interface GoalListView : TiView {

    fun hideLoading()

    fun showMessage(message: String)

    fun showLoading()

    /**
     * The goal may be null, and the view must handle that case.
     */
    fun showGoal(goal:DreamsResponse?)
}
