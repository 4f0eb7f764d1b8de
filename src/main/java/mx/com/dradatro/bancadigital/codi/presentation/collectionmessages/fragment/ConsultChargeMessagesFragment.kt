/*
 * Shows the list of CoDi charge messages. At construction it reads the first stored CoDi record
 * from Realm and decodes its operation id and source account, which are later used to parse each
 * message. When the view is created, one of two paths runs. Normally it loads the stored QR
 * messages, filters them, parses them into results and publishes them on
 * CoDiConsultsActivity.messageList. If the arguments name a removed item, it instead drops that
 * item from the shared list and deletes its stored record. The Realm instance taken at
 * construction serves every query here and is closed in onDestroy.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesQuery
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.CoDiConsultsActivity
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bazdigitalmovil.R
import rx.functions.Action1

class ConsultChargeMessagesFragment : Fragment() {

    companion object {
        fun newInstance(): ConsultChargeMessagesFragment {
            return ConsultChargeMessagesFragment()
        }
    }

    /**
     * Stays null unless the host context implements ChargeListener.
     */
    private var listener: ChargeListener? = null

    private val realm = RealmProvider.getInstance()

    private var codiDataModel: CoDiLocalData = CoDiLocalData()

    private var results: MutableList<CoDiProcessingResultModel> =
        mutableListOf()

    /**
     * Runs at construction, before onAttach, so the stored CoDi data is read before the fragment
     * has a context.
     */
    init {
        CoDiDataLocalModel(realm).getFirstCoDiData {
            codiDataModel = it
        }

        // Stored values are encoded; decode them before use
        codiDataModel.operationId = CodiCrypto().base64Decode(codiDataModel.operationId)

        // Must come after the base64 decode, because decryptMessage takes the decoded operationId
        // as its first argument.
        codiDataModel.sourceAccount = CodiCrypto().decryptMessage(
            codiDataModel.operationId,
            codiDataModel.sourceAccount
        )
    }

    private fun loadQrMessages() {
        val queryManager = CoDiQrMessagesQuery(realm)

        queryManager.listAll().subscribe(object : Action1<List<CoDiQrMessagesModel>> {

            override fun call(model: List<CoDiQrMessagesModel>) {

                var activeMessages = arrayListOf<CoDiQrMessagesModel>()

                // A message is kept only when isExpired returns false for its realm id and
                // isReadValue returns true. For example, of three messages where one is expired
                // and one has isReadValue false, only the third is kept.
                for (item in model) {
                    val result = item.isExpired(item.getRealmIdValue())

                    if (!result) {
                        if (item.isReadValue()) activeMessages.add(item)
                    }
                }

                // Results are rebuilt before publishing, so the activity receives the new list,
                // and then the view is refreshed.
                buildProcessingResults(activeMessages)
                publishResults()
                refreshView()
            }
        })
    }

    private fun publishResults() {
        CoDiConsultsActivity.messageList = results
    }

    /**
     * Replaces results with a new list built from the given messages, so every call starts empty.
     */
    private fun buildProcessingResults(messages: List<CoDiQrMessagesModel>) {
        results = mutableListOf()
        // Each message is parsed with its own timestamp and text plus the decoded operationId and
        // sourceAccount. This gives one result per kept message, in input order.
        messages.forEach { messageItem ->
            val parsedMessage = CoDiNotificationParser().parseQrResult(
                messageItem.getTimestampValue(),
                codiDataModel.operationId,
                codiDataModel.sourceAccount,
                messageItem.getMessageText()
            )
            results.add(parsedMessage)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_codi_consult_charge_messages, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance taken at construction, which both the init block and loadQrMessages
        // use.
        realm.close()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChargeListener) listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no arguments, arguments!! throws and the catch falls back to "" here
        // and -1L below. Those defaults send control to the loading branch.
        var removedIdc = try { arguments!!.getString("REMOVED_ITEM", "")
        } catch (e: NullPointerException) { "" }

        var removedRealmId = try {
            arguments!!.getLong("REMOVED_REALM_ID", -1L)
        } catch (e: NullPointerException) { -1L }
        // Both values are required: the transaction id selects which entries to remove from the
        // shared list, and the realm id selects the stored record to delete.
        if (removedIdc.isNotBlank() && removedRealmId != -1L) {

            val removed = CoDiConsultsActivity.messageList.removeAll { it.transactionId == removedIdc }

            // removeAll returns true only if at least one entry matched. Only then is the stored
            // record deleted; otherwise results falls back to chargeList and nothing is deleted.
            if (removed) {
                results = CoDiConsultsActivity.messageList
                val deleteCoDiDB = DeleteCoDiDB()

                deleteCoDiDB.removeChargeMessagesById(removedRealmId)
                refreshView()
                updateHeader()
            } else {
                results = CoDiConsultsActivity.chargeList
                refreshView()
                updateHeader()
            }
        } else {
            loadQrMessages()
            updateHeader()
        }
    }

    private fun updateHeader() {

    }

    private fun refreshView() {

    }

    interface ChargeListener {

    }

}
