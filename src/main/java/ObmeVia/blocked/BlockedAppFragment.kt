/*
 * Shows a blocked-access screen whose icon, headline, body text and buttons depend on an integer
 * operation code. onCreate reads the description, the code and the needLoginBySoft flag from the
 * arguments, and onViewCreated then calls configureViews and wires both buttons. This order
 * matters because configureViews reads those fields and calls requireView, which throws before the
 * view exists. Taps go to the hosting activity, which onAttach casts to ActionListener; if the
 * cast fails, the listener stays null and every tap does nothing.
 */
package ObmeVia.blocked

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.EnvelopesInfoFragment
import mx.com.dradatro.bazdigitalmovil.R

class BlockedAppFragment : Fragment() {
    /**
     * Body text shown under the headline in all three configured branches; it stays empty when the
     * argument is absent.
     */
    private var description: String = ""
    /**
     * This is null only when there is no arguments bundle; a bundle without the key yields -2.
     * Neither value matches a branch, so the layout keeps its inflated look.
     */
    private var operationCode: Int? = null
    /**
     * Not used for layout; it is passed unchanged to onContinue by both buttons.
     */
    private var needLoginBySoft = false
    private var listener: ActionListener? = null

    // Picks icon and texts according to the operation code
    private fun configureViews() {
        // Only the codes -1204, -1205 and -6507 change the screen; any other code leaves every
        // view as inflated.
        when (operationCode) {
            -1204 -> {
                requireView().findViewById<ImageView>(ViewIds.iv_block_app)
                    .setImageResource(R.drawable.sds_user_bloqueo_soft)
                requireView().findViewById<TextView>(ViewIds.tv_title_head_block_app).apply {
                    // The headline is made visible in every configured branch, so the layout must
                    // hide it by default.
                    visibility = View.VISIBLE
                    text = resources.getString(
                        R.string.lockSoft_title_blocked_app,
                        AppUtils.translateNomina(Utils.getNomina())
                    )
                }
                requireView().findViewById<TextView>(ViewIds.tv_title_block_app).text = description
                // For -1204, the secondary button stays visible with a fixed label, and the
                // primary button keeps its layout text.
                requireView().findViewById<TextView>(ViewIds.btn_sec_continue).text = "SALIR"
            }
            -1205 -> {
                requireView().findViewById<ImageView>(ViewIds.iv_block_app)
                    .setImageResource(R.drawable.img_azteca_sucursal)
                requireView().findViewById<TextView>(ViewIds.tv_title_head_block_app).apply {
                    visibility = View.VISIBLE
                    text = resources.getString(R.string.warning_not_identity)
                }
                requireView().findViewById<TextView>(ViewIds.tv_title_block_app).text = description
                requireView().findViewById<Button>(ViewIds.btn_continue).apply {
                    text = resources.getString(R.string.btn_accept)
                }
                // Hiding the secondary button leaves the primary button as the only way out for
                // -1205.
                requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
            }
            -6507 -> {
                requireView().findViewById<ImageView>(ViewIds.iv_block_app)
                    .setImageResource(R.drawable.img_azteca_sucursal)
                requireView().findViewById<TextView>(ViewIds.tv_title_head_block_app).apply {
                    visibility = View.VISIBLE
                    // Unlike the -1205 branch, this headline is a literal string rather than a
                    // resource.
                    text = "Algo no nos queda claro..."
                }
                requireView().findViewById<TextView>(ViewIds.tv_title_block_app).text = description
                requireView().findViewById<Button>(ViewIds.btn_continue).apply {
                    text = resources.getString(R.string.btn_accept)
                }
                requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The hard cast throws ClassCastException when the activity does not implement
            // ActionListener. The catch only logs it, so the listener stays null and the safe
            // calls below become no-ops.
            listener = activity as ActionListener
        } catch (e: ClassCastException) {
            AppLogger.logException(
                EnvelopesInfoFragment.tag,
                e.message, e.cause
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, all three fields keep their defaults: an empty description, a null
        // code and false.
        arguments?.let {
            description = it.getString("description", "")
            operationCode = it.getInt("codeOperation", -2)
            needLoginBySoft = it.getBoolean("needLoginBySoft", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blocked_app, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()

        view.findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            // Only -1204 calls onRecoverAccess; every other value, including -2 and null, calls
            // onContinue with the stored flag.
            when (operationCode) {
                -1204 -> {
                    listener?.onRecoverAccess()
                }
                else -> {
                    listener?.onContinue(needLoginBySoft)
                }
            }
        }

        // The secondary button always continues; for -1205 and -6507 it is hidden, so it is
        // reachable only for other codes.
        view.findViewById<TextView>(ViewIds.btn_sec_continue).setOnClickListener {
            listener?.onContinue(needLoginBySoft)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must be implemented by the hosting activity for the buttons to have any effect.
     */
    interface ActionListener {
        fun onRecoverAccess()
        fun onContinue(needLoginBySoft: Boolean)
    }

    companion object {
        /**
         * The class's canonical name, returned by getTag.
         */
        private val TAG = BlockedAppFragment::class.java.canonicalName!!

        fun getTag(): String {
            return TAG
        }
    }
}
