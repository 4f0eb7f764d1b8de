/*
 * Opens the envelope list screen for the fragment's current account, and does nothing when no
 * account summary is loaded.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Intent
import ObmeVia.crypto.AesBase64Cipher
import mx.com.dradatro.bancadigital.envelopes.EnvelopeListActivity
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker

internal class StartEnvelopeListAction(private val fragment: MovementsFragmentV2) : Function0<Unit> {
    override fun invoke() {
        if (fragment.accountSummary != null) {
            // Logs envelope event TAG_48 with three empty extra values before navigating.
            EnvelopesAnalyticsTracker(fragment.requireContext()).trackEnvelopesEvent(
                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_48,
                "",
                "",
                ""
            )

            val intent = Intent(fragment.context, EnvelopeListActivity::class.java)

            // The balance, the account number passed through AesBase64Cipher.decryptTrimmed, and
            // the description are added as extras under fixed keys.
            intent.putExtra("ACCOUNT_BALANCE_M", fragment.accountSummary?.ammount)
            intent.putExtra("ACCOUNT_NUMBER", AesBase64Cipher.decryptTrimmed(fragment.accountSummary?.accountNum))
            intent.putExtra("ACCOUNT_DESC", fragment.accountSummary?.name)

            // Starting for a result with request code 555 means the outcome returns to the
            // fragment's onActivityResult under that code.
            fragment.startActivityForResult(intent, 555)
        }
    }
}
