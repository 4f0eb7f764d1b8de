/*
 * Collects a card number and a key, checks them, and hands a WelfareUser to the next screen of the
 * flow. The layout is inflated in onCreateView, click listeners are bound in onViewCreated, and a
 * card-number watcher is attached in onActivityCreated. Pressing continue runs validateInputs. On
 * success it stores the user and shows an alert whose accept button calls openBirthdayWelfare,
 * which passes that user to the host activity through WelfareListener. Analytics events are sent
 * when the screen shows, when continue is pressed, when the alert is requested and when it is
 * accepted.
 */
package ObmeVia.welfare

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import ObmeVia.welfare2.WelfareListener
import ObmeVia.welfare.HelpCurpDialogFragment as HelpDialogFragment
import kotlinx.android.synthetic.main.fragment_welfare_register_card.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import mx.com.dradatro.bancadigital.welfare.util.CardNumberFormatWatcher
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker
import mx.com.dradatro.bazdigitalmovil.R
import org.apache.commons.lang3.StringUtils

class RegisterCardWelfareFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onAttach by casting the host activity. If that cast throws, the failure is only
     * logged and this stays null, while openBirthdayWelfare dereferences it with !!.
     */
    private var navigator: WelfareListener? = null
    /**
     * Assigned only in submitRegistration after validation passes. The alert that leads to
     * openBirthdayWelfare is shown only after that assignment, which is what lets that method read
     * it with !!.
     */
    private var user: WelfareUser? = null

    /**
     * Shows the help dialog only when no fragment with the same tag is registered, so repeated
     * taps don't stack copies. executePendingTransactions commits the show at once, so a quick
     * second tap already finds the tag. Casting context assumes the host is a FragmentActivity.
     */
    private fun showHelpDialog() {
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        val fragmentVerifyTrustedNumberHelp = HelpDialogFragment.newInstance()
        fragmentVerifyTrustedNumberHelp.let {
            if (fragmentManager.findFragmentByTag(HelpDialogFragment.TAG) == null) {
                it.show(fragmentTransaction, HelpDialogFragment.TAG)
                fragmentManager.executePendingTransactions()
            }
        }
    }

    private fun submitRegistration() {
        // This event fires on every continue press, before validation and whatever its outcome.
        val analytics = WelfareAnalytics(context!!)
        analytics.trackEvent(
            WelfareTracker.WelfareEvent.ON_WELFARE_TAG_4,
            "rbn|registro|bcontinuar",
            "",
            "",
            ""
        )

        if (validateInputs()) {
            val cardNumber: String =
                edt_card_number.text.toString().replace(" ", "")
            val keyNumber = edt_key_number.text.toString().trim()
            user = WelfareUser(cardNumber, keyNumber)
            // Only the accept button gets a listener, so navigation waits for the user to accept
            // rather than happening here.
            Utils.showAlertDialog(
                activity!!,
                activity!!.resources.getString(R.string.welfare_dialog_title),
                activity!!.resources.getString(R.string.welfare_dialog_activate),
                activity!!.resources.getString(R.string.btn_accept),
                DialogInterface.OnClickListener { _, _ -> openBirthdayWelfare()},
                "",
                null, null
            )


            // Sent right after the alert is requested, before the user answers it.
            WelfareAnalytics(context!!).trackEvent(
                WelfareTracker.WelfareEvent.ON_WELFARE_TAG_5,
                "rbn|activacion|a",
                "",
                "",
                ""
            )
        }
    }

    /**
     * Runs from onViewCreated, so the synthetic views already exist. The screen-display event
     * therefore fires each time the view is recreated.
     */
    private fun bindClickListeners() {
        iv_close.setOnClickListener(this)
        button_continue.setOnClickListener(this)
        ic_back.setOnClickListener(this)
        image_help.setOnClickListener(this)

        val analytics = WelfareAnalytics(context!!)
        analytics.trackEvent(WelfareTracker.WelfareEvent.ON_WELFARE_TAG_3, "rbn|registro|p", "", "", "")
    }

    /**
     * Checks the card rules first and looks at the key only once the card passes. It returns false
     * at the first failing rule, so at most one view is queued in validationFields, and the
     * trailing also block focuses it.
     */
    private fun validateInputs(): Boolean {
        val validationFields: MutableList<View> = ArrayList()
        val drawableError = R.drawable.sds_corner_edittext_error
        val drawable = R.drawable.sds_corner_edittext

        return if (StringUtils.isEmpty(edt_card_number.text.toString())) {
            til_card_number.error = getString(R.string.num_card_null_welfare)
            // A themePosition of 0 selects the plain drawables and any other value selects the dark
            // variants. The same rule applies to every background set in this method.
            ly_card_number.background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) drawableError else R.drawable.sds_corner_edittext_error_dark
                )
            validationFields.add(til_card_number)
            false
        } else if (edt_card_number.text.toString().replace(" ", "").length < 16) {
            til_card_number.error = getString(R.string.num_card_error_welfare)
            ly_card_number.background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) drawableError else R.drawable.sds_corner_edittext_error_dark
                )
            validationFields.add(til_card_number)
            false
        } else if (edt_card_number.text.toString().replace(" ", "").substring(0,8) != getString(R.string.bin_one_welfare) && edt_card_number.text.toString().replace(" ", "").substring(0,8) != getString(R.string.bin_four_welfare)&& edt_card_number.text.toString().replace(" ", "").substring(0,8) != getString(R.string.bin_five_welfare)&& edt_card_number.text.toString().replace(" ", "").substring(0,8) != getString(R.string.bin_six_welfare)){
            til_card_number.error = getString(R.string.num_card_error_welfare)
            ly_card_number.background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) drawableError else R.drawable.sds_corner_edittext_error_dark
                )
            validationFields.add(til_card_number)
            false
        } else {
            // The card error is cleared only when every card rule passes. A failing card leaves
            // the key field's error and background as they were.
            til_card_number.error = null
            ly_card_number.background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) drawable else R.drawable.sds_corner_edittext_dark
                )

            if (StringUtils.isEmpty(edt_key_number.text)) {
                til_key_number.error = getString(R.string.key_null_welfare)
                ly_key_number.background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) drawableError else R.drawable.sds_corner_edittext_error_dark
                    )
                // Key failures queue the edit text itself for focus, whereas card failures queue
                // til_card_number.
                validationFields.add(edt_key_number)
                false
            } else if (edt_key_number.text.toString().length < 4) {
                til_key_number.error = getString(R.string.key_error_welfare)
                ly_key_number.background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) drawableError else R.drawable.sds_corner_edittext_error_dark
                    )
                validationFields.add(edt_key_number)
                false
            } else {
                til_key_number.error = null
                ly_key_number.background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) drawable else R.drawable.sds_corner_edittext_dark
                    )
                true
            }
        }.also {
            // Moves focus to the view that failed, if any.
            if (validationFields.size > 0) {
                validationFields[0].requestFocus()
            }
        }
    }

    /**
     * Pushes the next screen with the stored user under the tag string given here, then records
     * the accept event.
     */
    private fun openBirthdayWelfare() {
        navigator!!.showFragment(
            FragmentBirthdayWelfare.newInstance(user!!),
            "FragmentBirthdayWelfare"
        )

        val analytics = WelfareAnalytics(context!!)
        analytics.trackEvent(
            WelfareTracker.WelfareEvent.ON_WELFARE_TAG_6,
            "rbn|activacion|baceptar",
            "",
            "",
            ""
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Attached once the view exists, so it sees every later edit to the card field.
        val cardFormatWatcher = CardNumberFormatWatcher(edt_card_number)
        edt_card_number.addTextChangedListener(cardFormatWatcher)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            navigator = activity as WelfareListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(
                "FragmentRegisterCardWelfare",
                e.message,
                e.cause
            )
        }
    }

    override fun onClick(view: View?) {
        // Handles the four views bound in bindClickListeners. Back pops the fragment back stack,
        // while close finishes the whole activity.
        when (view!!.id) {
            R.id.button_continue -> submitRegistration()
            R.id.ic_back -> fragmentManager!!.popBackStack()
            R.id.image_help -> showHelpDialog()
            R.id.iv_close -> activity!!.finish()
        }
    }


    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_welfare_register_card, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Always reports the item as not handled.
        return consumeMenuItem()
    }

    override fun onPause() {
        super.onPause()
        // progressBar.tag acts as a flag. When it is set, progress is left at 30 and the flag is
        // cleared. Otherwise progress resets to 0.
        if (progressBar.tag == null) {
            progressBar.progress = 0
        } else {
            progressBar.progress = 30
            progressBar.tag = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The bar is animated only when the synthetic lookup found it.
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 4, 1, false, false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the status bar colour each time the view is created, before the listeners are
        // bound.
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )
        bindClickListeners()
    }

    private fun consumeMenuItem(): Boolean {
        // Returning false lets normal menu handling continue, so this fragment never consumes a
        // menu item.
        return false
    }

    companion object
}
