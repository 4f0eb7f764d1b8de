/*
 * Lets the user start, adjust or cancel tracking of a dollar exchange rate: a seek bar picks a
 * target rate inside a range, and three option buttons pick one extra value. When
 * showTransferResult is called, it fills the screen from the quote, limits, step and option values
 * it receives, and records whether a tracking already exists (status "V", kept in isSale). It
 * attaches the seek bar listener only at its end. Dragging recomputes the rate in
 * txt_amount_tc_seg, and the start and cancel controls call submitRate, which reads the on-screen
 * values back and sends them with an action code to the presenter. The quote, target quote and
 * purchase amount are divided by 1,000,000 before display, and isBuy must be set, from the
 * arguments or setOperationType, before any handler runs, because each reads it with !!.
 */
package ObmeVia.cashdollartracking

import ObmeVia.amount.CashDollarWebFragment
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.operation.OperationPresenter
import ObmeVia.operation.OperationView
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.CashDollarActivity
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class RateTrackingFragment : TiFragment<OperationPresenter, OperationView>(), OperationView,
    SeekBar.OnSeekBarChangeListener {

    /**
     * getTag returns the class's canonical name, and newInstance builds a fragment with no
     * arguments, so onCreate leaves isBuy null for such an instance until setOperationType is
     * called.
     */
    companion object {
        private val TAG = RateTrackingFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance() = RateTrackingFragment()
    }

    private var template: RateTrackingFragment? = null
    /**
     * Centre rate of the seek bar, divided by 1,000,000 in showTransferResult; for a buy it is the
     * lowest reachable rate and for a sale the highest.
     */
    private var basePrice: Double = 0.0
    /**
     * Rate change per seek bar step; together with minLimit and maxLimit it is sent in submitRate
     * as a "0.00" string.
     */
    private var interval: Double = 0.0
    private var minLimit: Double = 0.0
    private var maxLimit: Double = 0.0
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Null until onCreate or setOperationType sets it; every handler unwraps it with !!, so a null
     * here throws NullPointerException.
     */
    var isBuy: Boolean? = null
    /**
     * Number of seek bar positions, (maxLimit - minLimit) / interval truncated to an Int; also
     * used to mirror progress for a sale.
     */
    private var seekSteps: Int = 0
    /**
     * These four hold 1 until onViewCreated assigns theme drawables and colours, so the button
     * styling in showTransferResult relies on onViewCreated having run first.
     */
    private var textColorNormal = 1
    private var backgroundNormal = 1
    private var textColorSelected = 1
    private var backgroundSelected = 1
    /**
     * Read once when the fragment is constructed, so a theme change after that is not picked up by
     * this instance.
     */
    private var isDarkMode = BadApplication.themePosition == ScreenHelper.ThemeHelper.darkTheme()
    /**
     * Text of the currently highlighted option button; submitRate sends it as the selected option
     * and the start button logs it.
     */
    var selectedValue: String = ""
    private var isMessage = false
    private var titleText = ""
    /**
     * Starts at 1; updateSeekRange increments it, so the updateCount == 1 check in
     * onProgressChanged lets updateSeekRange run once; onDestroy sets it to 0.
     */
    private var updateCount = 1
    /**
     * True when showTransferResult received status "V", meaning a tracking already exists; it
     * switches the screen to update mode and the action code to "03".
     */
    private var isSale = false
    /**
     * Tracked target rate, divided by 1,000,000; the sale branch of showTransferResult searches
     * the seek positions for it.
     */
    private var targetRate: Double? = null
    private var buyRate: Double? = null
    private var sellRate: Double? = null
    private var askRate: Double? = null
    /**
     * Option labels split from the dash-joined vectors string and shown when isSale; optionValues
     * holds the integer list shown otherwise, and both need at least three entries.
     */
    private var options: ArrayList<String> = ArrayList()
    private var optionValues: ArrayList<Int>? = ArrayList()
    private var selectedOption: String? = null
    private var intervalValue: Double? = null
    private var lowRate: Double? = null
    private var highRate: Double? = null
    /**
     * Raw quote from showTransferResult; it is divided by 1,000,000 only inside updateSeekRange.
     */
    private var currentRate: Double? = null
    private var stepValue: Double? = null

    /**
     * Rebuilds the seek bar around the current quote instead of the stored tracking, on the first
     * user drag while isSale is true. The range width is highRate - lowRate and the step is
     * stepValue, replacing the interval used by showTransferResult.
     */
    private fun updateSeekRange() {
        // currentRate is divided by 1,000,000 on the next line, so a second run would shrink it
        // again; this increment is what keeps onProgressChanged from calling back in.
        updateCount++
        currentRate = currentRate?.div(1000000)
        var upRange: Double
        var downRange: Double
        // Example: highRate 1.0 and lowRate 0.0 give baseRange 1.0; with basePrice 20.0, upRange
        // is 19.0 and downRange 21.0.
        val baseRange: Double = highRate!! - lowRate!!
        upRange = basePrice - baseRange
        downRange = basePrice + baseRange
        // For a buy, upRange is overwritten with downRange; the labels below then take the buy
        // branches, which do not read upRange.
        if (isBuy!!) upRange = downRange
        // Float division truncated toward zero; with baseRange 1.0 and stepValue 0.25 this gives 4
        // steps.
        seekSteps = (baseRange.toFloat() / stepValue!!.toFloat()).toInt()

        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_tc_seg).setText(
            StringFormatter.formatUsdCurrency(
                currentRate
            )
        )
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_price_app).setText(
            StringFormatter.formatUsdCurrency(
                currentRate
            )
        )
        // A buy shows currentRate to downRange, a sale upRange to currentRate.
        requireView().findViewById<TextView>(ViewIds.tv_min_price).text =
            StringFormatter.formatUsdCurrency(if (isBuy!!) currentRate else upRange)
        requireView().findViewById<TextView>(ViewIds.tv_max_price).text =
            StringFormatter.formatUsdCurrency(if (isBuy!!) downRange else currentRate)

        requireView().findViewById<SeekBar>(ViewIds.seekbar_centa).max = seekSteps
        // For a sale without an existing tracking, the thumb starts at the right end, where
        // onProgressChanged's movement seekSteps - progress is 0, so it shows the base rate.
        if (!isBuy!! && !isSale) {
            requireView().findViewById<SeekBar>(ViewIds.seekbar_centa).progress = seekSteps
        }
        // Resets the selection to the first integer option and relabels the buttons, but the
        // highlight colours are left unchanged; optionValues needs three entries or this throws
        // IndexOutOfBoundsException.
        selectedValue = optionValues!![0].toString()
        requireView().findViewById<Button>(ViewIds.btn_opc_1).text = optionValues!![0].toString()
        requireView().findViewById<Button>(ViewIds.btn_opc_2).text = optionValues!![1].toString()
        requireView().findViewById<Button>(ViewIds.btn_opc_3).text = optionValues!![2].toString()
    }

    /**
     * Builds the request from what is on screen rather than from the fields: both rate texts are
     * parsed back to numbers, re-encoded as fixed-point digit strings, and passed with the
     * buy/sell flag, limits, options and selection to submitConfiguration. The action code comes
     * from the caller: "01" start, "03" update, "02" cancel.
     */
    private fun submitRate(
        action: String,
    ) {
        // US symbols keep "." as the decimal separator whatever the device locale, so the next
        // step can strip it reliably.
        var sFormat = DecimalFormat("000000.000000")
        sFormat.maximumFractionDigits = 6
        sFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        // Two-decimal form for the limits and interval, e.g. 0.5 becomes "0.50".
        val cFormat = DecimalFormat("0.00")
        cFormat.maximumFractionDigits = 2
        cFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)

        val quote = requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_price_app).text.toString()
            .replace("$", "").replace(",", "").trim().toDouble()
        val amount = requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_tc_seg).text.toString()
            .replace("$", "").replace(",", "").trim().toDouble()
        // Removing the separator turns the value into six implied decimals: 20.5 formats as
        // "000020.500000" and becomes "000020500000".
        val sQuote = sFormat.format(quote).replace(".", "").replace(",", "").trim()
        val sAmount = sFormat.format(amount).replace(".", "").replace(",", "").trim()

        // Sends the three current button labels joined by dashes, e.g. "5-10-15", in button order.
        val options = requireView().findViewById<Button>(ViewIds.btn_opc_1).text.toString() + "-" +
                requireView().findViewById<Button>(ViewIds.btn_opc_2).text.toString() + "-" +
                requireView().findViewById<Button>(ViewIds.btn_opc_3).text.toString()
        // "C" for buy and "V" for sale; the same choice selects "C_DOLARES" or "V_DOLARES" in each
        // analytics event.
        val actionBuy: String = if (isBuy!!) "C" else "V"
        val sMaxLimit: String = cFormat.format(maxLimit)
        val sMinLimit: String = cFormat.format(minLimit)
        val sInterval: String = cFormat.format(interval)

        // Arguments are positional: action, buy/sell flag, quote, amount, max, min, options,
        // selection, interval.
        presenter.submitConfiguration(
            action, actionBuy, sQuote, sAmount, sMaxLimit, sMinLimit, options, selectedValue,
            sInterval
        )
    }

    /**
     * Receives the tracking state and lays out the screen. On success it stores every value, picks
     * the base rate, limits and step from the tracking fields when status is "V" or from the quote
     * fields otherwise, draws labels and buttons, and, for a tracking, moves the thumb and
     * highlight to the saved choice. It then shows a status dialog and attaches the seek bar
     * listener. On failure it offers only closing the activity.
     */
    override fun showTransferResult(
        quote: String, lowLimit: String, highLimit: String, step: String,
        vectorList: ArrayList<Int>, guarantiLimit: String, status: String,
        purchaseAmount: String, targetQuote: String, targetAmount: String,
        saleAmount: String, vectors: String, optionSelected: String, valSoporte: String,
        success: Boolean,
    ) {
        // Logged before checking success, with flow "SA" for an existing tracking and "SN"
        // otherwise.
        val tracker = CashDollarAnalyticsTracker(requireContext())
        tracker.trackCashDollarEvent(
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_1,
            if (isBuy!!) "C_DOLARES" else "V_DOLARES",
            flujo = if (status == "V") "SA" else "SN"
        )

        if (success) {
            // Must be set first: every branch below and the listeners read it.
            isSale = status == "V"
            // Example: targetQuote "20500000" gives 20.5.
            targetRate = targetQuote!!.toDouble().div(1000000)
            buyRate = purchaseAmount?.toDouble()
            askRate = targetAmount?.toDouble()
            sellRate = saleAmount?.toDouble()
            selectedOption = optionSelected
            intervalValue = valSoporte?.toDouble()
            // When vectors is null or empty, the previous options list is kept.
            if (!vectors.isNullOrEmpty()) options = vectors.split("-") as ArrayList<String>
            highRate = highLimit?.toDouble()
            lowRate = lowLimit?.toDouble()
            optionValues = vectorList
            // Kept unscaled here; basePrice is divided further down, and currentRate only in
            // updateSeekRange.
            currentRate = quote?.toDouble()
            stepValue = step?.toDouble()

            var baseUp: Double
            var baseDown: Double
            // An existing tracking uses purchaseAmount as base, saleAmount to targetAmount as
            // limits and valSoporte as step; a new one uses quote, lowLimit to highLimit and step.
            basePrice = if (isSale) buyRate!! else currentRate!!
            minLimit = if (isSale) sellRate!! else lowRate!!
            maxLimit = if (isSale) askRate!! else highRate!!
            interval = if (isSale) intervalValue!! else stepValue!!
            // The limits are not divided by 1,000,000, so only their difference matters. Example:
            // limits 0.0 and 1.0 with interval 0.25 give seekSteps 4.
            var steps: Double = maxLimit - minLimit
            seekSteps = (steps.toFloat() / interval.toFloat()).toInt()
            // Example: "20000000" becomes 20.0, so a buy spans 20.00 to 21.00 and a sale 19.00 to
            // 20.00 with the limits above.
            basePrice /= 1000000
            baseDown = basePrice - steps
            baseUp = basePrice + steps
            // For a buy, baseDown is overwritten with baseUp; the buy label branches below do not
            // read it.
            if (isBuy!!) baseDown = baseUp

            requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_tc_seg).setText(
                StringFormatter.formatUsdCurrency(
                    basePrice
                )
            )
            requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_price_app).setText(
                StringFormatter.formatUsdCurrency(
                    basePrice
                )
            )
            // The base price sits at the lower end for a buy and the upper end for a sale,
            // matching onProgressChanged, which adds for a buy and subtracts for a sale.
            requireView().findViewById<TextView>(ViewIds.tv_min_price).text =
                StringFormatter.formatUsdCurrency(if (isBuy!!) basePrice else baseDown)
            requireView().findViewById<TextView>(ViewIds.tv_max_price).text =
                StringFormatter.formatUsdCurrency(if (isBuy!!) baseUp else basePrice)

            requireView().findViewById<SeekBar>(ViewIds.seekbar_centa).max = seekSteps
            // Puts the thumb where the sale rate equals basePrice, since movement is seekSteps -
            // progress.
            if (!isBuy!! && !isSale) {
                requireView().findViewById<SeekBar>(ViewIds.seekbar_centa).progress = seekSteps
            }
            // A tracking shows the saved string options, a new one the integer values; either list
            // needs at least three entries.
            selectedValue = if (isSale) options[0] else optionValues!![0].toString()
            requireView().findViewById<Button>(ViewIds.btn_opc_1).text =
                if (isSale) options[0] else optionValues!![0].toString()
            requireView().findViewById<Button>(ViewIds.btn_opc_2).text =
                if (isSale) options[1] else optionValues!![1].toString()
            requireView().findViewById<Button>(ViewIds.btn_opc_3).text =
                if (isSale) options[2] else optionValues!![2].toString()

            // Restores a saved tracking: txt_amount_tc_seg shows the target rate instead of the
            // base, and the thumb and highlighted button are moved to the saved values.
            if (isSale) {
                var dbAux: Double?
                requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_tc_seg).setText(
                    StringFormatter.formatUsdCurrency(
                        targetRate
                    )
                )
                // Find the seek position whose rate matches the tracked rate
                var price = buyRate?.div(1000000)
                // Stays 0 when no position matches. Example, buy with base 20.0 and interval 0.25:
                // position 2 gives 20.5, so a targetRate of 20.5 selects 2. For a sale the rate is
                // base - (seekSteps - pos) * interval.
                var position = 0
                for (pos in 1..seekSteps) {
                    dbAux = if (isBuy!!) price!! + (if (isBuy!!) pos else (seekSteps - pos)) * interval else
                        price!! - (if (isBuy!!) pos else (seekSteps - pos)) * interval
                    // Doubles are compared with ==, so only an exact match counts; if several
                    // matched, the last one would be kept.
                    if (dbAux == targetRate) position = pos
                    price = buyRate?.div(1000000)
                }
                // Positions start at 1 in the loop, so progress 0 is used only when no position
                // matched.
                requireView().findViewById<SeekBar>(ViewIds.seekbar_centa).progress = position

                // Highlights the button whose label equals the saved option and sets selectedValue
                // from it; if none match, no colours change and selectedValue stays options[0].
                if (selectedOption == requireView().findViewById<Button>(ViewIds.btn_opc_1).text.toString()) {
                    requireView().findViewById<Button>(ViewIds.btn_opc_1).setBackgroundResource(
                        backgroundSelected
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_1).setTextColor(textColorSelected)
                    requireView().findViewById<Button>(ViewIds.btn_opc_2).setBackgroundResource(
                        backgroundNormal
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_2).setTextColor(textColorNormal)
                    requireView().findViewById<Button>(ViewIds.btn_opc_3).setBackgroundResource(
                        backgroundNormal
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_3).setTextColor(textColorNormal)
                    selectedValue = requireView().findViewById<Button>(ViewIds.btn_opc_1).text.toString()
                } else if (selectedOption == requireView().findViewById<Button>(ViewIds.btn_opc_2).text.toString()) {
                    requireView().findViewById<Button>(ViewIds.btn_opc_2).setBackgroundResource(
                        backgroundSelected
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_2).setTextColor(textColorSelected)
                    requireView().findViewById<Button>(ViewIds.btn_opc_1).setBackgroundResource(
                        backgroundNormal
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_1).setTextColor(textColorNormal)
                    requireView().findViewById<Button>(ViewIds.btn_opc_3).setBackgroundResource(
                        backgroundNormal
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_3).setTextColor(textColorNormal)
                    selectedValue = requireView().findViewById<Button>(ViewIds.btn_opc_2).text.toString()
                } else if (selectedOption == requireView().findViewById<Button>(ViewIds.btn_opc_3).text.toString()) {
                    requireView().findViewById<Button>(ViewIds.btn_opc_3).setBackgroundResource(
                        backgroundSelected
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_3).setTextColor(textColorSelected)
                    requireView().findViewById<Button>(ViewIds.btn_opc_2).setBackgroundResource(
                        backgroundNormal
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_2).setTextColor(textColorNormal)
                    requireView().findViewById<Button>(ViewIds.btn_opc_1).setBackgroundResource(
                        backgroundNormal
                    )
                    requireView().findViewById<Button>(ViewIds.btn_opc_1).setTextColor(textColorNormal)
                    selectedValue = requireView().findViewById<Button>(ViewIds.btn_opc_3).text.toString()
                }
            }

            // Only "P" and "V" show a dialog; any other status leaves the screen as laid out.
            when (status) {
                "P" -> {
                    CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_22,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                    )
                    // The alert has only an accept button and null cancel handlers.
                    Utils.showAlertDialog(requireContext(),
                        "Seguimineto en curso",
                        "Tenemos el tipo de cambio que estabas esperando, aprovecha y realiza tu operación",
                        getString(R.string.btn_accept),
                        DialogInterface.OnClickListener { dialog, which ->
                            CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_23,
                                if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                            )
                            // Starts CashDollarActivity with the buy flag and ISFROMPRUSH true,
                            // then finishes the current activity so it does not stay in the back
                            // stack.
                            val intent = Intent(activity, CashDollarActivity::class.java)
                            intent.putExtra("ISBUY", isBuy!!)
                            intent.putExtra("ISFROMPRUSH", true)
                            requireActivity().startActivity(intent)
                            requireActivity().finish()
                        }, "", null, null
                    )
                }
                "V" -> {
                    CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_11,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                    )
                    // Warns that a tracking exists: accept keeps the user here to adjust or cancel
                    // it, while the cancel button or dismissing the dialog closes the activity
                    // with RESULT_OK.
                    Utils.showAlertDialog(requireContext(),
                        "Seguimiento en curso",
                        "Ya tienes un seguimiento activo. Si decides continuar podrás " +
                                "cancelar o ajustar tu seguimiento. ",
                        getString(R.string.btn_accept),
                        DialogInterface.OnClickListener { dialog, which ->
                            CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_12,
                                if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                            )
                            // Only dismisses; the update-mode controls set below remain.
                            dialog.dismiss()
                        },
                        getString(R.string.btn_cancel),
                        DialogInterface.OnClickListener { dialog, which ->
                            CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_13,
                                if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                            )
                            dialog.dismiss()
                            requireActivity().setResult(Activity.RESULT_OK)
                            requireActivity().finish()
                        },
                        object : DialogInterface.OnCancelListener {
                            override fun onCancel(dialog: DialogInterface) {
                                dialog.dismiss()
                                requireActivity().setResult(Activity.RESULT_OK)
                                requireActivity().finish()
                            }
                        })
                    // Runs right after the dialog is shown, not after it closes, so the screen is
                    // in update mode even while the dialog is open.
                    requireView().findViewById<Button>(ViewIds.btn_inicar_segu).text =
                        "ACTUALIZAR SEGUIMIENTO"
                    requireView().findViewById<TextView>(ViewIds.btn_cancel_segui).visibility = View.VISIBLE
                }
            }
            // The listener is attached after the progress writes above, so on the first call they
            // do not trigger onProgressChanged, and the target rate written to txt_amount_tc_seg
            // is not overwritten.
            requireView().findViewById<SeekBar>(ViewIds.seekbar_centa).setOnSeekBarChangeListener(this)
        } else {
            // Any failure shows the unavailable message, and both accepting and cancelling close
            // the activity with RESULT_OK.
            Utils.showAlertDialog(
                requireContext(),
                "Servicio no disponible",
                "Este servicio no está disponible por el momento, no es necesario reportarlo. ",
                getString(R.string.btn_accept),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                },
                "",
                null,
                object : DialogInterface.OnCancelListener {
                    override fun onCancel(dialog: DialogInterface) {
                        dialog.dismiss()
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                })
        }
    }

    /**
     * Sets the direction before the request so that later view callbacks can read isBuy.
     */
    fun setOperationType(isBuy: Boolean) {
        this.isBuy = isBuy
        presenter.sendLocationRequest(isBuy)
    }

    override fun providePresenter(): OperationPresenter {
        return OperationPresenter(requireActivity(), this)
    }

    /**
     * Dismisses the stored loading dialog if one exists; nothing happens when it is null.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
    }

    override fun hideLoading() {
        // Shows a new loading dialog and keeps it, so showLoading can dismiss it.
        loadingDialog = LoadingDialogFragment.show(requireActivity().supportFragmentManager)
    }

    /**
     * Shows the outcome of an action and closes the screen. positionRate uses the codes submitRate
     * sends: "01" start, "02" cancel, "03" update. Cancel logs its own event, and the others log
     * one with the SA/SN flow.
     */
    override fun showAccountInfo(positionRate: String, status: String) {
        if (positionRate == "02") CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_17,
            if (isBuy!!) "C_DOLARES" else "V_DOLARES"
        )
        else CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_6,
            if (isBuy!!) "C_DOLARES" else "V_DOLARES", if (isSale) "SA" else "SN"
        )
        var tittle = "¡Muy bien!"
        var msg = ""
        // "01" and "03" keep "¡Muy bien!", "02" uses the cancel title, and any other code gets an
        // empty title.
        when (positionRate) {
            "01" -> { }
            "02" -> { tittle = "Seguimiento cancelado" }
            "03" -> { }
            else -> { tittle = "" }
        }
        // Any code other than these three leaves the message empty.
        when (positionRate) {
            "01" -> { msg = getString(R.string.alert_cash_dollar_seguimiento_succes) }
            "02" -> { msg = getString(R.string.alert_cash_dollar_seguimiento_cancel) }
            "03" -> { msg = getString(R.string.alert_cash_dollar_seguimiento_succes) }
        }

        // Each of the three callbacks dismisses the dialog and finishes the activity with
        // RESULT_OK, and activity!! throws if the fragment has been detached; only onStart logs
        // analytics.
        Utils.showResultDialog(
            childFragmentManager,
            true,
            tittle,
            msg,
            "",
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    // An update ("03") logs its own event; start, cancel and other codes log the
                    // general one with the SA/SN flow.
                    if (positionRate == "03") CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_18,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                    )
                    else CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_7,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES", if (isSale) "SA" else "SN"
                    )
                    dialog.dismiss()
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }

                // Same closing as onStart, without analytics.
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }
            })
    }

    /**
     * Converts a thumb position into a rate for txt_amount_tc_seg. A buy adds progress steps to
     * the base; a sale subtracts seekSteps - progress steps, so moving right raises the rate in
     * both cases.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progressValue: Int, fromUser: Boolean) {
        var newRate: Double?
        var step: Double?
        if (isSale && fromUser) {
            // The first user drag on an existing tracking rebuilds the range around the current
            // quote; later drags skip it because updateCount is no longer 1.
            if (updateCount == 1) updateSeekRange()
        }
        // User drags on a tracking use the scaled quote and stepValue; every other change uses
        // basePrice and interval from showTransferResult.
        if (isSale && fromUser) {
            newRate = currentRate
            step = stepValue
        } else {
            newRate = basePrice
            step = interval
        }
        // Example: base 20.0, step 0.25 and seekSteps 4; a buy at progress 2 gives 20.5, and a
        // sale at progress 1 gives 20.0 - 3 * 0.25 = 19.25.
        var movement = if (isBuy!!) progressValue else (seekSteps - progressValue)
        val rate: Double? = if (isBuy!!) newRate!! + movement * step!! else
            newRate!! - movement * step!!
        requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_tc_seg).setText(
            StringFormatter
                .formatUsdCurrency(rate)
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Logs once per completed drag, not per progress change.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_3,
            if (isBuy!!) "C_DOLARES" else "V_DOLARES"
        )
    }

    /**
     * IS_BUY defaults to false when arguments exist; with no arguments at all, isBuy stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isMessage = getBoolean("IS_MESSAGE", false)
            isBuy = getBoolean("IS_BUY", false)
            titleText = getString("TITTLE_TOOLBAR", "")
        }
    }

    /**
     * Inflates without attaching; the fragment machinery adds the view to the container.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_seguimiento_cashdollar, container, false)
    }

    /**
     * Resolves the theme colours, then, on first creation only, wires the toolbar, the option
     * buttons, the info icon and the start and cancel controls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        template = newInstance()
        // The selected and normal styles differ by drawable, and in dark mode also by text colour;
        // in light mode both text colours are the same.
        backgroundSelected =
            if (isDarkMode) R.drawable.button_green_dark else R.drawable.button_round_green
        textColorSelected =
            if (isDarkMode) ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            else ContextCompat.getColor(
                requireContext(), R.color.sds_color_background3
            )
        backgroundNormal = if (isDarkMode) R.drawable.button_gray_dark else R.drawable.button_gray
        textColorNormal =
            if (isDarkMode) ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)
            else ContextCompat.getColor(
                requireContext(), R.color.sds_color_background3
            )

        // Everything below runs only without saved state; a view restored from saved state gets
        // none of these listeners.
        if (savedInstanceState == null) {
            // Only in message mode is the toolbar made visible and titled and the location request
            // sent from here; otherwise setOperationType must be called from outside.
            if (isMessage) {
                with(requireView().findViewById<Toolbar>(ViewIds.toolbar_segui)) {
                    visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.tv_title_seg).text = titleText
                    setOperationType(isBuy!!)
                }
            }

            // The back arrow delegates to the activity's back handling.
            with(requireView().findViewById<Toolbar>(ViewIds.toolbar_segui)) {
                setNavigationIcon(R.drawable.ic_back_light_icon)
                setNavigationOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        requireActivity().onBackPressed()
                    }
                })
            }

            // Both rate fields are display-only, so the seek bar and showTransferResult are the
            // only things that change them.
            with(requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_tc_seg)) {
                isFocusable = false
            }
            with(requireView().findViewById<MoneyEditText>(ViewIds.txt_amount_price_app)) {
                isFocusable = false
            }

            // Each option button highlights itself, resets the other two to the normal style, and
            // copies its label into selectedValue; the three listeners differ only in which button
            // is selected.
            with(requireView().findViewById<Button>(ViewIds.btn_opc_1)) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        requireView().findViewById<Button>(ViewIds.btn_opc_1)
                            .setBackgroundResource(backgroundSelected)
                        requireView().findViewById<Button>(ViewIds.btn_opc_1)
                            .setTextColor(textColorSelected)
                        requireView().findViewById<Button>(ViewIds.btn_opc_2)
                            .setBackgroundResource(backgroundNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_2)
                            .setTextColor(textColorNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_3)
                            .setBackgroundResource(backgroundNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_3)
                            .setTextColor(textColorNormal)

                        selectedValue = requireView().findViewById<Button>(ViewIds.btn_opc_1).text.toString()
                    }
                })
            }

            with(requireView().findViewById<Button>(ViewIds.btn_opc_2)) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        requireView().findViewById<Button>(ViewIds.btn_opc_2)
                            .setBackgroundResource(backgroundSelected)
                        requireView().findViewById<Button>(ViewIds.btn_opc_2)
                            .setTextColor(textColorSelected)
                        requireView().findViewById<Button>(ViewIds.btn_opc_1)
                            .setBackgroundResource(backgroundNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_1)
                            .setTextColor(textColorNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_3)
                            .setBackgroundResource(backgroundNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_3)
                            .setTextColor(textColorNormal)

                        selectedValue = requireView().findViewById<Button>(ViewIds.btn_opc_2).text.toString()
                    }
                })
            }

            with(requireView().findViewById<Button>(ViewIds.btn_opc_3)) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        requireView().findViewById<Button>(ViewIds.btn_opc_3)
                            .setBackgroundResource(backgroundSelected)
                        requireView().findViewById<Button>(ViewIds.btn_opc_3)
                            .setTextColor(textColorSelected)
                        requireView().findViewById<Button>(ViewIds.btn_opc_2)
                            .setBackgroundResource(backgroundNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_2)
                            .setTextColor(textColorNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_1)
                            .setBackgroundResource(backgroundNormal)
                        requireView().findViewById<Button>(ViewIds.btn_opc_1)
                            .setTextColor(textColorNormal)

                        selectedValue = requireView().findViewById<Button>(ViewIds.btn_opc_3).text.toString()
                    }
                })
            }
            // Opens the help page in a web fragment on top of root_layout and logs one event
            // before the transaction and one after.
            requireView().findViewById<ImageView>(ViewIds.iv_info)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_2,
                            if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                        )
                        val fragment = CashDollarWebFragment.create(
                            isBuy!!,
                            true
                        )
                        // The added fragment goes on the back stack under its tag, so pressing
                        // back removes it.
                        requireActivity().supportFragmentManager
                            .beginTransaction()
                            .hide(template!!)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .add(
                                R.id.root_layout,
                                fragment,
                                CashDollarWebFragment.TAG
                            )
                            .addToBackStack(CashDollarWebFragment.TAG)
                            .commit()
                        CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_5,
                            if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                        )
                    }
                })

            // Sends "03" to update an existing tracking and "01" to start a new one.
            requireView().findViewById<Button>(ViewIds.btn_inicar_segu)
                .setOnClickListener(View.OnClickListener {
                    CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_4,
                        if (isBuy!!) "C_DOLARES" else "V_DOLARES",
                        if (isSale) "actualizar" else "iniciar", selectedValue
                    )
                    submitRate(if (isSale) "03" else "01")
                })

            // Cancelling asks for confirmation first, and only the accept button submits.
            requireView().findViewById<TextView>(ViewIds.btn_cancel_segui)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_14,
                            if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                        )
                        Utils.showAlertDialog(
                            requireContext(),
                            "¿Estás seguro de cancelar?",
                            "Recuerda que esta es la mejor forma de darle seguimiento al tipo de cambio que deseas.",
                            getString(
                                R.string.btn_accept
                            ), object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                        CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_15,
                                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                                    )
                                    dialog.dismiss()
                                    // Sends the on-screen values with action "02", the same
                                    // payload as start and update.
                                    submitRate("02")
                                }
                            }, getString(R.string.btn_cancel),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                                        CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_16,
                                        if (isBuy!!) "C_DOLARES" else "V_DOLARES"
                                    )
                                    dialog.dismiss()
                                }
                            },
                            object : DialogInterface.OnCancelListener {
                                override fun onCancel(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }
                            })
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Leaves updateCount at 0, so onProgressChanged's updateCount == 1 check does not pass on this
     * instance again.
     */
    override fun onDestroy() {
        super.onDestroy()
        updateCount = 0
    }
}
