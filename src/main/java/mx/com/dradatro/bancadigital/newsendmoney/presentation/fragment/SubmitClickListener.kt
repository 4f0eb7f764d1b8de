/*
 * Forwards a tap on the summary's submit button to submitSendMoney, which validates the fields
 * before sending.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.os.Bundle
import android.view.View

/**
 * [SubmitClickListener] — OnClickListener for the submit/confirmation button.
 */
internal class SubmitClickListener(private val arguments: Bundle, private val fragment: SendMoneyResumeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.submitSendMoney()
    }
}
