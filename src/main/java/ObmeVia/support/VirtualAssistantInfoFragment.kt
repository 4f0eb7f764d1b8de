/*
 * Shows an information screen for the virtual assistant with terms text and continue and cancel
 * buttons, and reports the user's choice to the hosting activity through VirtualAssistantListener.
 * In onViewCreated it colours and titles the toolbar, hides the toolbar's subtitle and progress
 * views, fills in the texts and attaches click handlers. The back arrow and the cancel button both
 * call onBackClicked, and continue calls onContinueClicked. Views are fetched through an id cache
 * that onDestroyView clears.
 */
package ObmeVia.support

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.HashMap
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bazdigitalmovil.R

class VirtualAssistantInfoFragment : Fragment() {

    interface VirtualAssistantListener {
        fun onContinueClicked()
        fun onBackClicked()
    }

    companion object {
        private val TAG = VirtualAssistantInfoFragment::class.java.canonicalName
    }

    /**
     * Fragment Lifecycle
     */
    private var listener: VirtualAssistantListener? = null

    /**
     * If the activity does not implement VirtualAssistantListener, the cast failure is only logged
     * and listener stays null, so all three buttons then do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as VirtualAssistantListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_virtual_asistant_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(ViewIds.toolbar_layout) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(context!!, when {
            // Any non-zero themePosition selects the dark primary colour for the toolbar; zero
            // selects the normal primary colour.
            BadApplication.themePosition != 0 -> R.color.sds_color_primary_dark
            else               -> R.color.sds_color_primary
        }
        ))
        (findCachedView(ViewIds.tv_title_bar) as TextView).setTextColor(ContextCompat.getColor(context!!,R.color.flash_white))
        (findCachedView(ViewIds.tv_title_bar) as TextView).text = getString(R.string.login_start_optional_HELP)
        (findCachedView(ViewIds.tv_subtitle_bar) as TextView).visibility = View.GONE
        (findCachedView(ViewIds.linear_subtitulo_toolbar) as ConstraintLayout).visibility = View.GONE
        (findCachedView(ViewIds.progressBar) as ProgressBar).visibility = View.GONE
        (findCachedView(ViewIds.btn_back) as AppCompatImageView).setImageResource(R.drawable.ic_back_light_icon)
        (findCachedView(ViewIds.tv_term_con) as TextView).text = Html.fromHtml(this.resources.getString(R.string.term_cond_virtual_asistant))
        (findCachedView(ViewIds.btn_continue) as Button).text = "CONTINUAR"
        (findCachedView(ViewIds.btn_sec_continue) as TextView).text = "CANCELAR"

        (findCachedView(ViewIds.btn_back) as AppCompatImageView).setOnClickListener {
                listener?.onBackClicked()
        }

        (findCachedView(ViewIds.btn_continue) as Button).setOnClickListener {
            listener?.onContinueClicked()
        }
        (findCachedView(ViewIds.btn_sec_continue) as TextView).setOnClickListener{
            // Cancel sends the same callback as the back arrow, so the host receives no signal
            // that tells the two apart.
            listener?.onBackClicked()
        }
    }
    /**
     * View cache
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Emptying the cache here keeps references to the old layout from being served after the view
     * is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Looks a view up through getView only on a cache miss and stores the result. It returns null
     * while no view exists. A null result is stored, but null counts as a miss, so that id is
     * searched again on later calls.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![id]
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
