package mx.com.dradatro.bancadigital.envelopes

import ObmeVia.creditcatalog.UpdateCreditAdapter as CreditCatalogAdapter2
import ObmeVia.dialog.DialogCallbacks

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface

import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker.EnvelopesEvent

/**
 * Callbacks for the message dialog. Show and start both dismiss, whatever the option.
 */
class OptionDialogCallback internal constructor(private val option: String) : DialogCallbacks {

    override fun onShow(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onStart(dialog: Dialog) {

        when (option) {
            "SPECIFICCAT"-> dialog.dismiss()
            else-> dialog.dismiss()
        }
    }

    /**
     * Cancelling logs an event and finishes the activity stored in
     * CreditCatalogAdapter2.mContext. That context must be an Activity, which onCreate sets up,
     * or the cast throws.
     */
    override fun onCancel(dialog: Dialog) {
        EnvelopesAnalyticsTracker(CreditCatalogAdapter2.mContext).trackEnvelopesEvent(
            EnvelopesEvent.ON_ENVELOPE_TAG_57,
            "",
            "",
            "")

        dialog.dismiss()
        (CreditCatalogAdapter2.mContext as Activity).finish()

    }

}
