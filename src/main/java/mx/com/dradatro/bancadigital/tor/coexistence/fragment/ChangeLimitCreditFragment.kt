/*
 * Lets the user pick a credit limit on a slider that snaps to 500-unit steps, choosing among the
 * amount and CDP pairs of a CreateTorConvResponse read from the fragment arguments. onViewCreated
 * reads the arguments, sets up the toolbar and listeners, opens a loading dialog, and then does
 * one of two things. For the "TORCONV" flow it logs a tracking event and draws the limits; any
 * other flow just closes the dialog. The slider listener and the Continue button share
 * selectedAmount, selectedCdp, currentIndex and mMax, so populateCreditLimits must set these
 * first. On Continue, the choice goes to the parent fragment manager as results under the key
 * "TOR", followed by a navigation action chosen by isCompleteAddress.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.util.DimensionUtils
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class ChangeLimitCreditFragment : Fragment() {

    companion object {
        /**
         * TAG is the class's canonical name, and logTag returns that same value.
         */
        val TAG = ChangeLimitCreditFragment::class.java.canonicalName
        val logTag: String?
            get() = TAG
    }

    /**
     * Position in montoyCdp whose amount equals mMax; the slider counts back from it, and it stays
     * 0 when no entry matches.
     */
    private var currentIndex = 0
    private var selectedCdp = 0
    private var torResponse: CreateTorConvResponse? = null
    private var selectedAmount = 0
    private var originTag = ""
    private var flow = ""
    private var issuer = "no_credito"
    private var currentDate = ""
    /**
     * Low end of the range; the slider's max is mMax minus this, so an mMax of 10000 gives a max
     * of 7000.
     */
    private var mLimitIni = 3000
    /**
     * Smaller of the capacity's montoMaximo and the response's montoLimite, set in
     * populateCreditLimits.
     */
    private var mMax = 0
    private var isCompleteAddress = true
    private val stepLimit = 500
    private var sliderProgress = 0
    private var loadingDialog: LoadingDialogFragment? = null
    private var isCardType = true

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_change_limit_credit_tor,
            container, false
        )
    }

    override fun onResume() {
        super.onResume()
        // The lookup guards the animation so it runs only when the view and its progress bar
        // exist.
        if(view?.findViewById<ProgressBar>(ViewIds.progressBar) != null)  {
            Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar),4,2,false,false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupToolbar()
        setupListeners()
        showLoading()
        initTracking()
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            requireArguments().getString("TITLE", "")
        // An empty or absent subtitle hides its label instead of showing blank text.
        val strSubtitle = requireArguments().getString("SUBTITLE", "")
        if (strSubtitle.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).text = strSubtitle
        }
        // The status bar color follows the application's theme position, with 0 selecting the
        // primary color.
        val statusBarColor = if (BadApplication.themePosition == 0)
            R.color.sds_color_primary else R.color.sds_color_navbar_dark

        Utils.setStatusBarColorWithIcons(
            requireActivity(),
            statusBarColor,
            0
        )

        setProgressBarColor(
            requireView().findViewById(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
    }

    private fun setupListeners() {
        // Closing finishes the whole hosting activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<SeekBar>(ViewIds.sb_amount_limit_credit)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The raw progress is reduced to a step index of 500 units. For example, a
                    // progress of 1200 gives a raw index of 2.4, which is then rounded and
                    // multiplied back to a snapped progress.
                    val rawStepIndex = progress.toFloat() / stepLimit
                    val roundedIndex = DimensionUtils.roundToInt(rawStepIndex)
                    val snappedProgress = roundedIndex * stepLimit

                    // True only when the snapped progress is 0, that is, the thumb rests at the
                    // start; the amount then returns to mMax and the entry at currentIndex.
                    if (mMax - snappedProgress == mMax) {
                        selectedAmount = mMax
                        selectedCdp =
                            torResponse!!.capacidad!!.montoyCdp!![currentIndex].cdpTOR
                        sliderProgress = 0
                        requireView().findViewById<SeekBar>(ViewIds.sb_amount_limit_credit).max = (mMax - mLimitIni)
                        requireView().findViewById<TextView>(ViewIds.tv_amount_type_card).text =
                            Utils.formatAmountSpans(StringFormatter.formatWholeCurrency(selectedAmount.toDouble())).toString().replace("$","")
                    } else {
                        // Each step below the maximum moves one entry back in the amount list
                        val stepIndex = (snappedProgress / stepLimit).coerceAtMost(currentIndex)
                        // Example: with currentIndex 5 and a snapped progress of 1000, stepIndex
                        // is 2 and entry 3 is chosen; coerceAtMost keeps the index at 0 or above,
                        // so extra steps keep selecting entry 0.
                        selectedAmount =
                            torResponse!!.capacidad!!.montoyCdp!![currentIndex - stepIndex].montoTOR
                        selectedCdp =
                            torResponse!!.capacidad!!.montoyCdp!![currentIndex - stepIndex].cdpTOR
                        sliderProgress = snappedProgress
                        // Writing the snapped value back moves the thumb onto the step; if that
                        // changes the value, SeekBar calls this listener again, and since a
                        // snapped value snaps to itself, that pass picks the same entry.
                        requireView().findViewById<SeekBar>(ViewIds.sb_amount_limit_credit).progress = sliderProgress
                        requireView().findViewById<TextView>(ViewIds.tv_amount_type_card).text =
                            Utils.formatAmountSpans(StringFormatter.formatWholeCurrency(selectedAmount.toDouble())).toString().replace("$","")
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            Utils.runDelayed(requireContext()) {
                when (flow) {
                    "TORCONV" -> CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_3, "", "", "", "", "",
                        issuer, originTag
                    )
                }
                // Order matters to the parent: the TORCONV event is tracked first, then the amount
                // and CDP results, and only then the navigation action.
                sendSelectionResults()
                if (isCompleteAddress) {
                    sendResumeAction()
                } else sendUpdateAddressAction()
            }
        }
    }

    private fun populateCreditLimits() {
        val montoMaximo = torResponse!!.capacidad!!.montoMaximo

        // Example: a montoMaximo of 15000 and a montoLimite of 12000 give an mMax of 12000; equal
        // values take montoMaximo.
        mMax = if (montoMaximo <= torResponse!!.montoLimite) {
            torResponse!!.capacidad!!.montoMaximo
        } else torResponse!!.montoLimite

        // Every entry is checked, so with duplicate amounts the last match sets currentIndex and
        // selectedCdp; with no match both keep their earlier values.
        torResponse!!.capacidad!!.montoyCdp!!.forEachIndexed { index, montoItem ->
            if (montoItem.montoTOR == mMax) {
                currentIndex = index
                selectedCdp = montoItem.cdpTOR
            }
        }

        // The main amount label drops the currency symbol, while the min and max labels keep the
        // full formatted text.
        requireView().findViewById<TextView>(ViewIds.tv_amount_type_card).text =
            Utils.formatAmountSpans(StringFormatter.formatWholeCurrency(mMax.toDouble())).toString().replace("$","")

        requireView().findViewById<TextView>(ViewIds.tv_min_limit).text =
            Utils.formatAmountSpans(StringFormatter.formatWholeCurrency(mLimitIni.toDouble()))

        requireView().findViewById<TextView>(ViewIds.tv_max_limit).text =
            Utils.formatAmountSpans(StringFormatter.formatWholeCurrency(mMax.toDouble()))

        // The slider starts at sliderProgress, which is 0 on first draw, so the thumb opens on
        // mMax.
        requireView().findViewById<SeekBar>(ViewIds.sb_amount_limit_credit).max = (mMax - mLimitIni)
        requireView().findViewById<SeekBar>(ViewIds.sb_amount_limit_credit).progress = sliderProgress
        // The loading dialog opened in onViewCreated is closed here, once the limits are drawn;
        // flows that draw no limits close it in initTracking.
        dismissLoading()
    }

    private fun readArguments() {
        // A missing bundle is replaced with an empty one so the reads below fall back to their
        // defaults; "data" has no default, and its non-null cast fails when the entry is absent.
        if (arguments == null) arguments = Bundle()
        originTag = requireArguments().getString(
            "ORIGINTAG",
            "TDC"
        )
        flow = requireArguments().getString("FLOW", "")
        issuer = requireArguments().getString("emisor","no_credito")
        isCardType = requireArguments().getBoolean("TYPE_CARD", true)
        torResponse = requireArguments()
            .getSerializable("data") as CreateTorConvResponse
        isCompleteAddress = requireArguments().getBoolean("ISCOMPLETEADDRESS", true)
    }

    private fun initTracking() {
        currentDate =
            Utils.formatNomina(Utils.loginSecondValue)
        // Only TORCONV draws the limits; every other flow leaves the slider unset and just closes
        // the loading dialog.
        when (flow) {
            "TORCONV" -> {
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_2, "", "", "", "", "",
                    issuer, originTag
                )
                populateCreditLimits()
            }
            else -> dismissLoading()
        }
    }

    private fun sendResumeAction() {
        // Posts the GOTORESUME action under the same "TOR" key as the selection results, with
        // TypeCardFragment's tag as the payload.
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "GOTORESUME",
                "data" to TypeCardFragment.getTag()
            )
        )
    }

    private fun sendUpdateAddressAction() {
        // Same shape as sendResumeAction, but posts GOTOUPDATEADRESS; it is chosen when the
        // arguments flag the address as incomplete.
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "GOTOUPDATEADRESS",
                "data" to TypeCardFragment.getTag()
            )
        )
    }

    private fun sendSelectionResults() {
        // Both results share the key "TOR" and differ only by ACTION, sent as the amount first and
        // then the CDP.
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "MONTOSELEC",
                "data" to selectedAmount
            )
        )
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "CDPSELEC",
                "data" to selectedCdp
            )
        )
    }

    private fun showLoading() {
        // Any earlier dialog is dismissed before the reference is replaced, so a repeated call
        // never leaves one open without a handle.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(parentFragmentManager, null)
    }

    private fun dismissLoading() {
        // The reference is kept after dismissing; a later showLoading dismisses it again
        // harmlessly before replacing it.
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
