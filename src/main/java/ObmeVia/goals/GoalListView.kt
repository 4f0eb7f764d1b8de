package ObmeVia.goals

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse

import net.grandcentrix.thirtyinch.TiView

interface GoalListView : TiView {

    fun hideLoading()

    fun showMessage(message: String)

    fun showLoading()

    /**
     * The search answer, passed only when its operation code is zero.
     */
    fun showGoal(goal:DreamsResponse)
}
