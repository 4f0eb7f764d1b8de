package mx.com.dradatro.bancadigital.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the Play Services SMS retriever broadcast (SMS_RETRIEVED_ACTION) and, when the
 * retrieval succeeded, passes its extras on as a local broadcast. The verification screens listen
 * for that local broadcast: the user-consent flow reads EXTRA_CONSENT_INTENT from it, the
 * retriever flow reads EXTRA_SMS_MESSAGE. A timeout or any other status is dropped.
 */
class SmsListener : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val local = Intent(smsReceivedAction).putExtras(extras)
        LocalBroadcastManager.getInstance(context).sendBroadcast(local)
    }

    companion object {
        /** The action of the local broadcast that carries a retrieved SMS or its consent intent. */
        const val smsReceivedAction = "mx.com.dradatro.bancadigital.SMS_RECEIVED"

        @JvmStatic
        fun getIntentAction(): String = smsReceivedAction

        @JvmStatic
        fun getBroadcastAction(): String = smsReceivedAction
    }
}
