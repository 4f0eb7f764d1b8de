/*
 * Drives an airtime top-up form of up to three chained spinners: amount, frequency, and an option
 * list that depends on the frequency. At construction, init builds each spinner's items from a
 * ModelAirTime and a Frequency list. Every list starts with a placeholder keyed "-1". When a
 * ModelAirTime is given, its stored amount, frequency and option are preselected. Picking a
 * frequency swaps the option spinner's list and shows or hides it with its message and container,
 * and picking a real choice clears error styling through applyStyle. validateSelections then flags
 * visible spinners still on the placeholder.
 */
package ObmeVia.airtime

import ObmeVia.adapters.SimpleSpinnerAdapter

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.Frequency
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Every argument is optional, but context must be non-null whenever any spinner is passed, because
 * populateSpinners and applyStyle use context!! when they assign to a non-null spinner. In the
 * reminder form, subtitleLabel and footerLabel hold the two error labels and titleLabel is null.
 */
class AirtimeFormView(
private val context: Context? = null,
time: ModelAirTime? = null,
frequencies: List<Frequency?>? = null,
private val amountSpinner: Spinner? = null,
private val frequencySpinner: Spinner? = null,
private val optionSpinner: Spinner? = null,
private val messageText: TextView? = null,
private val container: RelativeLayout? = null,
private val titleLabel: TextView? = null,
private val subtitleLabel: TextView? = null,
private val footerLabel: TextView? = null
) {

    /**
     * The reminder form of the purchase summary, under that screen's names: the frequency list,
     * its two spinners, the label over the day choice with its container, and the two error
     * labels (frequency, then day).
     */
    constructor(
        context: Context,
        items: List<Frequency?>?,
        frequencyAirtime: Spinner?,
        paymentDaysAirtime: Spinner?,
        title: TextView?,
        relativeLayoutRemiderRechargeTime: RelativeLayout?,
        paymentFirstAirtime: TextView?,
        paymentSecondAirtime: TextView?
    ) : this(
        context, null, items, null, frequencyAirtime, paymentDaysAirtime, title,
        relativeLayoutRemiderRechargeTime, null, paymentFirstAirtime, paymentSecondAirtime
    )

    /**
     * Checks the reminder's frequency and day the way validateSelections checks them (there is no
     * amount in the reminder), flagging the first missing one with its error label.
     */
    fun validateDefaults(
        isValid: Boolean,
        frequencyAirtime: Spinner?,
        paymentDaysAirtime: Spinner?,
        paymentFirstAirtime: TextView?,
        paymentSecondAirtime: TextView?
    ): Boolean = validateSelections(
        isValid,
        spnRule = frequencyAirtime,
        spnDay = paymentDaysAirtime,
        tvRule = paymentFirstAirtime,
        tvDay = paymentSecondAirtime
    )

    /**
     * The key "-1" means nothing is chosen: the listeners, the frequency switch and
     * validateSelections all test for it, and normalizeValue matches this exact label.
     */
    private fun createPlaceholderItem(): ClsItemsAdapter {
        val item = ClsItemsAdapter()
        item.withLabel("Selecciona una opción")
        item.withKey("-1")
        return item
    }

    /**
     * Only runs from init, so each list is built once; the listeners capture these lists and the
     * time argument for every later selection.
     */
    private fun populateSpinners(time: ModelAirTime?, frequencies: List<Frequency?>?) {
        val amounts = ArrayList<ClsItemsAdapter>()
        val frequencyItems = ArrayList<ClsItemsAdapter>()
        val daily = ArrayList<ClsItemsAdapter>()
        val weekly = ArrayList<ClsItemsAdapter>()
        val monthlyDays = ArrayList<ClsItemsAdapter>()
        val monthlyDates = ArrayList<ClsItemsAdapter>()
        val yearly = ArrayList<ClsItemsAdapter>()

        // Populate amounts
        if (time != null && time.listCompanies != null) {
            // Only the first company's operators are searched, taking the first operator whose
            // name starts with the company string; with no match the amount list holds just the
            // placeholder.
            val operator = time.listCompanies?.firstOrNull()?.operators?.find { it.operatorName.startsWith(time.compania ?: "") }
            if (amounts.isEmpty()) {
                amounts.add(createPlaceholderItem())
                operator?.amounts?.forEach { amount ->
                    if (amount.addons == null) {
                        amounts.add(ClsItemsAdapter().apply {
                            // For example, an amount of 50 is shown as "$50 Pesos" with key 50,
                            // and its detail is sku, top-up type and top-up code joined by commas
                            // in that order.
                            withLabel("\$${amount.amount} Pesos")
                            withKey(amount.amount)
                            withDetail("${amount.sku},${amount.typeTopUp},${amount.topUpCode}")
                        })
                    }
                }
            }
        }

        // Populate frequencies
        if (frequencyItems.isEmpty()) {
            // Each list gets the placeholder first, so position 0 is always "nothing chosen" and
            // real entries start at 1.
            frequencyItems.add(createPlaceholderItem())
            daily.add(createPlaceholderItem())
            weekly.add(createPlaceholderItem())
            monthlyDays.add(createPlaceholderItem())
            monthlyDates.add(createPlaceholderItem())
            yearly.add(createPlaceholderItem())

            frequencies?.forEach { freq ->
                frequencyItems.add(ClsItemsAdapter().apply {
                    withKey("${freq?.idFrecuencia}")
                    withLabel(freq?.concepto)
                })

                // Frequency ids 1 to 5 each feed one option list; a frequency with any other id
                // still appears in the frequency spinner, but its options are dropped.
                val targetList = when (freq?.idFrecuencia) {
                    1 -> daily
                    2 -> weekly
                    3 -> monthlyDays
                    4 -> monthlyDates
                    5 -> yearly
                    else -> null
                }
                freq?.opcion?.forEach { option ->
                    targetList?.add(ClsItemsAdapter().apply {
                        withKey("${option.id}")
                        withLabel(option.description ?: "")
                    })
                }
            }
        }

        // Setup amount spinner
        amountSpinner?.adapter = SimpleSpinnerAdapter(context!!, amounts)
        amountSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The selection is applied only when the callback comes from the spn_amount view
                // and the choice is not the placeholder.
                if (parent!!.id == R.id.spn_amount && amountSpinner?.selectedItem != null) {
                    if ((amountSpinner.selectedItem as ClsItemsAdapter).idItem != "-1") {
                        applyStyle()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Setup frequency spinner
        frequencySpinner?.adapter = SimpleSpinnerAdapter(context!!, frequencyItems)
        frequencySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // This one list object is refilled and handed to every new option adapter; an id
            // outside 1 to 5 and -1 leaves its previous contents in place.
            private var selectedOptions = ArrayList<ClsItemsAdapter>()

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                if (parent?.id == R.id.spn_frequency && frequencySpinner?.selectedItem != null) {
                    // Unlike the other two spinners, any frequency selection clears error styling,
                    // including the placeholder.
                    applyStyle()
                    messageText?.text = String.format("Todos los")
                    val selectedItem = frequencySpinner.selectedItem as ClsItemsAdapter
                    when (selectedItem.idItem.toInt()) {
                        1 -> {
                            // Daily hides the option spinner. validateSelections checks only
                            // visible spinners, so a daily reminder never asks for a day.
                            hideDependentFields()
                            selectedOptions.clear()
                            selectedOptions.addAll(daily)
                        }
                        2 -> {
                            messageText?.text = String.format("Cada")
                            showDependentFields()
                            selectedOptions.clear()
                            selectedOptions.addAll(weekly)
                        }
                        3 -> {
                            showDependentFields()
                            selectedOptions.clear()
                            selectedOptions.addAll(monthlyDays)
                        }
                        4 -> {
                            showDependentFields()
                            selectedOptions.clear()
                            selectedOptions.addAll(monthlyDates)
                        }
                        5 -> {
                            showDependentFields()
                            selectedOptions.clear()
                            selectedOptions.addAll(yearly)
                        }
                        -1 -> {
                            hideDependentFields()
                            selectedOptions.clear()
                        }
                    }
                    // The adapter is rebuilt on each frequency change. With saved data, the option
                    // whose key equals time.valor is selected: for weekly with valor 3, key "3" is
                    // looked up after the placeholder.
                    optionSpinner?.adapter = SimpleSpinnerAdapter(context!!, selectedOptions)
                    if (time != null) {
                        selectById(selectedOptions, time.valor.toString(), optionSpinner)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Setup option spinner
        optionSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The selection is applied only when the callback comes from the spn_option view
                // and the choice is not the placeholder.
                if (parent!!.id == R.id.spn_option && optionSpinner?.selectedItem != null) {
                    if ((optionSpinner.selectedItem as ClsItemsAdapter).idItem != "-1") {
                        applyStyle()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Initialize selections if data is provided
        if (time != null) {
            // The listeners are attached first, so when the saved frequency is selected by its
            // label, the frequency listener fills the option spinner and selects the saved option.
            selectById(amounts, time.monto.toString(), amountSpinner)
            selectByLabel(frequencyItems, time.frecuencia, frequencySpinner)
        }
    }

    /**
     * Hides the message, container and option spinner together, which also keeps
     * validateSelections from checking the option spinner.
     */
    private fun hideDependentFields() {
        messageText?.visibility = View.GONE
        container?.visibility = View.GONE
        optionSpinner?.visibility = View.GONE
    }

    /**
     * Clears error state by hiding the three labels (the error labels in the reminder form) and
     * restoring the normal spinner backgrounds.
     */
    private fun applyStyle() {
        titleLabel?.visibility = View.GONE
        subtitleLabel?.visibility = View.GONE
        footerLabel?.visibility = View.GONE

        // Theme position 0 picks the light drawables; any other value picks the dark ones.
        val themePosition = BadApplication.themePosition
        val defaultBackground = R.drawable.sds_corner_spinner
        val darkBackground = R.drawable.sds_corner_spinner_dark

        amountSpinner?.background = ContextCompat.getDrawable(context!!, if (themePosition == 0) defaultBackground else darkBackground)
        frequencySpinner?.background = ContextCompat.getDrawable(context!!, if (themePosition == 0) defaultBackground else darkBackground)
        optionSpinner?.background = ContextCompat.getDrawable(context!!, if (themePosition == 0) defaultBackground else darkBackground)
    }

    /**
     * Only lowercase accented vowels are swapped; for example, "Miércoles" becomes "Mi#rcoles".
     */
    private fun replaceAccents(text: String?): String? {
        return text?.replace('á', '@')
            ?.replace('é', '#')
            ?.replace('í', '*')
            ?.replace('ó', '%')
            ?.replace('ú', '&')
    }

    /**
     * Matches the label exactly. The fallback to 0 applies only when the list is null; an
     * unmatched label yields -1 from indexOf, which is passed on.
     */
    private fun selectByLabel(items: ArrayList<ClsItemsAdapter>?, label: String?, spinner: Spinner?) {
        val index = items?.map { it.label }?.indexOf(label)
        spinner?.setSelection(index ?: 0)
    }

    /**
     * Matches the key exactly. The fallback to 0 applies only when the list is null; an unmatched
     * key yields -1 from indexOf, which is passed on.
     */
    private fun selectById(items: ArrayList<ClsItemsAdapter>?, key: String?, spinner: Spinner?) {
        val index = items?.map { it.idItem }?.indexOf(key)
        spinner?.setSelection(index ?: 0)
    }

    /**
     * Checks amount, then rule, then day, and stops at the first spinner that is visible and on
     * the placeholder or empty. It shows that spinner's error label, gives it the theme's error
     * background and returns false. A null or hidden spinner is skipped.
     */
    fun validateSelections(
        isValid: Boolean = false,
        spnAmount: Spinner? = null,
        spnRule: Spinner? = null,
        spnDay: Spinner? = null,
        tvAmount: TextView? = null,
        tvRule: TextView? = null,
        tvDay: TextView? = null
    ): Boolean {
        // The amount check runs regardless of isValid; the validateDefaults path passes no amount
        // spinner, so it is skipped there.
        if (spnAmount?.visibility == View.VISIBLE &&
            (spnAmount.selectedItem == null || (spnAmount.selectedItem as ClsItemsAdapter).idItem == "-1")) {
            tvAmount?.visibility = View.VISIBLE
            val themePosition = BadApplication.themePosition
            spnAmount.background = ContextCompat.getDrawable(
                context!!,
                if (themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
            )
            return false
        }
        // When isValid is false, the rule and day checks are skipped and the method returns true.
        if (isValid && spnRule?.visibility == View.VISIBLE &&
            (spnRule.selectedItem == null || (spnRule.selectedItem as ClsItemsAdapter).idItem == "-1")) {
            tvRule?.visibility = View.VISIBLE
            val themePosition = BadApplication.themePosition
            spnRule.background = ContextCompat.getDrawable(
                context!!,
                if (themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
            )
            return false
        }
        if (isValid && spnDay?.visibility == View.VISIBLE &&
            (spnDay.selectedItem == null || (spnDay.selectedItem as ClsItemsAdapter).idItem == "-1")) {
            tvDay?.visibility = View.VISIBLE
            val themePosition = BadApplication.themePosition
            spnDay.background = ContextCompat.getDrawable(
                context!!,
                if (themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
            )
            return false
        }
        return true
    }

    /**
     * Turns the placeholder label into null and passes any other label through the vowel
     * substitution.
     */
    fun normalizeValue(value: String?): String? {
        return if (value == "Selecciona una opción") null else replaceAccents(value)
    }

    private fun showDependentFields() {
        messageText?.visibility = View.VISIBLE
        container?.visibility = View.VISIBLE
        optionSpinner?.visibility = View.VISIBLE
    }

    /**
     * Runs after the primary constructor's properties are set, so the spinners and labels used by
     * populateSpinners are already in place, including when the secondary constructor delegates
     * here.
     */
    init {
        // Initialize with provided data
        populateSpinners(time, frequencies)
    }
}
