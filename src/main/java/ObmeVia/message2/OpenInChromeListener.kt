/*
 * Click listener that dismisses the dialog, then opens the record's alias as a web address, first
 * through the googlechrome scheme in a new task.
 */
package ObmeVia.message2

import ObmeVia.realmmodel.RealmRecord
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

internal class OpenInChromeListener(private val record: RealmRecord,
                                    private val activity: Activity?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("googlechrome://navigate?url=${record.alias}"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity!!.startActivity(intent)
        } catch (ex: Exception) {
            activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(record.alias)))
        }
    }

}
