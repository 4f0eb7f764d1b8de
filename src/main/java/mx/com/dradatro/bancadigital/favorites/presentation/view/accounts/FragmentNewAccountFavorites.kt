/*
 * Lets the user type a card or CLABE number, formatted as groups of four digits, and sends the
 * digits to CardLookupPresenter for lookup. The user starts a lookup with the continue button or
 * the keyboard's next action, and only after the accountNumberValid check passes. The fragment
 * implements CardLookupView, whose methods show a loading dialog, an error dialog or a notice, or
 * pass a lookup result to the host activity. onAttach stores the host as resultView, and
 * showCardInfo forwards results through it.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendaccounts.CardLookupPresenter
import ObmeVia.sendmoney.view.CardLookupView

import kotlinx.android.synthetic.main.fragment_send_new_account.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class FragmentNewAccountFavorites : TiFragment<CardLookupPresenter, CardLookupView>(), CardLookupView {


    /**
     * Holds only the most recently shown loading dialog; hiding dismisses this reference.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Stays null when the host activity does not implement the interface, and then showCardInfo
     * silently drops results.
     */
    private var resultView: NewAccountResultFavoritesView? = null

    /**
     * A new instance starts with an empty lastText, so its state belongs to the one field it is
     * attached to.
     */
    class CardNumberFormatter : TextWatcher  {

        private var lastText = ""

        /**
         * The replace call at the end fires this method again, and the equality check against
         * lastText ends that second pass. For example, typing "123456789" gives "1234 5678 9".
         */
        override fun afterTextChanged(s: Editable) {
            // Comparing against lastText, not the raw digits, lets an already formatted text pass
            // through unchanged.
            if (s.toString() == lastText) return

            // Strip every non-digit character before formatting
            val cleanStr = s.toString().replace("[^\\d]".toRegex(), "")
            val cleanLength = cleanStr.length

            // Reformat only up to eighteen digits; longer input falls back to the last formatted text
            if (cleanLength <= 18) {
                // Build the formatted string
                val formattedStringBuilder = StringBuilder()
                for (idx in cleanStr.indices) {
                    if (idx % 4 == 0 && idx > 0) {
                        formattedStringBuilder.append(" ")
                    }
                    formattedStringBuilder.append(cleanStr[idx])
                }
                val formattedString = formattedStringBuilder.toString()
                // With 19 or more digits this assignment is skipped, so the previous formatting is
                // written back and the extra digit is dropped. If the first input already exceeds
                // 18 digits, lastText is still empty and the field is cleared.
                lastText = formattedString

                // Editable.replace runs the text's input filters, and removing them keeps a filter
                // from trimming or rejecting the formatted text.
                val nullFilter = arrayOf<InputFilter>()
                // Remove all input filters
                s.filters = nullFilter
            }

            // Replace all content with the formatted string
            s.replace(0, s.length, lastText, 0, lastText.length)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Not used
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Not used
        }

    }

    // Accepted lengths are 14, 16 or 18 digits
    private val accountNumberValid: Boolean get() {
        // Spaces added by CardNumberFormatter are removed so only the digits are counted. Reading
        // this property also restyles the field, so every check updates the error state as a side
        // effect.
        val cardNumber = edt_number_account!!.text!!.toString().replace(" ", "")

        if (cardNumber.length == 14) {
            ll_number_account.setBackgroundResource(
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                else R.drawable.sds_corner_edittext_dark
            )
            til_number_account.error = null
            return true
        }

        if (cardNumber.length == 16 || cardNumber.length == 18) {
            ll_number_account.setBackgroundResource(
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                else R.drawable.sds_corner_edittext_dark
            )
            til_number_account.error = null
            return true
        }

        ll_number_account.setBackgroundResource(
            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
            else R.drawable.sds_corner_edittext_error_dark
        )
        // Lengths such as 15 or 17 reach this point, which sets the error style and message.
        til_number_account.error = "Intenta con clabe  o tarjeta"
        return false
    }


        /**
         * The host activity must implement NewAccountResultFavoritesView. Otherwise the cast
         * throws, the exception is logged under TAG, and resultView is left null.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            try {
                resultView = activity as NewAccountResultFavoritesView
            } catch (ex: Exception) {
                AppLogger.logException(TAG, ex.message, ex.cause)
            }
        }

    override fun providePresenter(): CardLookupPresenter  =  CardLookupPresenter(requireContext())

    override fun showCardError(message: String) {
        Utils.showDialog(
            fragmentManager!!,
            false,
            getString(R.string.lbl_title_general_error),
            message,
            "", true,
            getString(R.string.btn_accept), false, "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    activity?.finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    activity?.finish()
                }
            })
    }

    override fun showCardInfo(responseGetCommission: ConsultaTarjetaResopnseModel) {
        resultView?.showCommission(responseGetCommission)
    }

    /**
     * Dismissing with state loss allowed lets the dialog be hidden after the fragment's state is
     * saved. Any exception from the dismissal is swallowed.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressDialog = LoadingDialogFragment.showLoading(fragmentManager!!)
        } else try {
            progressDialog?.dismissAllowingStateLoss()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows an alert with an empty title and a single accept button.
     */
    override fun showNotice(msg: String) {
        Utils.showAlertDialog(
            context!!,
            "",
            msg,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_new_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // The keyboard is hidden explicitly only below API 23, before the activity finishes.
        iv_close.setOnClickListener{

            if (Build.VERSION.SDK_INT < 23) {
                KeyboardUtils.hideKeyboard(activity!!)
            }

            activity!!.finish()
        }
        // The formatter must be attached before the user types, because the button and IME
        // handlers strip only spaces.
        edt_number_account.addTextChangedListener(CardNumberFormatter())

        // An invalid length only shows the error styling; the presenter is not called.
        btn_continue.setOnClickListener{
            if (accountNumberValid) {
                val cleanStr = edt_number_account!!.text.toString().replace(" ", "")
                getPresenter()!!.lookupCard(cleanStr)
            }
        }

        // Only the next action is consumed. The keyboard is hidden before validation, so it closes
        // even when the number is rejected.
        edt_number_account.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {

                KeyboardUtils.hideKeyboard(activity!!)

                if (accountNumberValid) {
                    val cleanStr = edt_number_account!!.text.toString().replace(" ", "")
                    getPresenter()!!.lookupCard(cleanStr)
                }
                true
            } else {
                false
            }
        }

        // Touching the field clears the error text and restores the normal theme background. The
        // event is then passed to the view's own onTouchEvent, so caret placement and focus still
        // work, and that result is returned.
        edt_number_account.setOnTouchListener(OnTouchListener { v, event ->

            til_number_account.error = null
            ll_number_account.background = ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                else R.drawable.sds_corner_edittext_dark
            )
            v?.onTouchEvent(event) ?: true
        })

        constraint_container_send_new_separator.visibility = View.INVISIBLE

        incl_btn_action_gen_choose_cell_phone.visibility = View.GONE
    }

    /**
     * The close icon and title colors are set for every theme. Only the status bar and toolbar
     * background depend on themePosition.
     */
    private fun setupToolbar() {
        // The toolbar colors change only for themePosition zero, so the inner check always picks
        // sds_color_primary.
        if (BadApplication.themePosition == 0) {
            Utils.setStatusBarColor(activity!!, R.color.sds_color_primary_statusbar1, 0)
            ll_toolbar_person.background = ContextCompat.getDrawable(context!!,
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)
        }
        with(iv_close) {
            setImageResource(R.drawable.ic_close_light_btn)
            setColorFilter(ContextCompat.getColor(this@FragmentNewAccountFavorites.context!!, R.color.sds_color_background3))
        }
        with(tv_title_bar) {
            text = "Nueva cuenta"
            setTextColor(ContextCompat.getColor(this@FragmentNewAccountFavorites.context!!, R.color.sds_color_background3))
        }
        tv_subtitle_bar.visibility = View.GONE
    }

    /**
     * The host activity implements this interface to receive the lookup result forwarded by
     * showCardInfo.
     */
    interface NewAccountResultFavoritesView {
        fun showCommission(getCommissionModel: ConsultaTarjetaResopnseModel)
    }

    companion object {
        val TAG = FragmentNewAccountFavorites::class.java.canonicalName

        /**
         * Takes no arguments, because all state is built in onViewCreated.
         */
        fun createInstance(): FragmentNewAccountFavorites {
            return FragmentNewAccountFavorites()
        }
    }
}
