package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The success screen of a reactivated clarification: the folio and due date the service gave
 * ("FOLIO", "EXPIRATION_DATE") and the summary rows ("LIST_TICKET"), on the clarification response
 * layout; the button ends the flow through the host's Listener.
 */
class ClarificationSuccessFragment : Fragment() {

    interface Listener {
        fun onSuccess()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_clarification_response, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tv_response_folio).text = args.getString("FOLIO")
        view.findViewById<TextView>(R.id.tv_response_expiration).text = args.getString("EXPIRATION_DATE")
        val items = view.findViewById<LinearLayout>(R.id.ll_response_items)
        for (row in args.getParcelableArrayList<ClsItemsResume>("LIST_TICKET").orEmpty()) {
            items.addView(TextView(requireContext()).apply { text = row.titleItem })
            items.addView(TextView(requireContext()).apply { text = row.subtitleOneDescription })
        }
        view.findViewById<Button>(R.id.btn_response_finish).setOnClickListener { listener?.onSuccess() }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        val tag: String = ClarificationSuccessFragment::class.java.canonicalName ?: "ClarificationSuccessFragment"

        fun newInstance(): ClarificationSuccessFragment = ClarificationSuccessFragment()
    }
}
