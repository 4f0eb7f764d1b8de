/*
 * Carries out the charge navigation steps on one activity, mostly by replacing or stacking
 * fragments in a caller-given container through the common fragment helpers. The detail and search
 * screens hide the consults tab holder when they open, and navigateBack can show it again while
 * popping the back stack. toCollectionQr adds the collection fragment that toSendCollectionQr
 * later looks up by tag, so the second call needs the first to have run.
 */
package ObmeVia.navigation3

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultChargeMessagesFragment
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultQrFragment
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragment
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.MessageDetailFragment
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.SearchItemFragment
import mx.com.dradatro.bancadigital.common.util.addFragmentWithSlideAnimation
import mx.com.dradatro.bancadigital.common.util.removeFragmentByTag
import mx.com.dradatro.bancadigital.common.util.replaceFragmentAnimation
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.SendCollectionFragment as SendCollectionQRFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment
import mx.com.dradatro.bazdigitalmovil.R

class ChargeNavigatorImpl(
    private val activity: AppCompatActivity,
    private val fragmentManager: FragmentManager

): ChargeNavigator {

    override fun handleBack(callback: (String) -> Unit) {
        // Reports "finish" when two or fewer entries remain and "onBackPressed" otherwise, and the
        // caller acts on that word; with 2 entries the caller is told to finish, with 3 to go back
        // one step.
        if (fragmentManager.backStackEntryCount <= 2) {
            callback("finish")
        } else {
            callback("onBackPressed")
        }
    }

    override fun toMessageDetails(containerId: Int, isQrMessage: Boolean, isFromSearchView: Boolean) {
         // The tab holder stays hidden while details show; navigateBack with hideTabHolder true
         // makes it visible again.
         activity.findViewById<View>(R.id.consults_tab_holder)
            .setGone()
        val instance = MessageDetailFragment.createInstance().apply {
            // Both flags travel as fragment arguments under these exact keys, so renaming a key
            // breaks whatever reads them.
            arguments = Bundle().apply {
                putBoolean("isQrMessage", isQrMessage)
                putBoolean("isFromSearchView", isFromSearchView)
            }
        }
        activity.replaceFragmentAnimation(
            fragment = instance,
            tag = MessageDetailFragment.className,
            containerId = containerId
        )
    }

    override fun navigateBack(hideTabHolder: Boolean, message: String?) {
        if (hideTabHolder) {
            activity.findViewById<View>(R.id.consults_tab_holder)
                .setVisible()
        }
        // With a name, pops every entry above the one recorded under that name and keeps that
        // entry, since flag 0 is not inclusive; with no name, pops only the top entry.
        message?.let {
            fragmentManager.popBackStack(message, 0);
        } ?: fragmentManager.popBackStack()
    }

    override fun toNewPhoneFromContacts(containerId: Int) {
        val bundle = Bundle().apply {
            // The same primary color goes under both keys handed to the contacts fragment.
            putInt("COLOR_SB", R.color.sds_color_primary)
            putInt("COLOR_TB", R.color.sds_color_primary)
        }

        val fragment = NewPhoneFromContactsFragment.newInstance().apply {
            arguments = bundle
        }
        // Added rather than replaced, so the screen underneath stays in the container while this
        // one is open.
        activity.addFragmentWithSlideAnimation(
            fragment,
            NewPhoneFromContactsFragment.getLogTag(),
            containerId
        )
    }

    override fun openNfcSettings() {
        // The NEW_TASK flag lets the system NFC settings screen start in its own task.
        activity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun toSearchView(containerId: Int, isQrSearch: Boolean) {
        activity.findViewById<View>(R.id.consults_tab_holder).setGone()
        activity.replaceFragmentAnimation(
            SearchItemFragment.newInstance().apply {
                arguments = Bundle().apply {
                    putBoolean("isQrSearch", isQrSearch)
                }
            },
            SearchItemFragment.getTag(),
            containerId = containerId
        )
    }

    /**
     * Unlike toConsultQr, these two consult screens pass a backStackName on to the replace helper.
     */
    override fun toConsultChargeMessages(containerId: Int, backStackName: String?) {
        activity.replaceFragmentAnimation(
            ConsultChargeMessagesFragment.newInstance(),
            ConsultChargeMessagesFragment.getLogTag(),
            containerId,
            backStackName

        )
    }

    override fun toConsultQrMessages(containerId: Int, backStackName: String?) {
        activity.replaceFragmentAnimation(
            ConsultQrMessagesFragment.newInstance(),
            ConsultQrMessagesFragment.logTag,
            containerId,
            backStackName
        )
    }

    override fun toSendCollectionQr(destination: ClsItemsDestination?) {
        // Expects the contacts picker to be open under its log tag and the collection fragment
        // added by toCollectionQr: the picker is removed and the chosen destination goes to the
        // collection fragment; a null log tag or a missing collection fragment makes this throw.
        activity.removeFragmentByTag(NewPhoneFromContactsFragment.getLogTag()!!)
        val collectionFragment = activity.supportFragmentManager.findFragmentByTag(
            SendCollectionQRFragment.tag
        )
        (collectionFragment as SendCollectionQRFragment).fillMobileNumber(destination)
    }

    override fun toCollectionQr(containerId: Int, qrModel: CoDiProcessingResultModel) {
        val bundle = Bundle().apply {
            // The result model is wrapped in CoDiCollectionData so it can be stored as a
            // Parcelable argument under COLLECTION_MODEL.
            putParcelable("COLLECTION_MODEL", CoDiCollectionData(qrModel))
        }
        activity.addFragmentWithSlideAnimation(
            SendCollectionQRFragment.newInstance().apply {
                arguments = bundle
            },
            SendCollectionQRFragment.tag,
            containerId
        )
    }

    override fun toConsultQr(containerId: Int) {
        activity.replaceFragmentAnimation(
            ConsultQrFragment.newInstance(),
            ConsultQrFragment.tag,
            containerId
        )
    }

    override fun showErrorScreen() {
        // A single-button dialog: there is no negative button, and accept only dismisses it
        // without navigating.
        activity.showSimpleDialog(
            activity.getString(R.string.codi_str_alert_name),
            activity.getString(R.string.general_error_service),
            activity.getString(R.string.btn_accept),
            textBtnNegative = null,
            listenerPositive = { dialogInterface, _ -> dialogInterface.dismiss() }
        )
    }
}
