/*
 * Contracts click handler that adds an account-type check and the IS_REPORTOS flag. After
 * Utils.runWithDelay it logs ON_ACCOUNT_INFO_TAG_3, and a single contract opens in
 * HtmlViewerActivity. Any other count opens ContractsActivity, logging RetiroAfore ON_AFORE_TAG_1
 * for afore accounts and ON_ACCOUNT_INFO_TAG_4 for the rest.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Intent
import android.text.TextUtils
import android.view.View
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker as RetiroAforeTrackerImpl
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker as AccountInformationTrackerImpl
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity

internal class V2ContractsClickListener(
    private val owner: InfoAccountV2Fragment,
    private val accountType: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils.runWithDelay(owner.requireContext()) {
            AccountInformationTrackerImpl(owner.context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_3)
            // A null list throws, and an empty one goes to ContractsActivity.
            if (owner.contractsArrayList!!.size == 1) {
                val item = owner.contractsArrayList!![0]
                // A null path throws, and an empty one opens nothing after TAG_3.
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
                // Afore accounts log the retirement event in place of TAG_4, and every other type,
                // including unrecognised numbers, logs TAG_4.
                if(Integer.parseInt(accountType) == TypeAccount.ACCOUNTS_AFORE.value){
                    RetiroAforeTrackerImpl(owner.requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_1)
                }else {
                    AccountInformationTrackerImpl(owner.context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_4)
                }
                val intent = Intent(owner.activity, ContractsActivity::class.java)
                intent.putParcelableArrayListExtra("LIST_CONTRACTS", owner.contractsArrayList)
                // Tells ContractsActivity whether the owner's reportos flag is active.
                intent.putExtra("IS_REPORTOS", owner.isReportOsActive())
                owner.startActivity(intent)
            }
        }
    }
}
