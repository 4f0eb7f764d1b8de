/*
 * Turns a given view into a call button. It makes the view visible, and each tap first records an
 * analytics event chosen from category and subtype, then shows a confirmation dialog. Confirming
 * opens the dialer with a fixed number, and cancelling uses the shared DismissListener. All wiring
 * happens in the constructor, so creating the object is enough to activate the view.
 */
package ObmeVia.clicktocall

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.clictocall.data.analytics.ClickToCallEventTracker
import mx.com.dradatro.bancadigital.credit.clictocall.data.analytics.ClickToCallTracker.ClickToCallEvent

class ClickToCallView(val context: Context, private val view: View, val category: Int, val subtype: Int = 0) {

    init {
        view.visibility = View.VISIBLE
        // Tracking runs before the dialog appears, so a click is counted even when the user then
        // cancels.
        view.setOnClickListener{
            trackEvent(category, subtype)
            showCallDialog()
        }
    }

    @SuppressLint("MissingPermission")
    fun showCallDialog() {
        Utils.showAlertDialog(
            context,
            "Financiera Ejemplo",
            "¿Quieres llamar al número 5550123456?",
            "Llamar",
            DialogInterface.OnClickListener { dialog, _ ->
                val callIntent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the number in the dialer; the user still has to place
                // the call.
                callIntent.data = Uri.parse("tel:5550123456")
                context.startActivity(callIntent)
                dialog.dismiss()
            },
            "Cancelar",
            DismissListener,
            null
        )
    }

    // Only the default subtype is tracked
    private fun trackEvent(category: Int, subtype: Int) {
        if (subtype == 0){
            // Categories 1, 2 and 3 map to the CIC, DATA and ADDRESS events; any other category
            // records nothing. A tracker is constructed for each click.
            when(category){
                1 ->{
                    ClickToCallEventTracker(context).trackEvent(ClickToCallEvent.CLICK_TO_CALL_EVENT_CIC)
                }
                2 ->{
                    ClickToCallEventTracker(context).trackEvent(ClickToCallEvent.CLICK_TO_CALL_EVENT_DATA)
                }
                3 ->{
                    ClickToCallEventTracker(context).trackEvent(ClickToCallEvent.CLICK_TO_CALL_EVENT_ADDRESS)
                }
                else ->{

                }
            }

        }
    }
}
