/*
 * Shows the stored CoDi refunds in a list the user can pick from. When the fragment is
 * constructed, it loads the first CoDi record and decodes its operation id, source account and
 * reference, which are later used to read each refund record. Once the view exists, it builds the
 * header, reads the notifications with status 4, turns each one into a RefundModel row, and
 * reports row selections to the host activity.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.fragment

import ObmeVia.accounts2.AccountRepository
import ObmeVia.refund.RefundAdapter
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.storage.SessionRecord
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.RefundModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.NotificationsQuery
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class CoDiReturnFragment() : Fragment() {



    /**
     * One Realm serves both the init block and the refund query, and is closed in onDestroy.
     */
    private val realm: Realm = RealmProvider.getInstance()

    /**
     * Set only when the fetch callback gets a non-empty list; loadRefunds checks isInitialized
     * before reading it.
     */
    private lateinit var encRefundList: List<SessionRecord>
    private var listener: RefundSelectionListener? = null
    private val refundModels = mutableListOf<RefundModel>()

    private var coDiDataLocalModel: CoDiDataLocalModel2 = CoDiDataLocalModel2()

    init {
        val localModel = CoDiDataLocalModel(realm)
        localModel.getFirstCoDiData { coDiData1 ->
            coDiDataLocalModel = coDiData1
        }
        // The order matters: the decoded operation id is needed to decrypt the source account, and
        // both are needed for the reference. These lines read the model straight after
        // getFirstCoDiData returns, so they decode the loaded record only if its callback has
        // already run.
        coDiDataLocalModel.operationId = CodiCrypto().base64Decode(coDiDataLocalModel.operationId)
        coDiDataLocalModel.sourceAccount = CodiCrypto().decryptMessage(coDiDataLocalModel.operationId, coDiDataLocalModel.sourceAccount)
        coDiDataLocalModel.reference = CodiCrypto().decryptWithKeys(coDiDataLocalModel.operationId,coDiDataLocalModel.sourceAccount,coDiDataLocalModel.reference)
    }

    private fun loadRefunds() {
        // Clearing first stops rows from an earlier load being added twice.
        refundModels.clear()

        // Fetch refunds; close the screen when there are none
        fetchEncryptedRefunds { refunds ->
            if (refunds.isEmpty()) {
                activity?.finish()
            } else {
                encRefundList = refunds
            }
        }
        // Returns, building no rows, when the callback saw an empty list (the activity is already
        // finishing) or has not run yet.
        if (!::encRefundList.isInitialized) return

        // For each record, the parser takes a value from the record key using the decoded
        // operation id and reference, and that value selects the account whose number, balance,
        // alias and description fill the row.
        encRefundList.forEach { encrypted ->
            val account = AccountRepository(SessionDataRepositoryImpl()).getAccount(CoDiNotificationParser().extractCallback(encrypted.key,coDiDataLocalModel.operationId, coDiDataLocalModel.reference))

            val refund = CoDiNotificationParser().buildRefund(
                encrypted.createdAt,
                account.accountNumber,
                account.doubleBalance,
                account.alias,
                account.description,
                40127,
                encrypted.key,
                coDiDataLocalModel.operationId,
                coDiDataLocalModel.reference
            )

            // createdAt went into buildRefund, while updatedAt becomes the row's baseId.
            refund.baseId = encrypted.updatedAt
            refundModels.add(refund)
        }

        setupRecycler()
    }

    private fun fetchEncryptedRefunds(callback: (List<SessionRecord>) -> Unit) {
        // Only records that pass RefundTypeFilter reach the callback.
        NotificationsQuery(realm).listAll().subscribe(RefundTypeFilter(callback))
    }

    private fun setupRecycler() {
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.rv_refunds)
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        recycler.adapter = RefundAdapter(refundModels) { model, selected ->
            listener?.onRefundSelected(model, selected)
        }
    }

    private fun setupHeader() {
        // The !! calls throw if the fragment is detached; this runs from onViewCreated.
        Utils.setStatusBarColor(activity!!, R.color.green_statusbar, 0)

        requireView().findViewById<ImageView>(ViewIds.img_banner_close)
            .setImageResource(R.drawable.sds_icons_cerrar)

        requireView().findViewById<ImageView>(ViewIds.img_banner_close)
            .setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_background3))

        requireView().findViewById<ImageView>(ViewIds.img_banner_close)
            .setOnClickListener {
                activity?.finish()
            }

        requireView().findViewById<TextView>(ViewIds.img_banner_txt).text =
            String.format("Devoluciones CoDi®")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Validar que sea el resultado esperado
        if (resultCode == RESULT_OK && requestCode == 555) {
            // The host activity's caller gets RESULT_OK only for request 555.
            activity!!.setResult(RESULT_OK)
            activity!!.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, listener stays null and row selections are
        // dropped.
        if (context is RefundSelectionListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_codi_postponed, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // After this, nothing here may use realm.
        realm.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is set up before loadRefunds, which may finish the activity when there are no
        // refunds.
        setupHeader()
        loadRefunds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(): CoDiReturnFragment =
            CoDiReturnFragment()
    }

    interface RefundSelectionListener {
        fun onRefundSelected(model: RefundModel, selected: Boolean)
    }
}
