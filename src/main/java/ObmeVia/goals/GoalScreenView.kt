/*
 * Declares the ThirtyInch view for a goal screen. It toggles loading and receives account lists,
 * options, accounts, confirmations and failures, each as a BaseResponse. It also receives a
 * product, goal details, a status with its detail, and a goal that may be null.
 */
package ObmeVia.goals

import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamDetailResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface GoalScreenView : TiView {

    fun hideLoading()

    fun showAccountList(response: BaseResponse)

    fun showProduct(product: AccountProduct)

    fun showOptions(response: BaseResponse)

    fun showLoading()

    fun showAccount(response: BaseResponse)

    fun showConfirm(response: BaseResponse)

    fun showFailure(response: BaseResponse)

    fun showGoalDetail(details: DreamConfigResponse)

    fun showStatus(detail: DreamDetailResponse, status: String)

    fun showGoal(goal: DreamsResponse?)
}
