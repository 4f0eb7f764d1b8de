/*
 * Shows the stored CoDi collection messages as a searchable list, driven by a ThirtyInch
 * presenter. When its view is created, it either removes one charge named in its arguments from
 * the list held by CoDiConsultsActivity, or it reads every message from Realm, deletes the expired
 * ones, parses the rest and asks the presenter to submit those that need details. The presenter
 * replies through showChargeDetail, which decrypts the reply and merges it into items, the rows
 * shown by the adapter and copied back to the activity. Every change to items ends in
 * setupRecyclerView, which rebuilds the adapter and toggles the empty state, while a text watcher
 * filters the adapter as the user types.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.textfield.TextInputLayout
import io.realm.Realm
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesQuery
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.CoDiConsultsActivity
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.presenter.ConsultChargePresenter
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.view.ConsultChargeView
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1
import ObmeVia.adapter.ConsultChargeAdapter
import net.grandcentrix.thirtyinch.TiFragment
import org.json.JSONArray
import org.json.JSONException
import java.lang.reflect.InvocationTargetException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Implements ConsultChargeView so the presenter can toggle the loading dialog and deliver
 * decrypted charge details back here.
 */
class ConsultChargeFragment : TiFragment<ConsultChargePresenter, ConsultChargeView>(), ConsultChargeView {

    /**
     * Set only when the host context implements ConsultChargeListener; otherwise item taps report
     * nothing.
     */
    private var listener: ConsultChargeListener? = null

    /**
     * Starts as an empty model and is replaced when the presenter's getLocalData callback runs;
     * its operation id and source account feed parsing, the decryption key and the adapter.
     */
    private var session: CoDiDataLocalModel2 = CoDiDataLocalModel2()

    private var progressDialog: LoadingDialogFragment? = null


    /**
     * Every parsed, unexpired message from the last Realm load, whether shown or not; items holds
     * only the displayed rows.
     */
    private val charges = mutableListOf<CoDiProcessingResultModel>()

    /**
     * Displayed rows; replaced by the activity's list when a removal arrives in the arguments, and
     * reassigned to a new list on each Realm load.
     */
    private var items = mutableListOf<CoDiProcessingResultModel>()

    private var noSelection = -20

    /**
     * Recreated by every setupRecyclerView call, so the search watcher always filters the latest
     * adapter.
     */
    private lateinit var adapter: ConsultChargeAdapter

    companion object {
        fun newInstance(): ConsultChargeFragment {
            return ConsultChargeFragment()
        }
    }

    /**
     * Function to parse realm charges into ProcessingResultModel
     */
    private fun addConvertedCharges(chargeList: List<CoDiQrMessagesModel>) {
        // Appends without clearing; loadRealmMessages clears charges first so repeated loads don't
        // duplicate entries.
        for (item in chargeList) {
            // The message timestamp, the session operation id and source account, and the raw
            // message text together produce one result model.
            val model = CoDiNotificationParser()
                .parseQrResult(item.getTimestampValue(), session.getOperationId(), session.getSourceAccount(), item.getMessageText())
            charges.add(model)
        }
    }

    /**
     * Function to Implement the empty state show when you don't have any items on the recycler
     */
    private fun updateEmptyState() {
        // With no items the search bar is hidden and the empty illustration and animation are
        // shown; themePosition 0 picks the light assets, any other value the dark ones.
        if (items.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.til_search_movement).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.iv_bell).apply {
                setImageResource(
                    if (BadApplication.themePosition == 0) R.drawable.img_collection_empty
                    else R.drawable.img_collection_empty_dark)
                visibility = View.VISIBLE
            }

            requireView().findViewById<TextView>(ViewIds.tv_bell_txt).visibility = View.VISIBLE

            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).apply {
                visibility = View.VISIBLE
                imageAssetsFolder = "assets/"
                setAnimation(
                    if (BadApplication.themePosition == 0) "clouds.json"
                    else "clouds_dark.json")
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        } else {
            //Reset empty states
            requireView().findViewById<TextInputLayout>(ViewIds.til_search_movement).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.iv_bell).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_bell_txt).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Function used to load realm data when there are messages
     */
    private fun loadRealmMessages() {
        // The Realm instance is closed as soon as subscribe returns, at the end of this method.
        val realm: Realm = RealmProvider.getRealm()
        CoDiQrMessagesQuery(realm).listAll().subscribe(object : Action1<List<CoDiQrMessagesModel>> {
            override fun call(models: List<CoDiQrMessagesModel>?) {

                val deleteQueue = mutableListOf<CoDiQrMessagesModel>()

                try {
                    // Expired messages are deleted by timestamp; any exception silently stops the
                    // remaining deletions, but the load continues.
                    deleteQueue.addAll(models!!.filter { it.isExpired(it.getRealmIdValue()) })
                    deleteQueue.forEach {
                        DeleteCoDiDB().removeChargeMessagesById(it.getTimestampValue())
                    }
                } catch (e: Exception) {

                }

                val activeCharges = mutableListOf<CoDiQrMessagesModel>()

                // Only unexpired messages go on, so expired ones leave the display even if their
                // deletion failed.
                activeCharges.addAll(models!!.filter { !it.isExpired(it.getRealmIdValue()) })

                // Finishing the activity does not return from here: the lists are still cleared
                // and an empty recycler is built, so the empty state shows until the activity
                // closes.
                if (activeCharges.isEmpty()) {
                    // If all charges are expired, close the activity
                    activity?.finish()
                }


                charges.clear()
                // A new list rather than clear(), so a list previously taken from
                // CoDiConsultsActivity is not emptied in place.
                items = mutableListOf()
                addConvertedCharges(activeCharges)


                // Three cases: a non-QR charge whose errorCode is not -1 is shown as is; a QR
                // charge is only submitted and appears once showChargeDetail adds its decrypted
                // entries; a non-QR charge with errorCode -1 is shown now and submitted so its
                // reply can replace it. For example, with one QR charge and one non-QR charge at
                // -1, items holds one row until the replies arrive.
                for (c in charges) {
                    if (!c.isQr && (c.errorCode != -1)) {
                        items.add(c)
                    } else if (c.isQr) {
                        getPresenter().submitCharge(c, true)
                    } else if (!c.isQr && (c.errorCode == -1)) {
                        items.add(c)
                        getPresenter().submitCharge(c, false)
                    }
                }

                // The activity receives the list before the recycler is rebuilt, so both hold the
                // same rows.
                passItemsToActivity()
                setupRecyclerView()
            }
        })
        realm.close()
    }

    private fun passItemsToActivity() {
        CoDiConsultsActivity.updateCharges(items)
    }

    private fun setupRecyclerView() {

        // Runs before the adapter is built, so visibility follows the contents of items at this
        // moment.
        updateEmptyState()

        // A tap first clears the search box, which triggers the watcher's reset, then reports the
        // model to the listener with position 0 every time.
        adapter = ConsultChargeAdapter(items, session) { model ->
            requireView().findViewById<EditText>(ViewIds.movSearchView).text.clear()
            listener?.onItemSelected(0, model!!)
        }

        with(
            requireView().findViewById<RecyclerView>(ViewIds.rv_consult_charges)
        ) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConsultChargeFragment.adapter
        }
    }

    // Search View Listeners

    private class SearchTextWatcher(val fragment: ConsultChargeFragment): TextWatcher{
        /**
         * Only afterTextChanged does any work; the other two callbacks exist because TextWatcher
         * requires them.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // The adapter's filter narrows the rows to the query; a blank query goes to the else
            // branch, which rebuilds the adapter from the full items list.
            fragment.adapter.filter.filter(s.toString())
            // Change search icon if not empty
            if (!fragment.requireView().findViewById<EditText>(ViewIds.movSearchView).text.isBlank()) {
                // If the search bar contains text, replace the search icon with a close icon for editing
                fragment.requireView().findViewById<ImageView>(ViewIds.iv_search_icon).apply {
                    setImageResource(R.drawable.ic_close_btn)
                    // A new click listener is attached on every non-blank change, replacing the
                    // previous one.
                    setOnClickListener(ClearClickListener(this, this@SearchTextWatcher))
                }
            } else {
                // Reset
                fragment.requireView().findViewById<ImageView>(ViewIds.iv_search_icon)
                    .setImageResource(R.drawable.ic_search_icon_wrapped)
                // Rebuilding restores all rows and re-evaluates the empty state after the search
                // is cleared.
                fragment.setupRecyclerView()
            }
        }
    }

    /**
     * Clearing the text fires afterTextChanged with a blank value, which rebuilds the list; this
     * listener also resets the icon directly.
     */
    private class ClearClickListener(private val icon: ImageView, private val watcher: SearchTextWatcher) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Clear the search text
            watcher.fragment.requireView().findViewById<EditText>(ViewIds.movSearchView).text.clear()
            // Change icon back to the search icon
            icon.setImageResource(R.drawable.ic_search_icon_wrapped)
        }
    }

    private fun setupSearchListener() {
        val searchInput: EditText = requireView().findViewById(ViewIds.movSearchView)
        // Added on both paths of onViewCreated; the watcher holds this fragment to reach its
        // adapter and views.
        searchInput.addTextChangedListener(SearchTextWatcher(fragment = this))
    }

    // Overrides

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fragment overrides
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that don't implement the interface leave listener null.
        if (context is ConsultChargeListener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this callback runs, session stays the empty default model used by parsing,
        // decryption and the adapter.
        getPresenter().getLocalData { sessionData: CoDiDataLocalModel2 ->
            session = sessionData
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_codi_consult_charge, container, false)
    }

    override fun providePresenter(): ConsultChargePresenter {
        // context!! requires the fragment to be attached when the presenter is created.
        return ConsultChargePresenter(context!!)
    }

    /*
     * Read the arguments passed to the fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var removedItem: String
        var realmId: Long

        try {
            // Missing arguments throw NullPointerException through !!, which is caught and treated
            // as no removal.
            removedItem = this.arguments!!.getString("REMOVED_ITEM", "")
            realmId = this.arguments!!.getLong("REMOVED_REALM_ID", -1L)
        } catch (ex: NullPointerException) {
            removedItem = ""
            realmId = -1L
        }
        // Both values are needed: for example, REMOVED_ITEM "T1" with REMOVED_REALM_ID 42 removes
        // the row whose transactionId is T1 from the activity's list and deletes message 42 from
        // Realm, skipping the Realm reload; a blank id or -1 falls through to loadRealmMessages.
        if (!removedItem.isBlank() && realmId > -1L) {
            items = CoDiConsultsActivity.getCharges()

            // indexOfFirst returns -1 when no item has this transactionId, in which case nothing
            // is removed from the shared charges list.
            val pos = items.indexOfFirst { it.transactionId == removedItem }
            if (pos >= 0) items.removeAt(pos)

            DeleteCoDiDB().removeChargeMessagesById(realmId)

            setupRecyclerView()
            setupSearchListener()

            return
        }

        loadRealmMessages()
        setupSearchListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is asked to close its Realm when the fragment is destroyed.
        getPresenter().closeRealm()
    }

    // Updated View

    override fun showDisplay(mView: ConsultChargeView.DisplayView) {
        // FORM_VIEW dismisses the loading dialog if one was shown; LOADING_VIEW shows a new one
        // and keeps it for later dismissal; other values are ignored. fragmentManager!! requires
        // the fragment to be attached.
        when (mView) {
            ConsultChargeView.DisplayView.FORM_VIEW -> if (progressDialog != null) progressDialog!!.dismissLoading()
            ConsultChargeView.DisplayView.LOADING_VIEW -> progressDialog = LoadingDialogFragment.show2(fragmentManager!!)
            else -> {
            }
        }
    }

    // Decrypts the received data and updates the list of charges
    @Throws(
        InvocationTargetException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    override fun showChargeDetail(idc: String, s: String, c: CoDiProcessingResultModel, isQr: Boolean) {
        // The key is idc followed by the session's source account, so the session must be loaded
        // before replies arrive; crypto and JSON failures propagate to the caller.
        val decryptedData = CodiCrypto().decryptJson(
            idc + session.getSourceAccount(),
            s
        )

        // For a non-QR charge only the first decrypted entry is used: the row with the same
        // transactionId is removed and the parsed one appended, so the updated row moves to the
        // end of the list.
        if (!isQr) {
            val data = JSONArray(decryptedData)

            val item = data.get(0).toString()
            val parsed = getPresenter().parseResult(item, c, isQr)

            val pos = items.indexOfFirst { it.transactionId == parsed.transactionId }
            items.removeAt(pos)
            items.add(parsed)
        } else {
            val data: JSONArray = JSONArray(decryptedData)

            // For a QR charge every decrypted entry becomes a new row and nothing is removed,
            // since loadRealmMessages never added QR charges to items.
            for (k in 0 until data.length()) {
                val item = data.get(k).toString()
                val parsed = getPresenter().parseResult(item, c, isQr)

                items.add(parsed)
            }
        }

        // Each reply pushes the list to the activity and builds a fresh, unfiltered adapter, even
        // if search text is still present.
        passItemsToActivity()
        setupRecyclerView()


    }

    /**
     * Implemented by the host context to receive the tapped charge.
     */
    interface ConsultChargeListener {
        fun onItemSelected(position: Int, item: CoDiProcessingResultModel)
    }
}
