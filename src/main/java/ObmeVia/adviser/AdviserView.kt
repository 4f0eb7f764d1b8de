/*
 * Declares what an advisor screen such as AdviserFragment must offer: progress on and off, advisor
 * display from either of two response types, an alert dialog with optional buttons and listeners,
 * and a signal that the flow has finished.
 */
package ObmeVia.adviser

import ObmeVia.advisor2.AdvisorResponse
import ObmeVia.adviser.AdviserInfoResponse

import android.content.DialogInterface

import net.grandcentrix.thirtyinch.TiView

public interface AdviserView : TiView {

    fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse)

    fun hideProgress()

    fun showProgress()

    fun notifyFlowFinished()

    fun showAdviserFound(getInfoAdviserResponse: AdvisorResponse)

    fun showDialog(message: String,
                           positiveText: String?,
                           positiveListener: DialogInterface.OnClickListener?,
                           negativeText: String?,
                           negativeListener: DialogInterface.OnClickListener?,
                           cancelListener: DialogInterface.OnCancelListener?)
}
