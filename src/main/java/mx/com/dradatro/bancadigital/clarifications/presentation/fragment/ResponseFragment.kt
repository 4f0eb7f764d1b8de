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
 * The end of the clarification flow: the folio and due date the service gave ("FOLIO",
 * "EXPIRATION_DATE") and the summary rows ("LIST_TICKET"); the button ends the flow through the
 * host's ResponseListener, or its OldPhoneDelegate.
 */
class ResponseFragment : Fragment() {

    interface ResponseListener {
        fun finishFlow()
    }

    /** A host that ends the flow as a success of its own (the clarification without movement). */
    interface OldPhoneDelegate {
        fun finishWithSuccess()
    }

    private var listener: ResponseListener? = null
    private var delegate: OldPhoneDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ResponseListener
        delegate = context as? OldPhoneDelegate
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
        view.findViewById<Button>(R.id.btn_response_finish).setOnClickListener {
            listener?.finishFlow() ?: delegate?.finishWithSuccess()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        delegate = null
    }

    companion object {
        val tag: String = ResponseFragment::class.java.canonicalName ?: "ResponseFragment"

        fun newInstance(): ResponseFragment = ResponseFragment()
    }
}
