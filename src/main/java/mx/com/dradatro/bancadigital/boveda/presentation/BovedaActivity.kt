/*
 * Picks one of several vault fragments from the channel of a BovedaDao read from the launching
 * intent and shows it in R.id.root_layout, or shows an update dialog when the channel is not
 * recognised. Each fragment gets a bundle from buildFragmentArgs that combines color resource IDs,
 * strings forwarded from the intent and the same DAO. When the awards fragment continues, the
 * email fragment is swapped in. Pressing back on any of the four entry fragments, or any callback
 * from the update dialog, finishes the activity with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.boveda.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.vault2.MonederoElectronicoFragment
import ObmeVia.vault2.VaultAwardsFragment
import ObmeVia.vault2.VaultCouponFragment
import ObmeVia.vault2.VaultEmailFragment
import ObmeVia.vault2.VaultTicketsFragment
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class BovedaActivity : AppCompatActivity(), VaultAwardsFragment.Listener {
    /**
     * Holds the DAO channel as an Int. It is set in onCreate before showProductFragment reads it
     * and stays 0 until then.
     */
    private var productType = 0

    private var bovedaDao: BovedaDao? = null


    /**
     * Companion objects of the fragment classes, used only for their newInstance factories and
     * their tags.
     */
    private val seguroFactory = VaultAwardsFragment
    private val confirmEmailFactory = VaultEmailFragment
    private val monederoFactory = MonederoElectronicoFragment
    private val boletosFactory = VaultTicketsFragment
    private val cuponeraFactory = VaultCouponFragment

    /**
     * The bundle from the awards fragment is enriched in place. The email fragment then goes onto
     * the back stack, so back from it pops to the awards fragment rather than finishing.
     */
    override fun onContinue(args: Bundle) {
        showFragment(confirmEmailFactory.newInstance(buildFragmentArgs(args)),  confirmEmailFactory.getTag())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyOnConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        setContentView(R.layout.activity_main)
        // The launching intent must carry a BovedaDao under "BOVEDA_DAO"; otherwise the next line
        // throws on the !!.
        bovedaDao = intent!!.getParcelableExtra("BOVEDA_DAO")
        productType = bovedaDao!!.channel.toInt()
        // After recreation the fragment manager restores the fragment it already had, so showing
        // it again would add a duplicate.
        if (savedInstanceState == null) {
            showProductFragment()
        }
    }

    /**
     * Mutates the given bundle and returns the same instance. The colors are resource IDs, not
     * resolved color ints. jsonData and TITLE_TOOLBAR are null when the intent lacks them.
     */
    fun buildFragmentArgs(bundle: Bundle): Bundle {
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB_DARK", R.color.sds_color_secondary_progress2)
        bundle.putString("jsonData", intent!!.getStringExtra("jsonData"))
        bundle.putString("TITLE_TOOLBAR", intent!!.getStringExtra("TITLE_TOOLBAR"))
        bundle.putParcelable("BOVEDA_DAO", bovedaDao)
        return bundle
    }

    private fun showProductFragment() {
        // A channel string of "3" becomes 3 and selects the monedero fragment. Channels 5 and 9,
        // negative values and values above 11 fall to the dialog branch.
        when (productType) {
            0 -> {
                showFragment(boletosFactory.newInstance(buildFragmentArgs(Bundle())), boletosFactory.TAG)
            }
            1,
            3, 4 -> {
                showFragment(monederoFactory.newInstance(buildFragmentArgs(Bundle())), monederoFactory.tag)
            }
            2 -> {
                showFragment(seguroFactory.newInstance(buildFragmentArgs(Bundle())), seguroFactory.getTag())
            }
            6, 7,
            8, 10, 11 -> {
                showFragment(cuponeraFactory.newInstance(buildFragmentArgs(Bundle())),cuponeraFactory.getTag())
            }
            else -> {
                showAlertDialog(false, getString(R.string.lbl_product_name), "Actualiza tu aplicación para recibir tu premio", "", true, "Aceptar", false, "")
            }
        }
    }

    /**
     * Every fragment, including the first, is added to the back stack under its tag. This is why
     * onBackPressed finishes explicitly instead of popping to an empty container.
     */
    fun showFragment(fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun showAlertDialog(error: Boolean, title: String?, msg: String?, dialogSubtitle: String?, primaryBtn: Boolean?, btnMsg1: String?, secondaryBtn: Boolean?, btnMsg2: String?) {
        // Every parameter is force-unwrapped, so a null argument throws here. Each of the three
        // callbacks sets RESULT_OK, finishes and then dismisses the dialog, so whichever one Utils
        // invokes ends the screen.
        Utils.showResultDialogInternal(supportFragmentManager, error, title!!, msg!!, dialogSubtitle!!, primaryBtn!!, btnMsg1!!, secondaryBtn!!, btnMsg2!!, object : DialogCallbacks {
            override fun onShow(dialogInterface: DialogInterface?) {
                setResult(RESULT_OK)
                finish()
                dialogInterface!!.dismiss()
            }

            override fun onStart(dialog: Dialog) {
                setResult(RESULT_OK)
                finish()
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog?) {
                setResult(RESULT_OK)
                finish()
                dialog!!.dismiss()
            }
        })
    }

    override fun onBackPressed() {
        // Only the four entry fragments finish the activity. Any other fragment in root_layout,
        // such as the email fragment, falls through to the normal pop.
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is VaultAwardsFragment || supportFragmentManager.findFragmentById(R.id.root_layout) is MonederoElectronicoFragment || supportFragmentManager.findFragmentById(R.id.root_layout) is VaultTicketsFragment
            || supportFragmentManager.findFragmentById(R.id.root_layout) is VaultCouponFragment) {
            this.setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
