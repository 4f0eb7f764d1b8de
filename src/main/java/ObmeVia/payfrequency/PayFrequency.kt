/*
 * Keeps pay-frequency state in one process-wide object and maps frequency keys to Spanish labels
 * and period names. Labels and options use string keys "1", "2" and "3", while the period-name
 * lookups take ints, where 6 also has a name. The two eligibility checks read boolean flags from
 * the default SharedPreferences on every call, so a changed flag applies at the next call. Several
 * members only forward to others under another name or JVM name.
 */
package ObmeVia.payfrequency

import android.content.SharedPreferences
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter

object PayFrequency {
    /** The object itself, for callers that reach it as PayFrequency.instance. */
    val instance: PayFrequency
        get() = this

    /**
     * This is read once, when the object is first touched, so the application context must already
     * exist by then.
     */
    private var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

    /**
     * The default of 2 matches key "2" in toLabel and the option lists.
     */
    var frequency = 2

    var firstPeriod = 1
    var secondPeriod = 1

    /**
     * Null, "-1" and any unlisted key all give the empty string.
     */
    fun toLabel(kay: String?): String {
        return when (kay) {
            "1" -> "mes"
            "2" -> "quincena"
            "3" -> "semana"
            "-1" -> ""
            else -> ""
        }
    }

    fun getFrequencyOptions(): ArrayList<ClsItemsAdapter> {
        val list = ArrayList<ClsItemsAdapter>()
        // The "-1" placeholder comes first, followed by keys 3, 2 and 1, which is the reverse of
        // their numeric order.
        list.add(ClsItemsAdapter().withLabel("Selecciona").withKey("-1"))

        list.add(ClsItemsAdapter().withLabel("Semanal").withKey("3"))
        list.add(ClsItemsAdapter().withLabel("Quincenal").withKey("2"))
        list.add(ClsItemsAdapter().withLabel("Mensual").withKey("1"))
        return list
    }

    /**
     * Keys 1, 2, 4, 5 and 6 always pass, and null always fails. Keys 7, 9 and 10 pass only while
     * their flag is on. With a flag off, the key is compared with "50" instead, so key "7" returns
     * false while androidShowCreditoNominaGs is false.
     */
    fun isNominaCreditEnabled(key: String?): Boolean {
        return key != null && (key == "1"
                || key == "2"
                || key == "4"
                || key == "5"
                || key == "6"
                || key == (if (preferences.getBoolean("androidShowCreditoNominaGs", false)) "7" else "50")
                || key == (if (preferences.getBoolean("androidShowCreditoNominaBienestar", false)) "9" else "50")
                || key == (if (preferences.getBoolean("androidShowCreditoNominaSocio", false)) "10" else "50"))
    }

    /**
     * Only "2" and "6" always pass. "7" passes only while androidShowAdelantoNominaGs is true.
     */
    fun isAdelantoNominaEnabled(key: String?): Boolean {
        return (key != null && (key == "2"
                || key == "6"
                || key == (if (preferences.getBoolean("androidShowAdelantoNominaGs", false)) "7" else "50")))
    }

    @JvmStatic
    fun pluralPeriodName(period: Int): String? {
        // Any period other than 1, 2, 3 or 6 gives null, for example 4.
        return when (period) {
            1 -> "mensuales"
            2 -> "quincenales"
            3 -> "semanales"
            6 -> "bimestrales"
            else -> null
        }
    }

    @JvmStatic
    fun singularPeriodName(period: Int): String? {
        return when (period) {
            1 -> "mensual"
            2 -> "quincenal"
            3 -> "semanal"
            6 -> "bimestral"
            else -> null
        }
    }

    // The same values under the names the payroll screens use.

    fun getPluralPeriodName(period: Int): String? = pluralPeriodName(period)

    fun getSingularPeriodName(period: Int): String? = singularPeriodName(period)

    /**
     * The JVM name is needed because a plain setFrequency(int) would clash with the setter that
     * Kotlin generates for the var frequency.
     */
    @JvmName("assignFrequency")
    fun setFrequency(value: Int) {
        frequency = value
    }

    /**
     * This is renamed for the same reason as assignFrequency, here to avoid a clash with
     * firstPeriod's generated setter.
     */
    @JvmName("assignFirstPeriod")
    fun setFirstPeriod(value: Int) {
        firstPeriod = value
    }

    /**
     * The getter is renamed because getFrequencyOptions() already has the same JVM signature. Each
     * read builds a new list.
     */
    @get:JvmName("frequencyOptionsList")
    val frequencyOptions: ArrayList<ClsItemsAdapter>
        get() = getFrequencyOptions()

    /** The flow origin sent with payroll analytics: the current pay frequency. */
    fun origin(): Int = frequency

    /** The frequency options and their labels. */
    object PeriodicityHelper {
        fun getFrequencyOptions(): ArrayList<ClsItemsAdapter> = PayFrequency.getFrequencyOptions()

        fun toLabel(key: String?): String = PayFrequency.toLabel(key)
    }
}
