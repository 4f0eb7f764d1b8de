package mx.com.dradatro.bancadigital.afore.presentation

import ObmeVia.adapter2.LiberateAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.afore.data.model.OptionsLiberate
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

/**
 * First step of the unemployment withdrawal: the withdrawal options ("opcionesRetiro") with their
 * estimated amounts and installments; continue hands the chosen option to the host's
 * showAmountStep. Title, step header, step count and colours come from the arguments.
 */
class RetiroStepFragment : Fragment(), LiberateAdapter.LiberateListener {

    interface Listener {
        fun showAmountStep(op: OptionsLiberate)
    }

    companion object {
        val tag: String = RetiroStepFragment::class.java.canonicalName!!

        fun newInstance(): RetiroStepFragment = RetiroStepFragment()
    }

    private var listener: Listener? = null
    private var selectedOption: OptionsLiberate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_retiro_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val statusBarColor = args.getInt("COLOR_SB", 0)
        if (statusBarColor != 0) Utils.setStatusBarColor(requireActivity(), statusBarColor, 0)

        val title = view.findViewById<TextView>(R.id.tv_retiro_step_title)
        title.text = args.getString("TITLE_TOOLBAR", "")
        val toolbarColor = args.getInt("COLOR_TB", 0)
        if (toolbarColor != 0) title.setBackgroundColor(ContextCompat.getColor(requireContext(), toolbarColor))
        view.findViewById<TextView>(R.id.tv_retiro_step_header).text = args.getString("HEADER_STEP_TITLE", "")
        Utils.animateProgress(view.findViewById<ProgressBar>(R.id.pb_retiro_step),
            args.getInt("TOTAL_STEP_PB", 0), args.getInt("NUM_STEP_PB", 0), false, false)

        val options = args.getParcelableArrayList<OptionsLiberate>("opcionesRetiro") ?: arrayListOf()
        val list = view.findViewById<RecyclerView>(R.id.rv_retiro_step_options)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = LiberateAdapter(requireContext(), options, this)

        view.findViewById<Button>(R.id.btn_retiro_step_continue).setOnClickListener {
            selectedOption?.let { listener?.showAmountStep(it) }
        }
    }

    override fun onOptionSelected(optionsLiberate: OptionsLiberate) {
        selectedOption = optionsLiberate
        view?.findViewById<Button>(R.id.btn_retiro_step_continue)?.isEnabled = true
    }
}
