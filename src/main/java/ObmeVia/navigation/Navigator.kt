/*
 * Declares the navigation actions a screen may request; anchorTag and transition default to null
 * when omitted.
 */
package ObmeVia.navigation

import android.os.Bundle

interface Navigator {
	fun navigateBack(anchorTag: String? = null)

	fun toPostponedMessageDetail(messageId: Int, transition: String? = null, bundle: Bundle)

	fun openEnrollment()
}
