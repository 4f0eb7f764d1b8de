/*
 * View contract for a step screen: error, next-step state and loading.
 */
package ObmeVia.personalcredit2

import net.grandcentrix.thirtyinch.TiView

interface PersonalCreditStepView : TiView {


    fun showError()
    fun showNextStep(visible: String, enabled: Boolean, visible2: Boolean)
    fun showLoading()

}
