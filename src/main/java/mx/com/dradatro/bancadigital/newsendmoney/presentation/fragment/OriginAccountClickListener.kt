/*
 * Handles a tap on the origin-account list shown after an insufficient-balance check. The tapped
 * AccountProduct becomes the new origin in both the fragment and NewSendMoneyActivity, and the
 * fragment's arguments are rebuilt around it. The summary's balance line is refreshed after a
 * delay, then the listener is told and the alert panel slides away.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import ObmeVia.animation.SlideAnimator
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * [OriginAccountClickListener] — AdapterView.OnItemClickListener for the account selection ListView.
 */
internal class OriginAccountClickListener(private val listView: ListView, private val fragment: SendMoneyResumeFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The adapter must hold AccountProduct items, or this cast throws.
        val selected = parent.getItemAtPosition(position) as AccountProduct
        fragment.setOriginAccount(selected)
        ((fragment.activity as NewSendMoneyActivity).setSelectedAccount(selected))
        fragment.requireView().findViewById<Button>(R.id.btn_resume).visibility = View.VISIBLE
        // Only these four keys survive the replacement, so other arguments such as TOTAL_STEP_PB
        // or COMMISSION_MODEL read as their defaults afterwards.
        val argsUpdate = Bundle().apply {
            putParcelable("ACCOUNT_ORIGIN", selected)
            putString("TOOLBAR_TITLE", fragment.requireArguments().getString("TOOLBAR_TITLE"))
            putString("BTN_DESC", fragment.requireArguments().getString("BTN_DESC"))
            putParcelableArrayList("LIST_RESUME", fragment.requireArguments().getParcelableArrayList("LIST_RESUME"))
        }
        fragment.arguments = argsUpdate
        Handler().postDelayed({ fragment.updateOriginBalanceText(selected) }, 300)
        // The host activity must implement SendMoneyListener, because onAttach leaves listener
        // null otherwise and this line throws.
        fragment.listener!!.onAccountSelected(selected)
        SlideAnimator.slideDownAndHide(fragment.requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available), listView.getContext())
    }
}
