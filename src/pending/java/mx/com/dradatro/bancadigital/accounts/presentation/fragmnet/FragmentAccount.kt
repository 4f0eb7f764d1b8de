package mx.com.dradatro.bancadigital.accounts.presentation.fragmnet

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.viewpager.widget.ViewPager
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.shortcuts.ShortcutsActivity
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsAnalytics
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsTracker
import mx.com.dradatro.bancadigital.profile.profileuser.ProfileUserActivity
import ObmeVia.holder.CachedValueHolder

class FragmentAccount : BaseAbstractFragment<AccountsContract.View, AccountsContract.Presenter?>(), DrawableClickListener, AccountsContract.View {

    private class ProfileAction internal constructor(private val listener: ProfileClickListener) : () -> Unit {
        private fun openProfileUser() {
            val intent = Intent(listener.account.getContext(), ProfileUserActivity::class.java)
            // The result arrives at the activity, not this fragment, under request code 2.
            listener.account.requireActivity().startActivityForResult(intent, 2)
        }

        override fun invoke() {
            openProfileUser()
        }
    }

    private class ShortcutsAction internal constructor(private val listener: ShortcutsClickListener) : () -> Unit {
        private fun openShortcuts() {
            val accountFragment: FragmentAccount = listener.account
            val requireActivity = accountFragment.requireActivity()
            val intent = Intent(requireActivity, ShortcutsActivity::class.java)
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult under request code 555.
            accountFragment.startActivityForResult(intent, 555)
            // The analytics event is sent after the launch call and only once the security check
            // has let the action run.
            ShortcutsAnalytics(listener.account.requireContext()).trackShortcutEvent(ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_1)
        }

        override fun invoke() {
            openShortcuts()
        }
    }

    private class ProfileClickListener internal constructor(account: FragmentAccount) : View.OnClickListener {
        val account: FragmentAccount
        override fun onClick(view: View?) {
            // The profile screen opens only through Utils.runWithSecurityCheck, which receives the
            // action to run.
            Utils.runWithSecurityCheck(account.requireContext(), action = ProfileAction(this))
        }

        init {
            this.account = account
        }
    }

    private class ShortcutsClickListener internal constructor(account: FragmentAccount) : View.OnClickListener {
        val account: FragmentAccount
        override fun onClick(view: View?) {
            // Throws if the fragment's preferences are null; nothing further runs in that case.
            val preferences: SharedPreferences? = account.preferences
            val editor: SharedPreferences.Editor? = preferences!!.edit()
            // Writes 3 under "ViewToolTipOperations22" on every tap, whether or not the security
            // check later passes.
            editor!!.putInt("ViewToolTipOperations22", 3)
            editor.apply()
            // The cached value and the preference are both set before the security check, so they
            // stay set even if the shortcuts screen never opens.
            CachedValueHolder.setValue("AD")
            Utils.runWithSecurityCheck(account.requireContext(), action = ShortcutsAction(this))
        }

        init {
            this.account = account
        }
    }

    /**
     * Every callback is empty, so attaching this listener has no effect on paging.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Matches either of two exact descriptions; both end in an underscore and comparison is
     * case-sensitive.
     */
    class IsSendPhoneOrAccountButton : (ItemButtonUbication) -> Boolean {
        override operator fun invoke(it: ItemButtonUbication): Boolean {
            return (it.getDescription() == "menu_send_phone_" || it.getDescription() == "menu_send_account_")
        }
    }

    class IsSendMoneyButton : (ItemButtonUbication) -> Boolean {
        override operator fun invoke(it: ItemButtonUbication): Boolean {
            return it.getDescription() == "menu_send_money"
        }
    }
}
