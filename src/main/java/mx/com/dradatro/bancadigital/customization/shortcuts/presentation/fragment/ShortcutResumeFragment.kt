/*
 * Fills a shortcut summary screen from its arguments and lets the user pick the origin account
 * from a list. onViewCreated sets the title and button text, shows any ACCOUNT_ORIGIN already
 * passed, and wires the list to ShortcutItemClickListener. That listener stores the pick in the
 * fragment and in the hosting activity and rewrites the arguments with it. It then shows the
 * confirm button, refreshes the subtitle and slides the picker away. The other nested listeners
 * serve dialogs and ShortcutAdapter rows.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.animation.slideDownAndHide
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R.layout as Layouts
import mx.com.dradatro.bancadigital.customization.shortcuts.adapter.ShortcutAdapter
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.ResumenShortcutActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

class ShortcutResumeFragment : Fragment() {

    /** Origin account of the shortcut: ACCOUNT_ORIGIN from the arguments, then the one picked in the selector. */
    private var accountOrigin: AccountProduct? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(Layouts.fragment_airtime_resume, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(ViewIds.titlePb).text = args.getString("TOOLBAR_TITLE")
        view.findViewById<Button>(ViewIds.btn_resume).text = args.getString("BTN_DESC")
        // view is already set here, so applyAccountProduct does not return early and the subtitle
        // shows at once.
        args.getParcelable<AccountProduct>("ACCOUNT_ORIGIN")?.let { applyAccountProduct(it) }
        val accounts = view.findViewById<ListView>(ViewIds.lv_accounts_origin)
        accounts.onItemClickListener = ShortcutItemClickListener(accounts, this)
    }

    /**
     * Only stores the account; unlike applyAccountProduct it leaves the subtitle as it is.
     */
    fun setAccountOrigin(account: AccountProduct) {
        accountOrigin = account
    }

    /** Shows the chosen origin account (alias, else description) under the title. */
    fun applyAccountProduct(account: AccountProduct) {
        accountOrigin = account
        // When the view is gone the account is still stored, but no text changes.
        val subtitle = view?.findViewById<TextView>(ViewIds.tv_subtitle_bar) ?: return
        // isNullOrEmpty treats "" like null, so an alias of "" falls back to the description.
        subtitle.text = if (account.alias.isNullOrEmpty()) account.description else account.alias
        subtitle.visibility = View.VISIBLE
    }

    class ShortcutItemClickListener(private val listView: ListView, private val fragment: ShortcutResumeFragment) : AdapterView.OnItemClickListener {

        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // The list's adapter must hold AccountProduct items, or this cast throws.
            val selectedAccount = parent.getItemAtPosition(position) as AccountProduct
            // The host must be a ResumenShortcutActivity, because the next line casts to it.
            fragment.setAccountOrigin(selectedAccount)
            (fragment.activity as ResumenShortcutActivity).setOriginAccount(selectedAccount)
            val btnConfirm = fragment.requireView().findViewById<Button>(ViewIds.btn_resume)
            btnConfirm.visibility = View.VISIBLE
            // Only these six keys are kept, and any other argument is dropped. A recreated
            // fragment reads ACCOUNT_ORIGIN in onViewCreated and shows the picked account again.
            val args = Bundle().apply {
                putParcelable("ACCOUNT_ORIGIN", selectedAccount)
                putString("TOOLBAR_TITLE", fragment.requireArguments().getString("TOOLBAR_TITLE"))
                putString("BTN_DESC", fragment.requireArguments().getString("BTN_DESC"))
                putString("ID_FLOW", fragment.requireArguments().getString("ID_FLOW"))
                putString("STR_REQUEST", fragment.requireArguments().getString("STR_REQUEST"))
                putParcelableArrayList("LIST_RESUME", fragment.requireArguments().getParcelableArrayList<ClsShortcutsList>("LIST_RESUME"))
            }
            fragment.arguments = args
            // Handler() posts on the current thread's looper, so the subtitle changes 300 ms later
            // while the slide below starts right away.
            Handler().postDelayed({
                fragment.applyAccountProduct(selectedAccount)
            }, 300)
            val selectAccount = fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_select_account)
            selectAccount.slideDownAndHide(listView.context)
        }
    }


/**
 * Closes the dialog whichever button was pressed.
 */
object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Shows the amount container and hides the concept, description and edit views; nothing here
     * shows them again. The holder must be a ShortcutAdapter.ItemViewHolder, or the cast throws.
     */
    class SubtitleToggleClickListener(private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            val viewHolder = holder as ShortcutAdapter.ItemViewHolder
            viewHolder.subtitleOneAmountContainer.visibility = View.VISIBLE
            viewHolder.subtitleOneConcept.visibility = View.GONE
            viewHolder.subtitleTwoConcept.visibility = View.GONE
            viewHolder.subtitleOneDesc.visibility = View.GONE
            viewHolder.editFragment.visibility = View.GONE
        }
    }

    /**
     * On IME "next" it moves focus to the second description field with the cursor after its last
     * character, and returns true to consume the action. Any other action returns false and gets
     * default handling.
     */
    class EditorActionFocusListener(private val holder: RecyclerView.ViewHolder) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                val viewHolder = holder as ShortcutAdapter.ItemViewHolder
                viewHolder.subtitleTwoDescEdit.requestFocus()
                viewHolder.subtitleTwoDescEdit.setSelection(viewHolder.subtitleTwoDescEdit.text.length)
                return true
            }
            return false
        }
    }

}
