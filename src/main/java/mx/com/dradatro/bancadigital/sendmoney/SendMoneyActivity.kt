package mx.com.dradatro.bancadigital.sendmoney

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity

/**
 * Entry of the send-money section. It opens the new send-money flow when the
 * "androidShowNewSendMoneyFlow" setting is on (the default, as on the accounts screen and the
 * access buttons) and the older menu of send options otherwise, passing its extras on.
 *
 * The companion keeps the state the older phone and account screens share: whether the destination
 * was picked from the contacts ([setFlag]), whether a notice is pending ([setNotifyFlag]), and two
 * settings read from the default preferences, like the other "android..." switches of the app:
 * whether sending to a debit card is offered and whether the e-mail of a new contact may be left
 * empty.
 */
class SendMoneyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val target = if (prefs.getBoolean("androidShowNewSendMoneyFlow", true))
            NewSendMoneyActivity::class.java else OptionsSendMoneyActivity::class.java
        startActivity(Intent(this, target).apply { intent.extras?.let { putExtras(it) } })
        finish()
    }

    companion object {
        private const val KEY_SHOW_DEBIT = "androidShowSendMoneyDebit"
        private const val KEY_EMAIL_NOT_REQUIRED = "androidEmailNotRequired"

        private var fromContacts = false
        private var notifyFlag = false

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SendMoneyActivity::class.java))
        }

        /** True when the destination of the current send was picked from the contacts. */
        @JvmStatic
        fun setFlag(value: Boolean) {
            fromContacts = value
        }

        @JvmStatic
        fun getFlag(): Boolean = fromContacts

        @JvmStatic
        fun setNotifyFlag(value: Boolean) {
            notifyFlag = value
        }

        @JvmStatic
        fun getNotifyFlag(): Boolean = notifyFlag

        @JvmStatic
        fun isShowSendMoneyDebit(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                .getBoolean(KEY_SHOW_DEBIT, false)

        @JvmStatic
        fun isEmailNotRequired(): Boolean =
            PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                .getBoolean(KEY_EMAIL_NOT_REQUIRED, false)
    }
}
