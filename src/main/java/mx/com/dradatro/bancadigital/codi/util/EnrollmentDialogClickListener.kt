/*
 * Dialog button handler that dismisses the dialog and starts CoDiEnrollmentActivity for result
 * with request code 555, passing isMyPay as needLogin. The context must be a FragmentActivity, or
 * the cast throws ClassCastException.
 */
package mx.com.dradatro.bancadigital.codi.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.codi.presentation.enrollment.CoDiEnrollmentActivity

internal class EnrollmentDialogClickListener(
    private var context: Context,
    private var isMyPay: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val activity = context as FragmentActivity
        val intent = Intent(context, CoDiEnrollmentActivity::class.java)
        intent.putExtra("needLogin", isMyPay)
        activity.startActivityForResult(intent, 555)
    }
}
