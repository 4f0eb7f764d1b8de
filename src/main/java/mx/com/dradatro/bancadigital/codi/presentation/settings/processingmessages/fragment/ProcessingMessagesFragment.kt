/*
 * Shows the stored CoDi notifications whose status2 is 2 and that are not expired, read from Realm
 * through NotificationsQuery. At construction it reads the first stored CoDi configuration record
 * and passes its operationId, sourceAccount and reference through CodiCrypto. Those values are
 * later handed to CoDiNotificationParser when an item is tapped. Once the view exists, the banner
 * is set up and the notification list is subscribed to, and each matching record is copied into a
 * CoDiProcessingResultModel that backs a CoDiProcessingAdapter. The hosting activity, if it
 * implements Listener, receives the parsed message on tap and the close event from the banner.
 */
package mx.com.dradatro.bancadigital.codi.presentation.settings.processingmessages.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.codi.history.CoDiProcessingAdapter
import rx.functions.Action1
import ObmeVia.storage.SessionRecord
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.data.database.NotificationsQuery
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bazdigitalmovil.R

class ProcessingMessagesFragment : Fragment() {
    /**
     * One Realm instance serves both the constructor query and the notification queries for the
     * fragment's whole life, and it is closed in onDestroy.
     */
    private val realm = RealmProvider.getInstance()
    private var listener: Listener? = null


    /**
     * The adapter reads from this list; it is reset on each load and shrunk by the remove
     * callback.
     */
    private var results: MutableList<CoDiProcessingResultModel> = ArrayList()
    private lateinit var adapter: CoDiProcessingAdapter
    /**
     * Starts as an empty model, so apply below always has an object even if the callback does not
     * replace it.
     */
    private var settings : CoDiDataLocalModel2 = CoDiDataLocalModel2()

    /**
     * Order matters: operationId is decoded first and then used in the sourceAccount step, and
     * both results feed the reference step, so reordering changes every later input.
     */
    init {
        //Get activity config data decrypt values
        CoDiDataLocalModel(realm).getFirstCoDiData {
            settings = it
        }

        settings.apply {
            operationId =  CodiCrypto().base64Decode(operationId)
            sourceAccount = CodiCrypto().decryptMessage(operationId,sourceAccount)
            reference = CodiCrypto().decryptWithKeys(operationId,sourceAccount,reference)
        }

    }

    companion object Factory {
        fun create() = ProcessingMessagesFragment()
    }

    /**
     * Only stored when the attaching context implements it; otherwise taps and close clicks do
     * nothing.
     */
    interface Listener {
        fun onItemSelected(message:CoDiProcessingResultModel)
        fun onClose()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_codi_postponed, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared Realm is closed here, so nothing in this fragment may query it after
        // onDestroy.
        realm.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupBanner calls requireView, so it can only run once the view has been created.
        setupBanner()
        loadProcessingMessages()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener) {
            listener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun setupBanner() {
        requireView().findViewById<TextView>(ViewIds.img_banner_txt).text =
            String.format("Mis avisos de procesamiento CoDi®")
        requireView().findViewById<ImageView>(ViewIds.img_banner_close).setOnClickListener { listener?.onClose() }
    }

    private fun loadProcessingMessages() {
        results = ArrayList()
        val notifications = NotificationsQuery(realm).listAll()
        // Records are first filtered by status. Expired ones are then deleted by their updatedAt
        // value, and only the remaining non-expired ones are displayed. An exception during
        // deletion is caught and ignored, so the list still displays.
        notifications.subscribe(object : Action1<List<SessionRecord>> {
            override fun call(obj: List<SessionRecord>?) {

                // Keep only notifications with status 2

                obj!!.filter {
                    it.status2 == 2
                }.let { processingNotifications ->
                    if (processingNotifications.isEmpty()) activity!!.finish()

                    // Remove expired notifications
                    try {
                        processingNotifications.filter {
                            it.isExpired(it.createdAt)
                        }.map {
                            DeleteCoDiDB().removeNotificationsById(it.updatedAt)
                        }
                    } catch (_: Exception) { }

                    processingNotifications.filter {
                        !it.isExpired(it.createdAt)
                    }.let { processingNotificationsWithoutExpired ->

                        if (processingNotificationsWithoutExpired.isNotEmpty()) {

                            //Transform List<SessionRecord> into CoDiProcessingResultModel
                            processingNotificationsWithoutExpired.forEach {
                                val temp = CoDiProcessingResultModel().apply {
                                    // updatedAt is kept as databaseId, the same value used above
                                    // to delete expired records.
                                    databaseId = it.updatedAt

                                    notifBodyText = it.value2
                                    notifDate = it.createdAt
                                    notifEncrypted = it.key
                                }
                                results.add(temp)
                            }

                            // The adapter is built only when at least one non-expired record
                            // remains.
                            setUpRecyclerView()

                        }
                    }
                }
            }
        })
    }

    /**
     * Payloads that do not contain the text "title" are parsed by the overload with a trailing
     * true flag. A null result makes the click callback do nothing.
     */
    private fun resolveMessageTitle(result: CoDiProcessingResultModel): CoDiProcessingResultModel? {

        if (result.notifEncrypted.contains("title")) {
            return CoDiNotificationParser().parseProcessingResult(result.notifEncrypted, settings.reference,settings.operationId)
        } else {
            return CoDiNotificationParser().parseProcessingResult(result.notifEncrypted, settings.reference,settings.operationId,true)
        }
    }

    private fun setUpRecyclerView() {

        // Deleting an item rebuilds the whole adapter from the shortened list; removing the last
        // item closes the activity instead. first throws if no result has the given historyStart.
        adapter = CoDiProcessingAdapter(results, clickCallback = {
            resolveMessageTitle(it)?.let { message -> listener?.onItemSelected(message) }
        },removeCallback = {
            val toRemove = results.first {result ->
                result.historyStart == it
            }
            results.remove(toRemove)
            if (results.isNotEmpty()) setUpRecyclerView() else activity!!.finish()
        })

        // The layout manager and adapter are reassigned on every rebuild triggered by a removal.
        requireView().findViewById<RecyclerView>(ViewIds.rv_processing_messages).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@ProcessingMessagesFragment.adapter
        }
    }
}
