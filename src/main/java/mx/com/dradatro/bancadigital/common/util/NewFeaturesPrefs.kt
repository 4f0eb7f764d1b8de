/*
 * Keeps one string per tutorial group in a private SharedPreferences file, with tutorialId
 * choosing the key. Reads fall back to a default of the form "0|N", and getSavedStatus returns the
 * part before the first "|". getSavedValue and saveValue each hold their own copy of the id-to-key
 * mapping, so the two must change together or writes will land under keys that reads never look
 * at.
 */
package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.content.SharedPreferences
import mx.com.dradatro.bancadigital.push.util.PagesTutorial

/**
 * The context must be non-null, because the prefs lookup dereferences it with !! and throws
 * otherwise; the default id 0, and null, both fall to the else branch.
 */
class NewFeaturesPrefs(context: Context?, private val tutorialId: Int? = 0) {
    private val prefsName = "mx.com.dradatro.bancadigital.prefs"
    private val keyDash = "SESSION_NEW_FEATURES_DASH"
    private val keyDashV2 = "SESSION_NEW_FEATURES_DASH_V2"
    private val keyPush = "SESSION_NEW_FEATURES_MY_PUSH"
    private val keyCredit = "SESSION_NEW_FEATURES_MY_CREDIT_COBRANZA"
    private val keySobres = "SESSION_NEW_FEATURES_MY_SOBRES"
    private val prefs : SharedPreferences = context!!.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun getSavedValue() : String?{
       // The four PagesTutorial ids share one key; since when takes the first matching branch, any
       // of them equal to 1, 17, 5 or 9 would resolve to that earlier key instead.
       val key = when(tutorialId){
            1 ->{
                keyDash
            }
            17->{
                keyDashV2
            }
            5 ->{
                keyPush
            }
            PagesTutorial.EnumData.LIQUIDATION.idTutorial,
            PagesTutorial.EnumData.LATE_CUSTOMER.idTutorial,
            PagesTutorial.EnumData.REGULARIZATION.idTutorial,
            PagesTutorial.EnumData.STANDARDIZATION.idTutorial->{
                keyCredit
            }
            9->{
                keySobres
            }
            else->{
                keyDash
            }
        }
        // The default used when nothing is stored: id 17 gives "0|17", a credit id gives "0|2",
        // and an unknown id gives "0|5".
        val value = "0|${
            when(tutorialId){
                1 -> "5"
                17 -> "17"
                5 -> "5"
                PagesTutorial.EnumData.LIQUIDATION.idTutorial,
                PagesTutorial.EnumData.LATE_CUSTOMER.idTutorial,
                PagesTutorial.EnumData.REGULARIZATION.idTutorial,
                PagesTutorial.EnumData.STANDARDIZATION.idTutorial-> "2"
                9 -> "9"
                else-> "5"
            }
        }"
        return prefs.getString(key, value)
    }

    /** [getSavedValue] read as a property. */
    val savedValue: String?
        @JvmName("readSavedValue") get() = getSavedValue()

    fun getSavedStatus() : String{
        // For the defaults this yields "0"; a stored value without "|" is returned whole.
        val value = getSavedValue()!!.split("|")
        return value[0]
    }

    /**
     * Counts every entry in the whole prefs file, not only the keys this class writes.
     */
    fun getEntryCount(): Int = prefs.all.size

    fun saveValue(value : String){
        // apply() commits asynchronously, so the call returns before the write reaches disk.
        prefs.edit().putString(
            when(tutorialId){
                1 ->{
                    keyDash
                }
                17 ->{
                    keyDashV2
                }
                5 ->{
                    keyPush
                }
                PagesTutorial.EnumData.LIQUIDATION.idTutorial,
                PagesTutorial.EnumData.LATE_CUSTOMER.idTutorial,
                PagesTutorial.EnumData.REGULARIZATION.idTutorial,
                PagesTutorial.EnumData.STANDARDIZATION.idTutorial->{
                    keyCredit
                }
                9->{
                    keySobres
                }
                else->{
                    keyDash
                }
            }, value)
            .apply()
    }
}
