/*
 * Shows the saving dreams of one account, grouped into active, inactive and paused sections, with
 * their summed balance, and opens the dream screen for a tapped item or for a new dream.
 * onViewCreated reads the fragment arguments and, when the search flag is set, asks the presenter
 * for the list through loadAccountDreams. The presenter answers through showGoal, which stores the
 * response in the fields and then calls setupDreamList, which calls updateTotals. openNewDream and
 * the item click read those stored fields with non-null assertions, so they must run only after
 * showGoal has run. Both start SavingsDreamsActivity with request code 200, and a result code of
 * 300 reloads the list.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.dreams.DreamListAdapter as DashBoardDreamAdapter
import ObmeVia.goals.GoalListView
import ObmeVia.presenter3.AccountDashDreamPresenter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_dream_account_list.*
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamListRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class DreamAccountListFragment : TiFragment<AccountDashDreamPresenter, GoalListView>(), GoalListView {

    companion object {
        private val TAG = DreamAccountListFragment::class.java.canonicalName

        fun getTag() = TAG
    }

    /**
     * Set in onAttach and stays null when the activity does not implement DreamAccountListener.
     */
    private var listener: DreamAccountListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Filled by showGoal and read by updateTotals and openNewDream; it is null until the first
     * response arrives.
     */
    private var searchResponse: DreamsResponse? = null
    private var selectedPosition: Int? = null
    private var activeDreams: List<ItemDeseo>? = null
    private var inactiveDreams: List<ItemDeseo>? = null
    private var pausedDreams: List<ItemDeseo>? = null
    private var totalAmount: Double = 0.0
    private var activeAmount: Double = 0.0
    private var inactiveAmount: Double = 0.0
    private var pausedAmount: Double = 0.0
    private var canOpenNewDream: Boolean = false
    private var dreamCount: Int = 0
    var accountProduct: AccountProduct? = null
        private set
    private var accountNumber:String? = ""
    /**
     * Gson JSON of the last response, passed to the dream screen as BUSQUEDA_RESP when a new dream
     * is opened.
     */
    private var searchResponseJson: String? = null
    private var dreamItemTouchListener: RecyclerItemClickListener? = null
    /**
     * Captured in onViewCreated before setupDreamList can overwrite the label, so the singular
     * text can be restored after a reload.
     */
    private var singularAmountLabel: CharSequence? = null

    /**
     * Builds one flat list in the order active, inactive, paused, and inserts a title item before
     * each group that is not empty; empty groups get no title. For example, 2 active dreams, 0
     * inactive and 1 paused give 5 rows. The title rows take list positions, so click positions
     * count them.
     */
    private fun setupDreamList() {
        val infoList = ArrayList<ItemDeseo>()
        if(!activeDreams!!.isEmpty()){
            infoList.add(ItemDeseo(0,"Activos","","",null,0,0))
        }
        for (dream in activeDreams!!) infoList.add(dream)
        if(!inactiveDreams!!.isEmpty()){
            infoList.add(ItemDeseo(0,"Inactivos","","",null,0,0))
        }
        for (deseo in inactiveDreams!!) infoList.add(deseo)
        if(!pausedDreams!!.isEmpty()){
            infoList.add(ItemDeseo(0,"Pausados","","",null,0,0))
        }
        for (dream in pausedDreams!!) infoList.add(dream)
        // With zero or one dreams the label shows the singular text taken from the layout.
        if (dreamCount > 1) {
            tv_label_amount_sum.text = getString(R.string.lbl_total_save_plural)
        } else {
            tv_label_amount_sum.text = singularAmountLabel
        }
        rv_dreams_list.visibility = View.VISIBLE
        rv_dreams_list.setHasFixedSize(false)

        val elayout = LinearLayoutManager(context)
        rv_dreams_list.layoutManager = elayout
        val dreamAdapter = DashBoardDreamAdapter(infoList, requireContext())
        rv_dreams_list.adapter = dreamAdapter

        // A new listener is added on every rebuild, which is why onActivityResult removes the
        // previous one before reloading.
        dreamItemTouchListener = RecyclerItemClickListener(context,rv_dreams_list,object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                selectedPosition = position
                val adapter = rv_dreams_list.adapter as DashBoardDreamAdapter
                // The adapter item at the tapped position supplies the values bundled below, and
                // each one is force-unwrapped, so a null in any of them throws.
                val selectedDream = adapter.getItem(position)

                val intent = Intent(context, SavingsDreamsActivity::class.java)
                val bundle = Bundle()
                val list =  (rv_dreams_list.adapter as DashBoardDreamAdapter).getItems()

                bundle.putParcelableArrayList("itemDeseo" , list)

                intent.putExtra("isSearchCta",true)
                bundle.putInt("avance", selectedDream.estado!!)
                bundle.putInt("semaforoColorResource", selectedDream.plazo!!)
                bundle.putDouble("amountTotal",selectedDream.montoPendiente!!)
                bundle.putDouble("amountNow", selectedDream.montoAcumulado!!)
                bundle.putDouble("amountAbono", selectedDream.montoDisponible!!)
                bundle.putInt("posDreamCta", selectedPosition!!)

                val accountAllowed = AccountAllowed()
                accountAllowed.alias = accountProduct!!.alias
                accountAllowed.balance = accountProduct!!.balance
                // The account number and CLABE are decrypted into AccountAllowed, while
                // accountProduct itself is passed unchanged.
                accountAllowed.accountNumber = EncryptWS.decryptSafeUrl(accountProduct!!.accountNumber)
                accountAllowed.description = accountProduct!!.description
                accountAllowed.accountClabe = EncryptWS.decryptSafeUrl(accountProduct!!.accountClabe)


                bundle.putParcelable("accountProduct", accountProduct)
                bundle.putSerializable("AccountAllowed", accountAllowed)

                intent.putExtras(bundle)
                startActivityForResult(intent,200)

            }
        })
        rv_dreams_list.addOnItemTouchListener(dreamItemTouchListener!!)
        updateTotals()
    }

    /**
     * Each group's emptiness is checked on the lists stored from resultPayload, but the sums come
     * from the matching lists under result. Two active balances of 100.50 and 20.00, with no other
     * dreams, give a total of 120.5, which is shown with Double.toString as "120.5".
     */
    private fun updateTotals() {
        activeAmount = if (activeDreams!!.isNotEmpty()) {
            sumAmounts(searchResponse!!.result!!.activeDreams!!)
        } else 0.0

        inactiveAmount = if (inactiveDreams!!.isNotEmpty()) {
            sumAmounts(searchResponse!!.result!!.inactiveDreams!!)
        } else 0.0

        pausedAmount = if (pausedDreams!!.isNotEmpty()) {
            sumAmounts(searchResponse!!.result!!.pausedDreams!!)
        } else 0.0

        // Both branches make the amount row visible; only the value they write differs.
        if(activeDreams!!.isEmpty()&&inactiveDreams!!.isEmpty()&&pausedDreams!!.isEmpty()){
            ly_amount_plusDream.visibility = View.VISIBLE
            totalAmount = 0.0
            edt_sum_amount.setText(totalAmount.toString())
        }else{
            ly_amount_plusDream.visibility = View.VISIBLE
            totalAmount = activeAmount + inactiveAmount + pausedAmount
            edt_sum_amount.setText(totalAmount.toString())
        }
    }

    private fun setupToolbar() {
        ll_toolbar_person.visibility = View.VISIBLE
        iv_close.setOnClickListener {
            requireActivity().finish()
        }
        tv_subtitle_bar.visibility = View.GONE
        iv_close.setImageResource(R.drawable.sds_icons_cerrar)
        tv_title_bar.text = getString(R.string.tv_title_bar_alc)
    }

    /**
     * Sums the decrypted current balance of each dream; a null detalle or saldoActual throws, and
     * an empty list sums to 0.0.
     */
    private fun sumAmounts(list: List<ItemDeseo>): Double {
        return list.map { dream ->
            dream.detalle!!.saldoActual!!.parseAmount()
        }.sum()
    }

    // The decrypted amount holds 15 integer digits followed by 2 decimal digits
    private fun String.parseAmount(): Double {
        // Decryption runs once for each substring. A decrypted value shorter than 17 characters
        // throws StringIndexOutOfBoundsException. For example, "00000000000012345" splits into
        // "000000000000123" and "45", which gives 123.45.
        val integer = EncryptWS.decryptSafeUrl(this).substring(0, 15)
        val decimal = EncryptWS.decryptSafeUrl(this).substring(15, 17)

        // When the decimals are "00" only the integer part is parsed, so the result is the same
        // whole number either way.
        val fullAmount = if (decimal != "00") "$integer.$decimal" else integer
        return fullAmount.toDouble()
    }

    override fun hideLoading() {
        requireActivity().finish()
    }

    /**
     * Always logs TAG_33 first. Eligibility is read from result.canOpenDream, not from the
     * canOpenNewDream field. When opening is refused, the alert is placed between the TAG_34 and
     * TAG_35 events and no screen is started.
     */
    fun openNewDream() {

        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_33, tipoFlujo = "1")

        if (!searchResponse!!.result!!.canOpenDream!!) {
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_34, tipoFlujo = "1")
            Utils.showAlertDialog(
                requireContext(),
                getString(R.string.tv_title_bar_alc),
                "Alcanzaste el máximo de aperturas permitidas.",
                context!!.getString(R.string.btn_accept), null, "", null, null
            )
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_35, tipoFlujo = "1")
        } else {
            val intent = Intent(context, SavingsDreamsActivity::class.java)
            val bundle = Bundle()
            val accountAllowed = AccountAllowed()
            accountAllowed.alias = accountProduct!!.alias
            accountAllowed.balance = accountProduct!!.balance
            accountAllowed.accountNumber = EncryptWS.decryptSafeUrl(accountProduct!!.accountNumber)
            accountAllowed.description = accountProduct!!.description
            accountAllowed.accountClabe = EncryptWS.decryptSafeUrl(accountProduct!!.accountClabe)

            bundle.putParcelable("accountProduct", accountProduct)
            bundle.putSerializable("AccountAllowed", accountAllowed)
            intent.putExtra("isNewDreamCta",true)
            // The dream screen gets the plain account number from the arguments together with the
            // serialized last response.
            intent.putExtra("NUM_ACCOUNT", accountNumber)
            intent.putExtra("BUSQUEDA_RESP", searchResponseJson)
            intent.putExtras(bundle)
            startActivityForResult(intent,200)
        }
    }

    /**
     * Shows the loading dialog before the request, so the presenter's callbacks have a dialog to
     * dismiss.
     */
    fun loadAccountDreams(numberAccount:String){
        showLoading10()
        val request  = DreamListRequest()
        request.setAccount(numberAccount)
        getPresenter().sendDreamRequest(request)
    }

    /**
     * Thirtyinch calls this to create the presenter that backs the GoalListView callbacks.
     */
    override fun providePresenter(): AccountDashDreamPresenter = AccountDashDreamPresenter(requireContext(),this)


    /**
     * Dismisses the dialog saved by showLoading10 and does nothing if none has been shown.
     */
    override fun showLoading() {
        loadingDialog?.dismissLoading()
    }
    /**
     * Keeps a reference to the dialog so showLoading can dismiss it later.
     */
    fun showLoading10() {
        loadingDialog = LoadingDialogFragment.show2(parentFragmentManager)
    }

    /**
     * Shows a fixed title and description whatever text is passed in. Both the confirm and cancel
     * callbacks close the dialog and finish the host activity.
     */
    override fun showMessage(message: String) {
        val supportFragmentManager = (requireContext() as FragmentActivity).supportFragmentManager
        val title = getString(R.string.title_msg_error_alc)
        val description = "Lo sentimos, no es posible atender tu solicitud."

        Utils.showServiceErrorFragment(
            supportFragmentManager,
            title,
            description,
            "",
            true,
            "SALIR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    getActivity()!!.finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    getActivity()!!.finish()
                }
            }
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request or result codes are ignored. Removing the old touch listener first stops a
        // tap from being handled once per earlier load.
        if (requestCode == 200 && resultCode == 300) {
            rv_dreams_list.removeOnItemTouchListener(dreamItemTouchListener!!)
            // Reloads using the NUM_ACCOUNT argument, while the first load in onViewCreated uses
            // accountProduct.accountNumber.
            loadAccountDreams(accountNumber!!)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A safe cast is not used, so a host that does not implement the interface throws
            // ClassCastException. That exception is logged and listener stays null.
            listener = activity as DreamAccountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(DreamAccountListFragment::class.java.simpleName, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_dream_account_list,
            container, false
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The amount row stays hidden until updateTotals shows it after the first response.
        ly_amount_plusDream.visibility = View.GONE
        singularAmountLabel = tv_label_amount_sum.text
        fab_alc.show()
        arguments?.let{
            accountNumber = it.getString("NUM_ACCOUNT")
            accountProduct = it.getParcelable("accountProduct")
            // Without this flag neither the toolbar is set up nor the list requested, so the list
            // stays empty until loadAccountDreams is called from outside.
            val isSearchCta = it.getBoolean("savingsDreamforAccount")
            if (isSearchCta){
                setupToolbar()
                loadAccountDreams(accountProduct!!.accountNumber)
            }
        }
        fab_alc.setOnClickListener {
            openNewDream()
        }
    }

    /**
     * Copies the payload lists, the open flag and the dream count into fields before building the
     * list. A null resultPayload or a null flag or count throws here.
     */
    override fun showGoal(responseBusqueda: DreamsResponse) {
        searchResponse = responseBusqueda
        searchResponseJson = Gson().toJson(responseBusqueda)
        activeDreams = searchResponse!!.resultPayload!!.activeDreams
        inactiveDreams = searchResponse!!.resultPayload!!.inactiveDreams
        pausedDreams = searchResponse!!.resultPayload!!.pausedDreams
        canOpenNewDream = searchResponse!!.resultPayload!!.canOpenDream!!
        dreamCount = searchResponse!!.resultPayload!!.dreamCount!!

        setupDreamList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host activity is cast to this interface in onAttach.
     */
    interface DreamAccountListener

}
