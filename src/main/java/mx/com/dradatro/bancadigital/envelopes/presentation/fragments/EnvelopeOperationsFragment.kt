/*
 * Shows the operations screen for one envelope: a four-column grid of action buttons, plus the
 * linked account's name, masked number and balance. For automatic envelopes it also shows the next
 * and start dates, the frequency and the decrypted amount to set aside. Every input comes from the
 * fragment arguments and is read in onViewCreated. The button grid is rebuilt on each onStart,
 * after onAttach has taken the host activity as the selection listener. The close button either
 * pops the back stack or swaps the envelope list back in, and a successful result for request 555
 * closes the host activity.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dreams.OperationButtonAdapter
import ObmeVia.format.formatUsdCurrency
import ObmeVia.adapters.MoneyFormatter as AmountFormatter
import ObmeVia.tooltip.TooltipBuilder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_operations_envelopes.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.EnvelopeColors
import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamBanner
import mx.com.dradatro.bazdigitalmovil.R

class EnvelopeOperationsFragment : Fragment() {


    /**
     * Recreated in setupRecycler on every onStart with the four operations and the listener held
     * at that moment.
     */
    private var adapter: OperationButtonAdapter? = null
    /**
     * Set to the host activity in onAttach; stays null when the activity does not implement the
     * interface, and is passed to the adapter as is.
     */
    private var listener: OperationSelectListener? = null
    private var envelopes: Envelopes? = null
    /**
     * False when IS_AUTOMATIC_ENVELOPES is missing, which hides the schedule detail block.
     */
    private var automaticEnvelopes: Boolean = false
    /**
     * Read from OBJENVELOPES; the schedule block and the icon tint both dereference it with !!, so
     * it must be present.
     */
    private var envelopeData: Envelopes? = null
    private var toolbarTitle: String? = ""
    private var accountNumber: String? = ""
    private var accountName: String? = ""
    /**
     * Shown as raw text, unformatted; stays 0.0 when ACCOUNT_BALANCE is absent.
     */
    private var accountBalance = "0.0"
    private var description: String? = ""

    /**
     * Implemented by the host activity, which receives the tapped DreamBanner with its one-letter
     * code.
     */
    interface OperationSelectListener {
        fun onOperationSelected(operation : DreamBanner)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_operations_envelopes, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Building here rather than in onViewCreated means coming back to this screen rebuilds the
        // grid.
        loadOperations()
    }

    private fun loadOperations() {
        val operations = ArrayList<DreamBanner>().apply {
            // A themePosition of 0 picks the light icons, any other value the dark ones. Each entry
            // carries a one-letter code that the adapter passes back on selection.
            add(DreamBanner(if (BadApplication.themePosition == 0) R.drawable.sds_icons_put_down else R.drawable.sds_icons_put_down_dark, resources.getString(R.string.pay_money_envelope), "D"))
            add(DreamBanner(if (BadApplication.themePosition == 0) R.drawable.sds_icons_remove else R.drawable.sds_icons_remove_dark, resources.getString(R.string.cashout_envelope), "E"))
            add(DreamBanner(if (BadApplication.themePosition == 0) R.drawable.sds_icons_edit else R.drawable.sds_icons_edit_dark, resources.getString(R.string.edit_money_envelope), "C"))
            add(DreamBanner(if (BadApplication.themePosition == 0) R.drawable.sds_icons_delete else R.drawable.sds_icons_delete_dark, resources.getString(R.string.cancel_envelope), "B"))
        }
        setupRecycler(operations)
    }

    private fun setupRecycler(operations: ArrayList<DreamBanner>){
        recycler_operations_envelopes.setHasFixedSize(false)
        // Four columns, so the four operations fill a single row.
        val layoutManager = GridLayoutManager(context, 4)
        recycler_operations_envelopes.layoutManager = layoutManager
        adapter = OperationButtonAdapter(requireContext(), operations, listener)
        recycler_operations_envelopes.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try{
            // A host without the interface throws ClassCastException here; it is logged and
            // listener stays null.
            listener = activity as OperationSelectListener?
        }catch (e: ClassCastException){
            AppLogger.logException(OriginAccountFragment.TAG, e.message, e.cause)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_17, "", "", "")
        // requireArguments runs before the null-safe block below, so arguments must be set;
        // COLOR_TB holds a color resource ID used only when themePosition is 0.
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(),if(BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))

        // Missing strings come back null, except ACCOUNT_BALANCE, which falls back to 0.0.
        arguments?.let {
            toolbarTitle = it.getString("TITLE_TOOLBAR")
            envelopes = it.getParcelable("ENVELOPES")
            accountNumber = it.getString("ACCOUNT_NUMBER")
            accountName = it.getString("ACCOUNT_NAME")
            accountBalance = it.getString("ACCOUNT_BALANCE", "0.0")
            automaticEnvelopes = it.getBoolean("IS_AUTOMATIC_ENVELOPES")
            envelopeData = it.getSerializable("OBJENVELOPES") as Envelopes?
            description = it.getString("DESCRIPTION")
        }

        if (automaticEnvelopes){
            // Dates arrive as yyyy-MM-dd and are shown as day/abbreviated Spanish month/year.
            val formatoEntrada = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
            val formatoSalida = SimpleDateFormat("dd/MMM/yyyy", Locale("es", "ES"))

            val fechaSigApartado = envelopeData!!.fechaSigApartado
            // An empty date leaves the label blank, a null one throws, and text not matching
            // yyyy-MM-dd makes parse throw. Dots are removed because Spanish month abbreviations
            // may end in one.
            id_fecha.text = if(fechaSigApartado!!.isEmpty()) "" else {
                val textDate = formatoSalida.format(formatoEntrada.parse(fechaSigApartado))
                TextFormatter.formatDateText(textDate.replace(".",""))
            }
            id_frecuencia.text = description

            val fechaIni = envelopeData!!.fechaInicio

            id_fecha_inicio.text = if(fechaIni!!.isEmpty()) "" else {
                val textDate = formatoSalida.format(formatoEntrada.parse(fechaIni))
                TextFormatter.formatDateText(textDate.replace(".",""))
            }


            val amount = AesBase64Cipher.decryptTrimmed(envelopeData!!.montoApartado)
            id_cantidad_apartar.text = AmountFormatter.formatAmount(amount).toDouble().formatUsdCurrency()



            id_include_envelope_detail.visibility = View.VISIBLE
        }else{
            id_include_envelope_detail.visibility = View.GONE
        }

        tv_subtitle_bar.visibility = View.GONE
        tv_title_bar.text = toolbarTitle
        tv_amount_envelope.text = accountBalance
        id_tv_cuenta.text = toolbarTitle
        // Shows the name, a space, three asterisks and the last four characters, so a number
        // ending 6789 gives the name then ***6789. The number needs at least four characters or
        // substring throws.
        id_tv_name_acout.text = "$accountName${" "} ***${accountNumber!!.substring(accountNumber!!.length - 4, accountNumber!!.length)}"
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        ivClose.setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            // Only the first two fragments are checked, so the manager must hold at least two. If
            // neither carries this screen's tag, the back stack is popped. Otherwise the envelope
            // list, found by its tag, replaces what occupies root_layout, using that fragment's id
            // as the container.
            if (fragmentManager.fragments[0].tag != EnvelopeOperationsFragment.screenTag && fragmentManager.fragments[1].tag != EnvelopeOperationsFragment.screenTag) {
                fragmentManager.popBackStack()
            }else{
                fragmentManager.beginTransaction().replace((fragmentManager.findFragmentById(R.id.root_layout)!!).id, fragmentManager.findFragmentByTag(FragmentEnvelopeList.screenTag)!!).commit()
            }

        }
        // The tint comes from the envelope's color code mapped through EnvelopeColors. It runs for
        // manual envelopes too, so OBJENVELOPES and its color are needed either way.
        iv_envelope_item.backgroundTintList = ContextCompat.getColorStateList(requireContext(), EnvelopeColors.colorFor(envelopeData?.color!!))

        btnTooltip.setOnClickListener {
            // A new tooltip is built on each tap; it can be cancelled, but clicking it does not
            // close it.
            TooltipBuilder(btnTooltip, if(BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark)
                .setCancelable(true)
                .setDismissOnClick(false)
                .setCornerRadius(9f)
                .setText(R.string.tooltip_msj_envelop)
                .show()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 555 is acted on: it passes RESULT_OK to the host
        // activity and finishes it.
        if(requestCode == 555 && resultCode == Activity.RESULT_OK){
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object EnvelopeOperationsFactory{
        /**
         * The fully qualified class name is the tag the close button compares against; screenTag,
         * canonicalTag and getTagName all return it.
         */
        val TAG = EnvelopeOperationsFragment::class.java.canonicalName!!
        val screenTag get() = TAG
        val canonicalTag get() = TAG

        fun getTagName(): String = TAG

        /**
         * Takes no arguments, so callers must set the Bundle keys read in onViewCreated before the
         * fragment is shown.
         */
        fun createFragment(): EnvelopeOperationsFragment = EnvelopeOperationsFragment()

        fun newInstance(): EnvelopeOperationsFragment = createFragment()

    }
}
