/*
 * Lets the user pick up to five contacts to request money from, then hands the picks to the host
 * activity. The presenter fills allContacts through showDestinations, and the adapter calls
 * notifyResult on each tap. That method flips the item's selected flag, updates the counter, and
 * switches the list between all contacts and just the five picked. A search bar filters the
 * adapter by typed or spoken text. The send button copies the selected items into selectedContacts
 * and sends their ids to the presenter's searchByPhones, and showContacts later passes that copy,
 * with the phones it receives, to the activity's SelectionListener.
 */
package ObmeVia.contactrequest

import ObmeVia.callback.ScreenGuard
import ObmeVia.callback2.DestinationsAdapter as ContactsAdapter
import ObmeVia.callback2.ResponseListener
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.requestmoney.RequestMoneyPresenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.fragment_contact_request_money.view.*

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyView
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhonesRequest
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class ContactsRequestMoneyFragment : TiFragment<RequestMoneyPresenter, ContactsRequestMoneyView>(), ContactsRequestMoneyView,
    ResponseListener, ScreenGuard {
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set in onAttach from the host activity, and stays null if the activity does not implement
     * SelectionListener; showContacts dereferences it with !!.
     */
    private var selectionListener: SelectionListener? = null
    /**
     * Replaced whenever the list switches between all contacts and the five-only view, so search
     * filtering always acts on whichever list is on screen.
     */
    private var adapter: ContactsAdapter? = null
    /**
     * Must match the check in onActivityResult, or speech results are ignored.
     */
    private val speechRequestCode = 1
    /**
     * A val, so every adapter built over it in this file shares the one list that showDestinations
     * refills; the selected flag on each item is the only record of the selection.
     */
    private val allContacts = arrayListOf<ClsItemsDestination>()
    /**
     * Rebuilt from the selected flags on each send-button tap and kept until showContacts forwards
     * it.
     */
    private var selectedContacts = arrayListOf<ClsItemsDestination>()

    interface SelectionListener {
        fun onContactsSelected(selected: ArrayList<ClsItemsDestination>, phones: ArrayList<String>)
    }

    private fun setSendButtonVisible(visible: Boolean) {
        if (visible) requireView().fabRequestMoney.show()
        else requireView().fabRequestMoney.hide()
    }

    /**
     * The adapter reports a tap by title and phone; single() needs exactly one matching item in
     * allContacts. Example: picking a fifth contact swaps in a five-item adapter, and deselecting
     * one of those five leaves four selected while the adapter still shows five with search
     * hidden, so the else-if branch restores the full list.
     */
    override fun notifyResult(title: String, phone: String) {
        val destination = allContacts.single { it.title == title && it.subtitleOne == phone }
        destination.selected = !destination.selected!!
        val list = arrayListOf<ClsItemsDestination>()
        for (index in 0 until allContacts.size) {
            if (allContacts[index].selected!!) {
                list.add(allContacts[index])
            }
        }
        if (list.size > 0) {
            requireView().tv_header_cont.text = "Num. contactos: ${list.size}"
            requireView().tv_header_cont.visibility = View.VISIBLE
        } else {
            requireView().tv_header_cont.visibility = View.GONE
        }
        // At five selected contacts only those are listed and the search button is hidden
        if (list.size == 5) {
            // Builds the adapter over the new five-item list, not allContacts, so later filtering
            // only searches these five.
            adapter = ContactsAdapter(this, context!!, list)
            requireView().recycler_view_my_contacts.adapter = adapter
            adapter!!.notifyDataSetChanged()
            requireView().btn_search_actual_step.visibility = View.INVISIBLE
            if (requireView().ll_toolbar_search_v2.visibility == View.VISIBLE) {
                // Clicking the close icon runs dismiss(), which resets the filter and hides the
                // search bar, so the five-only list is not left under an open search.
                requireView().ivCloseSearch.performClick()
                requireView().edt_search_v2.setText("")
            }
            setSendButtonVisible(list.size > 0)
        } else if (requireView().recycler_view_my_contacts.adapter!!.itemCount == 5 && requireView().btn_search_actual_step.visibility == View.INVISIBLE) {
            adapter = ContactsAdapter(this, context!!, allContacts)
            requireView().recycler_view_my_contacts.adapter = adapter
            adapter!!.notifyDataSetChanged()
            requireView().btn_search_actual_step.visibility = View.VISIBLE
            if (requireView().ll_toolbar_search_v2.visibility == View.VISIBLE) {
                requireView().ivCloseSearch.performClick()
                requireView().edt_search_v2.setText("")
            }
            setSendButtonVisible(list.size > 0)
        } else {
            setSendButtonVisible(list.size > 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The whole block is skipped when recognition was cancelled or returned no data.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK && null != data) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            var cadena = result?.get(0)
            // A spoken number comes back with spaces; removing them only when the rest is digits
            // lets "55 12 34" match as "551234" while names keep their spaces.
            if (TextUtils.isDigitsOnly(cadena?.replace(" ", ""))) {
                cadena = cadena?.replace(" ", "")
            }
            // Setting the text fires the TextWatcher, so the list is filtered by the spoken text.
            requireView().edt_search_v2.setText(cadena?.let { Utils.removeAccents(it) })
            requireView().edt_search_v2.setSelection(requireView().edt_search_v2.text.length)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a SelectionListener only produces a logged exception here.
            selectionListener = activity as SelectionListener?
        } catch (ex: ClassCastException) {
            AppLogger.logException(LOG_TAG, ex.message, ex.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_request_money, container, false)
    }

    /**
     * Called from the search close icon and from notifyResult; it clears the filter before the
     * search bar is hidden.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(activity!!, requireView().edt_search_v2)
        adapter!!.filter.filter("")
        // The layout changes wait 100 ms, after the keyboard hide and filter reset have been
        // issued; they are skipped if the view is gone by then.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            requireView().ll_top_content.visibility = RecyclerView.VISIBLE
            requireView().ll_toolbar_search_v2.visibility = RecyclerView.GONE
            // Keeps the search button hidden while the five-only list is showing, matching
            // notifyResult.
            requireView().btn_search_actual_step.visibility =
                if (requireView().recycler_view_my_contacts.adapter!!.itemCount == 5) RecyclerView.INVISIBLE else RecyclerView.VISIBLE
        }, 100)
    }

    override fun isAllowed(): Boolean {
        // Reports true only while the search bar is open.
        return requireView().ll_toolbar_search_v2.visibility == View.VISIBLE
    }

    override fun showMessage(msgError: String) {

    }

    override fun showView(displayView: ContactsRequestMoneyView.DisplayView) {
        when (displayView) {
            ContactsRequestMoneyView.DisplayView.LOADING_VIEW -> {
                // Any earlier dialog is dismissed first, so repeated loading calls never stack
                // dialogs.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
            ContactsRequestMoneyView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        // The bar is looked up through the nullable view, and the animation is skipped if it is
        // not found.
        if(progressBar != null) {
            Utils.animateProgress(progressBar, 4, 1, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        // The background colour depends on whether themePosition is zero.
        requireView().rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                when (BadApplication.themePosition) {
                    0 -> R.color.sds_color_secondary2
                    else -> R.color.sds_color_navbar_dark
                }
            )
        )
        val progressBar = view.progressBar
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        // Closing finishes the whole host activity, not just this fragment.
        requireView().ivClose.setOnClickListener {
            activity!!.finish()
        }
        requireView().recycler_view_my_contacts.setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().recycler_view_my_contacts.layoutManager = linearLayoutManager
        requireView().tv_title_bar.text = "Cobrar a mis contactos"
        requireView().tv_subtitle_bar.visibility = View.GONE
        requireView().ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        requireView().txt_title_actual_step.text = "1. ¿A quién le cobras?"
        requireView().edt_search_v2.setHint("Nombre, No. celular")
        requireView().last_step_layout.visibility = View.GONE
        // Without an item animator, swapping adapters in notifyResult redraws the list at once.
        requireView().recycler_view_my_contacts.setItemAnimator(null)
        //FIRST STEP ---------------
        requireView().btn_search_actual_step.setOnClickListener {
            requireView().ll_top_content.visibility = View.GONE
            requireView().ll_toolbar_search_v2.visibility = View.VISIBLE
            requireView().btn_search_actual_step.visibility = View.INVISIBLE
            requireView().edt_search_v2.requestFocus()
            requireView().edt_search_v2.setText("")
            KeyboardUtils.showKeyboard(requireView().edt_search_v2)
        }
        requireView().ivCloseSearch.setOnClickListener {
            dismiss()
        }
        requireView().ivMicrophone.setImageResource(R.drawable.sds_icons_microphone)
        requireView().ivMicrophone.setOnClickListener {
            // The icon doubles as a clear button: speech input starts only while the field is
            // empty, and otherwise the field and the filter are cleared.
            if (requireView().edt_search_v2.getText().toString().length == 0) {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-MX")
                try {
                    // The result arrives in onActivityResult under speechRequestCode.
                    startActivityForResult(intent, speechRequestCode)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        context, "Tú dispositivo no soporta el reconocimiento por voz",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                requireView().edt_search_v2.setText("")
                adapter!!.filter.filter("")
            }
        }
        requireView().edt_search_v2.addTextChangedListener(object : TextWatcher {
            // Each edit refilters the adapter and swaps the microphone icon for a close icon while
            // there is text.
            override fun afterTextChanged(s: Editable) {
                requireView().ivMicrophone.setImageResource(
                    if (s.toString().isEmpty()) R.drawable.sds_icons_microphone
                    else R.drawable.ic_close_light_btn
                )
                adapter!!.filter.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        requireView().fabRequestMoney.setOnClickListener {
            val list = arrayListOf<String>()
            // A fresh list each tap, so contacts deselected since the last tap are not carried
            // over.
            selectedContacts = arrayListOf()
            for (index in 0 until allContacts.size) {
                if (allContacts[index].selected!!) {
                    selectedContacts.add(allContacts[index])
                    // The ids collected here are sent to searchByPhones as the phone numbers.
                    list.add(allContacts[index].id!!)
                }
            }
            getPresenter()!!.searchByPhones(SearchByPhonesRequest().setCountryCode("52").setCellPhones(list))
        }
        // Only when no contacts are loaded yet is a fresh adapter built and permission requested;
        // a recreated view reuses the existing adapter and list.
        if (allContacts.size == 0) {
            adapter = ContactsAdapter(this, context!!, allContacts)
            getPresenter()!!.requestContactsPermission()
        }
        requireView().tv_header_cont.visibility = View.GONE
        // When the reused adapter holds more than one item, the header shows the count from the
        // last send and the send button is shown.
        if ((adapter?.itemCount ?: 0) > 1) {
            requireView().tv_header_cont.text = "Num. contactos: ${selectedContacts.size}"
            requireView().tv_header_cont.visibility = View.VISIBLE
            setSendButtonVisible(true)
        }
        requireView().recycler_view_my_contacts.adapter = adapter
        // Hides the search button if the reused adapter is the five-only list.
        requireView().btn_search_actual_step.visibility =
            if (adapter!!.itemCount == 5) View.INVISIBLE
            else RecyclerView.VISIBLE
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showContacts(objects: List<String>) {
        // Copied into an ArrayList because the listener takes an ArrayList.
        val phones = arrayListOf<String>()
        phones.addAll(objects)
        // Passes the selection copied at the last send-button tap together with the phones the
        // presenter returned.
        selectionListener!!.onContactsSelected(selectedContacts, phones)
        requireView().edt_search_v2.setText("")
    }

    override fun showDestinations(objects: ArrayList<ClsItemsDestination>) {
        // The contents are replaced in place, so the adapter built over allContacts in
        // onViewCreated sees the new items after notifyDataSetChanged.
        allContacts.clear()
        allContacts.addAll(objects)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Called by the ThirtyInch base class, which passes this fragment to the presenter as its
     * view.
     */
    override fun providePresenter() = RequestMoneyPresenter(context, this)

    companion object {
        // Also used as the log tag when the host cast fails in onAttach.
        val LOG_TAG = ContactsRequestMoneyFragment::class.java.canonicalName
        fun getTagName(): String {
            return LOG_TAG
        }
    }
}
