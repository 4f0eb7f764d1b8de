package ObmeVia.address2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity

/**
 * Sheet the navigation button of the credit product list opens: the places of the app the client
 * can leave the credit flow for (the home and its messages, through NavigationButtonActivity), or
 * stay. Choosing a place closes the flow's activity.
 */
class NavigationTargets : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun option(label: String, onClick: () -> Unit) = root.addView(TextView(context).apply {
            text = label
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onClick() }
        })
        option("Inicio") { leaveFor(false) }
        option("Mensajes") { leaveFor(true) }
        option("Seguir aquí") { dismiss() }
        return root
    }

    /** Opens the home (on its messages tab when [messages]) over the flow and ends the flow. */
    private fun leaveFor(messages: Boolean) {
        val activity = requireActivity()
        activity.startActivity(Intent(activity, NavigationButtonActivity::class.java)
            .putExtra("isMessageCenterFlow", messages)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        dismiss()
        activity.finish()
    }
}
