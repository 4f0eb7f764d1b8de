/*
 * Handles taps on the cancel-portability button. Each tap first logs an analytics event. The flow
 * goes on only when the fragment confirms that the request checkbox is ticked. It then replaces
 * any authentication dialog already on screen with a new one at the HOTWORD stage, and
 * AuthenticateResultListener receives that dialog's result.
 */
package mx.com.dradatro.bancadigital.portability.presentation.cancelPortability

import android.view.View
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

class CancelClickListener(val fragment: CancelPortabilityFragment, val accountRef: Ref.ObjectRef<String?>) : View.OnClickListener{
    override fun onClick(view: View) {
        CancelPortabilityAnalytics(fragment.context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_6)
        if (fragment.isRequestChecked()){
            val fragmentManager: FragmentManager = fragment.getFragmentManager()!!
            // The same Ref object goes to AuthenticateResultListener, so the listener dismisses
            // whichever dialog the ref holds when the result arrives.
            val dialogRef = Ref.ObjectRef<AuthenticateDialogFragment?>()
            // an authentication dialog that is still shown is dismissed before a new one is opened
            dialogRef.element = fragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
            dialogRef.element?.dismiss()
            val authenticateDialogFragment = AuthenticateDialogFragment()
            // The ref is repointed only after the old dialog is dismissed, so later it refers to
            // the dialog that is actually shown.
            dialogRef.element = authenticateDialogFragment
            authenticateDialogFragment.setFragmentTag(CancelPortabilityFragment::class.java.canonicalName)
            authenticateDialogFragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            authenticateDialogFragment.setDialogInterface(AuthenticateResultListener(this, dialogRef))
            authenticateDialogFragment.show(fragmentManager, AuthenticateDialogFragment.getTag())
        }
    }
}
