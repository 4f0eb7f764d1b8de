package ObmeVia.migration

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationView

/**
 * Status screen of the account migration (PreactivationActivity.showRetryScreen): it tells the user
 * the migration is being completed and offers to ask for its status again, which the host does
 * through [PreactivationView.onConfirmMigration]. The host blocks back while it is visible.
 */
class MigrationStatusFragment : Fragment() {

    companion object {
        private val TAG: String = MigrationStatusFragment::class.java.canonicalName!!

        fun getTag(): String = TAG

        fun newInstance(): MigrationStatusFragment = MigrationStatusFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
        }
        column.addView(TextView(context).apply {
            text = "Estamos terminando la migración de tu cuenta"
            textSize = 22f
            gravity = Gravity.CENTER
        })
        column.addView(TextView(context).apply {
            text = "Consulta de nuevo el estado en unos momentos."
            gravity = Gravity.CENTER
        })
        column.addView(Button(context).apply {
            text = "Consultar de nuevo"
            setOnClickListener { (activity as? PreactivationView)?.onConfirmMigration() }
        })
        return column
    }
}
