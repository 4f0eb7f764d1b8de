/*
 * Carries out Navigator for one AppCompatActivity: it pops the given FragmentManager's back stack,
 * swaps in the postponed-message detail fragment with an animation, or starts the enrollment
 * activity.
 */
package ObmeVia.navigation

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import mx.com.dradatro.bancadigital.codi.presentation.enrollment.CoDiEnrollmentActivity
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessageDetailFragment
import mx.com.dradatro.bancadigital.common.util.replaceFragmentAnimation

class FragmentNavigator(private val activity: AppCompatActivity, private val fragmentManager: FragmentManager) : Navigator {
	override fun navigateBack(anchorTag: String?) {
		if (anchorTag != null) {
			// Flag 0 pops down to the entry with this tag and keeps that entry on the stack.
			fragmentManager.popBackStack(anchorTag, 0)
			return
		}

		// With one entry or none left, the activity finishes rather than popping its last
		// fragment.
		if (fragmentManager.backStackEntryCount <= 1) {
			activity.finish()
			return
		}
		fragmentManager.popBackStack()
	}

	override fun toPostponedMessageDetail(messageId: Int, transition: String?, bundle: Bundle) {
		// The bundle becomes the fragment's arguments, while messageId and transition go straight
		// to replaceFragmentAnimation.
		activity.replaceFragmentAnimation(PostponedMessageDetailFragment.newInstance().apply { arguments = bundle }, PostponedMessageDetailFragment.TAG, messageId, transition)
	}

	override fun openEnrollment() {
		activity.startActivity(Intent(activity, CoDiEnrollmentActivity::class.java))
	}
}
