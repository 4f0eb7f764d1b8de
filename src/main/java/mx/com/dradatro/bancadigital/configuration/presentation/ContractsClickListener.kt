/*
 * Click handler that logs ON_ACCOUNT_INFO_TAG_3 after Utils.runWithDelay, then picks a screen from
 * the owner's contract list. A single contract opens directly in HtmlViewerActivity, with its
 * documentName as title and its path as URL. Any other count opens ContractsActivity with the
 * whole list. Both routes log ON_ACCOUNT_INFO_TAG_4 before starting.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Intent
import android.text.TextUtils
import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker as AccountInformationTrackerImpl
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity

internal class ContractsClickListener(
    private val owner: InfoAccountGenericNew
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils.runWithDelay(owner.requireContext()) {
            AccountInformationTrackerImpl(owner.context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_3)
            // contractsArrayList must be non-null, and an empty list also takes the else branch
            // and opens ContractsActivity.
            if (owner.contractsArrayList!!.size == 1) {
                val item = owner.contractsArrayList!![0]
                // A null path throws, while an empty one leaves the click with only TAG_3 logged
                // and no screen opened.
                val path = item.path!!
                if (!TextUtils.isEmpty(path)) {
                    AccountInformationTrackerImpl(owner.context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_4)
                    val intent = Intent(owner.context, HtmlViewerActivity::class.java)
                    intent.putExtra(HtmlViewerActivity.titleExtraKey, item.documentName)
                    intent.putExtra(HtmlViewerActivity.urlExtraKey, path)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    owner.startActivity(intent)
                }
            } else {
                AccountInformationTrackerImpl(owner.context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_4)
                // This launch is built from owner.activity and is not given the NEW_TASK flag.
                val intent = Intent(owner.activity, ContractsActivity::class.java)
                intent.putParcelableArrayListExtra("LIST_CONTRACTS", owner.contractsArrayList)
                owner.startActivity(intent)
            }
        }
    }
}
