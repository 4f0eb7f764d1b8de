/*
 * Declares the view OperationPresenter drives: loading toggled around each call, every field of a
 * successful configuration query at once, and the tracking option and status after a confirmed
 * change.
 */
package ObmeVia.operation

import java.util.ArrayList

import net.grandcentrix.thirtyinch.TiView

interface OperationView : TiView {

    fun showTransferResult(rate: String, minAmount: String, maxAmount: String, centsInterval: String, dayRanges: ArrayList<Int>, trackingOption: String, trackingStatus: String, baseRateType: String, trackingRateType: String, maxLimit: String, minLimit: String, termOption: String, trackingTerm: String, trackingInterval: String, active: Boolean)

    fun showLoading()

    fun hideLoading()

    fun showAccountInfo(trackingOption: String, trackingStatus: String)

}
