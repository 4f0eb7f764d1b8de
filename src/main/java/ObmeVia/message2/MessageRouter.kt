package ObmeVia.message2

import ObmeVia.activation.ActivateCardPresenterImpl
import ObmeVia.realmmodel.RealmRecord
import ObmeVia.view.MessageListView
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.renewal.RenewalActivity
import mx.com.dradatro.bancadigital.credittravel.presentation.view.TravelCreditActivity
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.RemesasNotificationActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Opens what a message-center message points to, chosen by its message id (the record's caption):
 * card activation runs in an ActivateCardPresenterImpl kept as [requester] so the host can hand it
 * the NIP and token its screens return (request code 444); credit, remittance and travel messages
 * open their screens; any other message with a link (the record's alias) offers to open it in the
 * browser. Messages that match nothing open nothing.
 */
class MessageRouter(private val activity: Activity) {

    var requester: ActivateCardPresenterImpl? = null

    fun handleMessage(context: Context, message: RealmRecord?, activity: Activity, view: MessageListView) {
        val record = message ?: return
        when (record.caption) {
            CARD_ACTIVATION, CARD_ACTIVATION_REMINDER -> {
                // The icon holds the card as card@suffix@type and the priority the message code,
                // as ActivateCardPresenterImpl.findMessageCode reads them back.
                val presenter = ActivateCardPresenterImpl(activity)
                requester = presenter
                presenter.startCardActivation(record.icon ?: "", record.tag ?: "", "", record.priority.toString(), view)
            }
            PERSONAL_CREDIT -> activity.startActivity(Intent(context, PersonalActivity::class.java).apply {
                putExtra("mensajeOrigen", FROM_NOTIFICATIONS)
                putExtra("tipoCreditoSolRec", 1)
            })
            PERSONAL_CREDIT_FOR_YOU -> activity.startActivity(Intent(context, PersonalActivity::class.java).apply {
                putExtra("mensajeOrigen", FROM_NOTIFICATIONS)
                putExtra("tipoCreditoSolRec", 2)
                putExtra("parati", "parati")
            })
            CREDIT_RENEWAL -> activity.startActivity(Intent(context, RenewalActivity::class.java).apply {
                putExtra("mensajeOrigen", FROM_NOTIFICATIONS)
                putExtra("parati", "parati")
            })
            REMITTANCE -> activity.startActivity(Intent(context, RemesasNotificationActivity::class.java).apply {
                putExtra("DATE", record.title)
                putExtra("INFO", record.icon)
            })
            TRAVEL -> activity.startActivity(Intent(context, TravelCreditActivity::class.java))
            else -> if (!record.alias.isNullOrEmpty()) {
                AlertDialog.Builder(activity)
                    .setMessage(record.description)
                    .setPositiveButton(R.string.btn_accept, OpenInChromeListener(record, activity))
                    .setNegativeButton(R.string.btn_cancel, DismissOnClickListener)
                    .show()
            }
        }
    }

    companion object {
        private const val CARD_ACTIVATION = "BDMMensajes-000007"
        private const val CARD_ACTIVATION_REMINDER = "BDMMensajes-000023"
        private const val PERSONAL_CREDIT = "BDMMensajes-000021"
        private const val PERSONAL_CREDIT_FOR_YOU = "BDMMensajes-000061"
        private const val CREDIT_RENEWAL = "BDMMensajes-000079"
        private const val REMITTANCE = "BDMMensajes-000022"
        private const val TRAVEL = "BDMMensajes-000169"

        /** "mensajeOrigen": 1 is the notifications origin (IneBCreditFragment). */
        private const val FROM_NOTIFICATIONS = 1
    }
}
