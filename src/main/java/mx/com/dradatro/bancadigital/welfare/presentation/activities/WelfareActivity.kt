/*
 * Hosts the welfare sign-up screens as fragments swapped into R.id.root_layout and answers their
 * callbacks through WelfareListener, CreateNipListener and SetupNipListener. onCreate shows
 * WelfareStartFragment on a fresh launch, and after that the fragments drive navigation through
 * showFragment. The NIP path runs onNipEntered to a ConfirmNipFragment, then onNipSetupDone to
 * SignUpDataSuccessFragment. Both NIP callbacks read the WelfareUser stored by onUserLoaded, so
 * that callback must come first. onRetry and onFinish share one loadingDialog reference, and
 * onBackPressed decides, by the visible fragment, whether Back exits, is ignored or pops the
 * stack.
 */
package mx.com.dradatro.bancadigital.welfare.presentation.activities

import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.ConfirmNipFragment.SetupNipListener
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.confirmnip2.CreateNipFragment.CreateNipListener
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.welfare.SignUpDataSuccessFragment
import ObmeVia.welfare.WelfareStartFragment
import ObmeVia.welfare.WelfareSuccessFragment
import ObmeVia.welfare2.WelfareListener
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import mx.com.dradatro.bazdigitalmovil.R

class WelfareActivity : LocationPermissionActivity(), WelfareListener, CreateNipListener, SetupNipListener {

    /**
     * Set only by onUserLoaded and not kept in the saved instance state, so after recreation it
     * stays null until onUserLoaded runs again; the !! reads below throw until then.
     */
    private var welfareUser: WelfareUser? = null
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onUserLoaded(user: WelfareUser) {
        welfareUser = user
    }

    override fun onNipEntered(nip: String) {
        welfareUser!!.setNip(nip, true)
        // Assigning arguments replaces any Bundle that newInstance may have set, so the fragment
        // sees only IS_WELFARE and the NIP under nipArgKey.
        val confirmNipFragment = ConfirmNipFragment.newInstance(nip).apply {
            arguments = Bundle().apply {
                putBoolean("IS_WELFARE", true)
                putString(ConfirmNipFragment.nipArgKey, nip)
            }
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, confirmNipFragment, ConfirmNipFragment.TAG)
            .addToBackStack(ConfirmNipFragment.TAG)
            .commit()
    }

    override fun onNipSetupDone() {
        showFragment(SignUpDataSuccessFragment.newInstance(welfareUser!!), "FragmentSignUpDataSuccessWelfare")
    }

    override fun onRetry() {
        // The old dialog is dismissed before the reference is replaced, so only one loading dialog
        // is tracked at a time.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(supportFragmentManager, null)
    }

    override fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun onFinish() {
        loadingDialog?.dismiss()
    }

    /**
     * WelfareStartFragment is itself on the back stack, so super would pop it and leave
     * root_layout empty; finish() exits instead. The three fragments in the middle branch swallow
     * Back, and any other fragment, such as ConfirmNipFragment, pops back.
     */
    override fun onBackPressed() {
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is WelfareStartFragment -> {
                finish()
            }
            is CreateNipFragment, is SignUpDataSuccessFragment, is WelfareSuccessFragment -> {
            }
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setUp(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColorWithIcons(this,R.color.notification_bar_dark_green,0)
        // On recreation the FragmentManager restores its own fragments, so adding the start
        // fragment again would stack a duplicate.
        if(savedInstanceState==null){
            showFragment(WelfareStartFragment(), WelfareStartFragment.tag)
        }
    }


}
