/*
 * Shows one account's movements in a RecyclerView, or an empty state with a looping Lottie
 * animation when there are none. onViewCreated reads the account name, account number and card
 * from the arguments and builds an adapter over the fragment's own movements list; the host then
 * pushes data in through showMovements. Tapping a row that is not a header logs an analytics event
 * and then opens either the consolidated-detail screen or the single-movement detail screen. Both
 * screens are started with request code 555, and when either returns RESULT_OK the host activity
 * also finishes with RESULT_OK. Taps on the search field are passed to the first fragment in the
 * fragment manager.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.activity.MovementConsolidateTAZActivity
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailTAZActivity
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter3
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter3.MovementsListener
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter

class MovementsDetailListV2TAZFragment : Fragment() {

    /**
     * The adapter built in onViewCreated and getMovements both use this same instance, so
     * showMovements refills it in place rather than replacing it.
     */
    private val movements = ArrayList<MovementTAZ>()
    private var pendingMovements: List<MovementTAZ> = arrayListOf()


    /**
     * These start as empty strings and are replaced by argument values in onViewCreated; after
     * that any of them can be null if the argument was missing.
     */
    private var numAccount: String? = ""
    private var accountName: String? = ""
    private var numCard: String? = ""

    private var adapter: MovementsAdapter3? = null
    /**
     * This is set on the first showMovements call, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: MovementsListener

    fun getNumAccount(): String? = numAccount

    companion object {
        private val TAG = MovementsDetailListV2TAZFragment::class.java.canonicalName
        /**
         * The instance is returned without arguments, so the caller must supply a Bundle before
         * the view is created, because onViewCreated calls requireArguments, which throws when
         * there are none.
         */
        fun create(): MovementsDetailListV2TAZFragment {
            return MovementsDetailListV2TAZFragment()
        }
    }

    /* Consolidados - Detalle de movimiento consolidado */
    fun openConsolidatedDetail(
        tittleToolBar: String, tittleSecondeBox: String,
        pais: String, canal: String, sucursal: String, pedido: String,
        total: Double, date: String,
        cuenta: String,
        cuentaNoFormat: String,
        typeOperation: Int
    ) {
        // The caller's consolidated fields are combined with this fragment's accountName,
        // numAccount and numCard; IS_SECOND_LEVEL is always true.
        val intent = Intent(activity, MovementConsolidateTAZActivity::class.java).apply {
            putExtra("COUNTRY", pais)
            putExtra("CHANEL", canal)
            putExtra("BRANCH_OFFICE", sucursal)
            putExtra("ORDER", pedido)
            putExtra("TOTAL", total)
            putExtra("DATE", date)
            putExtra("TITTLE_TOOLBAR", tittleToolBar)
            putExtra("TITTLE_BOX_BOTTOM", tittleSecondeBox)
            putExtra("IS_SECOND_LEVEL", true)
            putExtra("CUENTA", cuenta)
            putExtra("ACCOUNT_NAME", accountName)
            putExtra("NUM_ACCOUNT", numAccount)
            putExtra("CUENTANOFORMAT", cuentaNoFormat)
            putExtra("TYPE_OPERATION", typeOperation)
            putExtra("NUM_CARD", numCard)

        }
        // openMovementDetail uses the same request code, so onActivityResult handles a return from
        // either screen the same way.
        startActivityForResult(intent, 555)
    }

    fun openMovementDetail(
        position: Int,
        movement: MovementTAZ,
        alltransaction: ArrayList<MovementTAZ>,
        cuenta: String,
        cuentaNoFormat: String,
        typeOperation: Int
    ) {
        // The tapped adapter position is sent together with the whole movements list, so the
        // detail screen receives both the selection and its neighbours.
        val intent = Intent(activity, MovementDetailTAZActivity::class.java).apply {
            putExtra("IS_SECOND_LEVEL", true)
            putExtra("POSITION_SELECTED", position)
            putExtra("MOVEMENT_SELECTED", movement)
            // putParcelableArrayListExtra requires MovementTAZ to be Parcelable, and the whole
            // list travels inside the intent.
            putParcelableArrayListExtra("ALL_MOVEMENTS", alltransaction)
            putExtra("CUENTA", cuenta)
            putExtra("CUENTANOFORMAT", cuentaNoFormat)
            putExtra("TYPE_OPERATION", typeOperation)
            putExtra("NUM_CARD", numCard)
        }
        startActivityForResult(intent, 555)
    }


    /**
     * Call this only after onViewCreated, since it uses requireView and adapter!!;
     * isPositiveAmount is just passed through to the adapter.
     */
    fun showMovements(
        lstMovements: List<MovementTAZ>,
        mCallback: MovementsListener,
        isPositiveAmount: Boolean
    ) {
        callback = mCallback
        // In the empty branch neither movements nor the adapter is touched, so earlier items stay
        // in the list and in getMovements while the empty state covers the list.
        if (lstMovements.isNotEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.til_search).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rv_movement).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ll_empty_state).visibility =
                View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_message).visibility =
                View.GONE
            // Clearing and then refilling keeps the instance the adapter was built with. Do not
            // pass in the list returned by getMovements, because clear() empties it before addAll
            // reads from it.
            movements.clear()
            movements.addAll(lstMovements)
            adapter!!.setItems(movements, mCallback, isPositiveAmount)

        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.til_search).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rv_movement).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_empty_state).visibility =
                View.VISIBLE
            // The animation is loaded from clouds.json with images from "assets/", set to repeat
            // forever, and restarted each time this branch runs.
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds)
                .setImageAssetsFolder("assets/")
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds)
                .setAnimation("clouds.json")
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds)
                .setRepeatCount(LottieDrawable.INFINITE)
            requireView().findViewById<LottieAnimationView>(ViewIds.lav_clouds)
                .playAnimation()
            requireView().findViewById<TextView>(ViewIds.tv_message).visibility =
                View.GONE
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 555 with RESULT_OK is handled; any other result leaves this screen
            // open.
            555 -> if (resultCode == Activity.RESULT_OK) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_list_movements_taz, container, false)
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments were set, but NUM_CARD is read null-tolerantly
        // and can reach the detail intents as null.
        accountName = requireArguments().getString("ACCOUNT_NAME")
        numAccount = requireArguments().getString("NUM_ACCOUNT")
        numCard = arguments?.getString("NUM_CARD")

        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).setHasFixedSize(false);
        val manager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).layoutManager = manager
        // The adapter starts out over the shared movements list with null and false for its other
        // parameters; the real items and listener arrive later through setItems.
        adapter = MovementsAdapter3(context, movements, null, null, false, null)


        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).adapter = adapter
        // Row taps are caught by a touch listener on the RecyclerView, not by the adapter.
        requireView().findViewById<RecyclerView>(ViewIds.rv_movement).addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                requireView().findViewById<RecyclerView>(ViewIds.rv_movement),
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // context!! throws if the fragment is detached at tap time; the body then
                        // runs through Utils.runWithDelay, and each getItem(position) call inside
                        // reads the adapter at the moment it runs.
                        context!!.let {
                            Utils.runWithDelay(it) {
                                var isConsolidate = false
                                // Headers get no analytics. A pending item logs TAG_4; otherwise a
                                // transactionType of "c" in any case logs TAG_8, and every other
                                // type logs TAG_6. For example, a non-pending item of type "C"
                                // logs TAG_8.
                                if (!adapter!!.getItem(position).isHeader) {
                                    if (adapter!!.getItem(position).isPending) {
                                        CheckCardsAnalytics(activity).trackCheckCards(
                                            CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_4,
                                            "",
                                            "TAZ"
                                        )
                                    } else {
                                        if (adapter!!.getItem(position).transactionType.lowercase(Locale.getDefault()) == "c") {
                                            CheckCardsAnalytics(activity).trackCheckCards(
                                                CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_8,
                                                "",
                                                "TAZ"
                                            )
                                        } else {
                                            CheckCardsAnalytics(activity).trackCheckCards(
                                                CheckCardsTracker.CheckCardsEvent.ON_CHECK_CARDS_TAG_6,
                                                "",
                                                "TAZ"
                                            )
                                        }
                                    }
                                    // This test is case-sensitive: only an uppercase "C" whose
                                    // trimmed, lowercased descriptionAmount contains
                                    // txt_word_consolidado opens the consolidated screen. A "c"
                                    // item still logs TAG_8 but goes on to the normal detail
                                    // screen.
                                    if (adapter!!.getItem(position).transactionType == "C" &&
                                        adapter!!.getItem(position).descriptionAmount.lowercase(Locale.getDefault())
                                            .trim().contains(getString(R.string.txt_word_consolidado))
                                    ) {
                                        isConsolidate = true
                                        // The account label is accountName, a space, and
                                        // maskAccountLast4 applied to decryptTrimmed(numAccount);
                                        // the !! operators throw if either argument was missing.
                                        openConsolidatedDetail(
                                            "Detalle de movimiento",
                                            "Consolidado Tarjeta Nova",
                                            adapter!!.getItem(
                                                position
                                            ).pais,
                                            adapter!!.getItem(
                                                position
                                            ).canal,
                                            adapter!!.getItem(
                                                position
                                            ).sucursal,
                                            adapter!!.getItem(
                                                position
                                            ).pedido,
                                            adapter!!.getItem(
                                                position
                                            ).total,
                                            adapter!!.getItem(
                                                position
                                            ).date,
                                            "${accountName!!} ${StringFormatter.maskAccountLast4(
                                                AesBase64Cipher.decryptTrimmed(
                                                    numAccount
                                                )
                                            )}",
                                            numAccount!!,
                                            1
                                        )
                                    }
                                }
                                // The flag stops a consolidated tap from also opening the normal
                                // detail; the header check is repeated here because headers also
                                // reach this branch.
                                if (!isConsolidate) {
                                    if (adapter!!.getItem(position).isHeader) return@runWithDelay

                                    openMovementDetail(position,
                                        movement = adapter!!.getItem(
                                            position
                                        ), alltransaction = getMovements(),
                                        "${accountName!!} ${StringFormatter.maskAccountLast4(
                                            AesBase64Cipher.decryptTrimmed(
                                                numAccount
                                            )
                                        )}",
                                        numAccount!!,
                                        1)

                                }

                            }
                        }
                    }

                })
        )

        // This assumes fragments[0] is a MovementsTAZFragmentV2: any other type throws
        // ClassCastException, and an empty fragment list throws IndexOutOfBoundsException.
        requireView().findViewById<EditText>(ViewIds.et_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                (requireFragmentManager().fragments[0] as MovementsTAZFragmentV2).showSearchMode();
            }
        })
        requireView().findViewById<ImageView>(ViewIds.iv_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // The icon reuses the search field's click listener through callOnClick, so both
                // lead to showSearchMode.
                requireView().findViewById<EditText>(ViewIds.et_search).callOnClick()
            }
        })

    }


    fun showNoItemsMessage() {
        // Only the text is set here; the visibility of tv_no_items is left as it is.
        requireView().findViewById<TextView>(ViewIds.tv_no_items).text = "No tienes movimientos"
    }

    /**
     * The live backing list is returned, not a copy, so changing it changes what the adapter
     * holds.
     */
    fun getMovements(): ArrayList<MovementTAZ> {
        return movements
    }

    /**
     * This is an empty string until onViewCreated runs, and null afterwards if ACCOUNT_NAME was
     * absent.
     */
    fun getAccountName(): String? {
        return accountName
    }


    /**
     * This only calls super; the adapter field keeps its old instance until the next onViewCreated
     * replaces it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
