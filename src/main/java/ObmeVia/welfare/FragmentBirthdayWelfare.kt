/*
 * Collects a birth date in a sign-up flow and hands it on for the user passed in through the
 * fragment's arguments. The date typed as dd/MM/yyyy is checked for shape and converted to
 * yyyy-MM-dd. It is then sent to the presenter with the user's card number and nip. The presenter
 * answers through view callbacks: success stores personal data on the same user object and asks
 * the host activity to show the next fragment, while an error opens a dialog. onAttach must run
 * before any callback, since the `!!` uses of the user and navigator throw while they are null.
 */
package ObmeVia.welfare

import ObmeVia.presenter.BirthDatePresenter
import ObmeVia.input.DateTextWatcher
import ObmeVia.welfare2.WelfareListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_welfare_birthday.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import ObmeVia.welfare.WelfarePersonDataFragment as FragmentPersonDataWelfare
import mx.com.dradatro.bancadigital.welfare.presentation.view.SignUpConfirmWelfareView
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

class FragmentBirthdayWelfare : TiFragment<BirthDatePresenter, SignUpConfirmWelfareView>(), SignUpConfirmWelfareView, View.OnClickListener, TiView {

    companion object Factory {
        /**
         * The user is stored under "ARG_WELFARE_USER", the same key onAttach reads back, so both
         * keys must stay identical.
         */
        fun newInstance(user: WelfareUser): FragmentBirthdayWelfare {
            val birthdayWelfareFragment = FragmentBirthdayWelfare()
            val args = Bundle()
            args.putParcelable("ARG_WELFARE_USER", user)
            birthdayWelfareFragment.arguments = args
            return birthdayWelfareFragment
        }
    }

    /**
     * A stateless dialog listener that only dismisses the dialog; showError passes it as the
     * accept button's handler.
     */
    internal object DismissListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private var welfareUser: WelfareUser? = null
    private var navigator: WelfareListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement WelfareListener, the cast throws and is only
        // logged. The arguments are then never read, so both fields stay null and later `!!` calls
        // fail.
        try {
            navigator = activity as WelfareListener?
            arguments?.let {
                welfareUser = it.getParcelable("ARG_WELFARE_USER")
            }
        } catch (e: ClassCastException) {
            AppLogger.logException("FragmentBirthdayWelfare", e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welfare_birthday, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        bindClickListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs in onActivityCreated because it needs both the inflated edit text and a
        // non-null activity.
        DateTextWatcher(welfare_birthdate_edittext, this, activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindClickListeners() {
        ic_back.setOnClickListener(this)
        button_continue.setOnClickListener(this)
    }

    override fun providePresenter(): BirthDatePresenter {
        return BirthDatePresenter(context)
    }

    override fun showSignUpData(numberCard: String, firstName: String, fatherLastName: String, motherLastName: String,
                                birthDate: String, placeBirth: String, isFlowRegister: Boolean) {
        // The user object is changed in place, and that same instance is handed to the next
        // fragment.
        welfareUser!!.setPersonalData(firstName, fatherLastName, motherLastName, birthDate, placeBirth, isFlowRegister)
        navigator!!.showFragment(FragmentPersonDataWelfare.newInstance(welfareUser!!), "FragmentPersonDataWelfare")
    }

    /**
     * Starting progress is forwarded to the navigator's onFinish, and hideProgress below forwards
     * to onRetry.
     */
    override fun showProgress() {
        navigator!!.onFinish()
    }

    override fun hideProgress() {
        navigator!!.onRetry()
    }

    override fun showError(message: String) {
        Utils.showAlertDialog(context!!, getString(R.string.app_name), message,
                getString(R.string.btn_accept), DismissListener, "", null, null)
    }

    override fun onPause() {
        super.onPause()
        // The bar's tag acts as a one-shot flag. With no tag the bar is set to 30; with a tag it
        // is set to 50 and the tag is cleared, so the next pause shows 30 again unless the tag is
        // set anew.
        if (progressBar.tag == null) {
            progressBar.progress = 30
        } else {
            progressBar.progress = 50
            progressBar.tag = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The synthetic view lookup can return null once the view is gone, hence this check before
        // animating.
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 4, 2, false, false)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.button_continue -> submitBirthDate()
            // Back pops the fragment back stack rather than finishing the activity.
            R.id.ic_back -> fragmentManager!!.popBackStack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleMenuSelection()
    }

    private fun handleMenuSelection(): Boolean {
        // Returning false leaves every menu item unconsumed, so the activity or other fragments
        // may handle it.
        return false
    }

    private fun setupToolbar() {
        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)
        tv_title_bar.text = getText(R.string.str_data_person_title_toolbar)
        tv_subtitle_bar.text = getString(R.string.welfare_toolbar_birthday)
        val welfareAnalytics = WelfareAnalytics(context!!)
        welfareAnalytics.trackEvent(WelfareTracker.WelfareEvent.ON_WELFARE_TAG_7,
                "rbn|nacimiento|p", "", "", "")
    }

    private fun submitBirthDate() {
        if (validateBirthDate()) {
            var birthDate = ""
            // For example, "07/03/1990" becomes "1990-03-07". With lenient parsing off,
            // "31/02/1990" passes the regex but fails to parse. The exception is only printed, so
            // the presenter is still called with an empty birthDate.
            try {
                // Converts the dd/MM/yyyy input to yyyy-MM-dd
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
                val dateFormat2 = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
                dateFormat2.isLenient = false
                birthDate = dateFormat.format(dateFormat2.parse(welfare_birthdate_edittext.text.toString()))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Card number and nip come from the user read in onAttach, which must not be null
            // here.
            getPresenter().submitBirthDate(welfareUser!!.numberCard, welfareUser!!.nipCard, birthDate)
            val welfareAnalytics = WelfareAnalytics(context!!)
            welfareAnalytics.trackEvent(WelfareTracker.WelfareEvent.ON_WELFARE_TAG_8,
                    "rbn|nacimiento|bcontinuar", "", "", "")
        }
    }

    /**
     * Only the text's shape is checked, as two digits, two digits and four digits, so "99/99/2000"
     * passes here and is left to the parser. themePosition 0 selects the light drawables and any
     * other value the dark ones. A valid entry clears any earlier error.
     */
    private fun validateBirthDate(): Boolean {
        val focusViews = ArrayList<View>()
        var isValidate = true
        if (org.apache.commons.lang3.StringUtils.isEmpty(welfare_birthdate_edittext.text.toString())) {
            til_birth_date.error = getString(R.string.birthdate_welfare_null)
            ly_birth_date.background = ContextCompat.getDrawable(context!!,
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            focusViews.add(til_birth_date)
            isValidate = false
        } else {
            val birthdayDate = welfare_birthdate_edittext.text.toString()
            val dateRegex = "\\d{2}/\\d{2}/\\d{4}"
            if (!birthdayDate.matches(Regex(dateRegex))) {
                til_birth_date.error = getString(R.string.birthdate_welfare_error)
                ly_birth_date.background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                focusViews.add(til_birth_date)
                isValidate = false
            } else {
                til_birth_date.error = null
                ly_birth_date.background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
        }
        // With a single field, at most one view is collected, and focus moves to it so the error
        // message is visible.
        if (focusViews.isNotEmpty()) focusViews.first().requestFocus()
        return isValidate
    }
}
