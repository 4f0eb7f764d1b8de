/*
 * Shows the user's vaquita list and entry points for a fragment hosted by an activity that
 * implements VaquitaView. A fragment-scoped VaquitaViewModel, built over a repository assembled in
 * starRepository, fetches vaquitas and accounts. An activity-scoped VaquitaViewModel2 holds the
 * results and flags the host's other screens also read. On each view creation the fragment tracks
 * an event, sets up the toolbar, attaches observers, loads accounts, and either searches again or
 * renders the stored list. Search successes are written to the shared model first, and
 * showVaquitaList then reads them back from there to fill the RecyclerView or show the empty
 * animation.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_vaquita_dashboard.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view.ExtendedInformationFragment
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRepository
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRespositoryImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.base2.BaseFragment
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.vaquita3.VaquitaViewModelFactory
import ObmeVia.result.ApiResult
import ObmeVia.vaquita.VaquitaService
import ObmeVia.vaquita2.VaquitaAdapter

/**
 * A simple [Fragment] subclass.
 */
class VaquitaDashboardFragment : BaseFragment(R.layout.fragment_vaquita_dashboard) {

    companion object {
        private val TAG = VaquitaDashboardFragment::class.java.canonicalName

        val logTag: String
            get() = TAG
    }

    /**
     * Set in onAttach from the host activity. All calls to the host (create, error, item
     * selection) go through it.
     */
    private var vaquitaInterface: VaquitaView? = null
    /**
     * Kept so showVaquitaList can remove the previous listener before adding a new one.
     */
    private var itemTouchListener: RecyclerItemClickListener? = null
    /**
     * Scoped to this fragment; the factory builds a fresh repository through starRepository when
     * the model is first created.
     */
    private val _viewModelVaquita: VaquitaViewModel by viewModels {
        VaquitaViewModelFactory(starRepository())
    }
    /**
     * Activity-scoped, so the stored vaquitas, balance and confirmed flags, flow and accounts
     * outlive this fragment's view.
     */
    private val sharedViewModel: VaquitaViewModel2 by activityViewModels()

    /**
     * Replaced when the terms web view is shown, so the callback below removes whichever instance
     * is current.
     */
    private var webViewFragment = WebViewVaquitaFragment()
    private val webViewCallback = object : WebViewVaquitaFragment.ContinueCallback {
        override fun onContinue() {
            parentFragmentManager.beginTransaction()
                    .remove(webViewFragment).commit()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host activity does not implement VaquitaView.
        vaquitaInterface = activity as VaquitaView
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout given to the base constructor, without calling super.
        return inflater.inflate(R.layout.fragment_vaquita_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.SN_DASHBOARD_VAQ)

        setupToolbar()

        // Observers are attached before the load calls below, so their results reach the shared
        // model.
        observeViewModels()

        btnCreateVaquita.setOnClickListener {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_DASHBOARD_VAQ_BCREAR)
            // Creation is allowed only below five vaquitas: with 4 the host's onRetry runs, with 5
            // the limit dialog appears. Throws if no search result has been stored yet.
            if (sharedViewModel.getMisVaquitas()!!.totalVaquitas!! < 5) {
                vaquitaInterface!!.onRetry()
            } else {
                VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_DASHBOARD_LIMITE_PU)
                this@VaquitaDashboardFragment.showSimpleDialog(
                        title = getString(R.string.label_title_dialog_child),
                        message = getString(R.string.lbl_vaquita_max_creaetd),
                        listenerPositive = { dialog, _ ->
                            dialog.dismiss()
                            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_DASHBOARD_LIMITE_PU_BACEPTAR)
                        },
                        cancelable = false)
            }
        }
        // Runs on every view creation; results reach the shared model through the selectedAccount
        // and accountsList observers.
        _viewModelVaquita.loadAccountsAvailable()

        // The balance flag is one-shot: it is cleared here, so a later view recreation renders the
        // stored list unless something sets the flag again.
        if (sharedViewModel.getBalanceAvailable()!!) {
            sharedViewModel.setBalanceAvailable(false)
            _viewModelVaquita.searchVaquitas("VACAEXPR")
        } else
            showVaquitaList()
        // Pull-to-refresh repeats the same search; the spinner is cleared by showVaquitaList or by
        // the failure branch.
        swipeRefreshLayout.setOnRefreshListener {
            _viewModelVaquita.searchVaquitas("VACAEXPR")
        }
    }

    private fun observeViewModels() {
        // Every emission, Idle included, first sets the shared flow to CONSULTAR_VAQ.
        _viewModelVaquita.searchResult.observe(viewLifecycleOwner, Observer { event: ApiResult<VaquitaBusquedaResponse> ->
            sharedViewModel.setFlow(VaquitaFlows.CONSULTAR_VAQ)
            when (event) {
                is ApiResult.Failure -> {
                    hideLoading()
                    showError(event.exception)
                    swipeRefreshLayout?.isRefreshing = false
                }
                is ApiResult.Idle -> {
                    // Idle is treated as the in-progress state and shows the loader.
                    showLoading()
                }
                is ApiResult.Success -> {
                    val data = event.data
                    // Stored before rendering because showVaquitaList reads the list from the
                    // shared model, not from this event.
                    sharedViewModel.setMisVaquitas(data.result!!)
                    showVaquitaList()
                    hideLoading()

                    //Si el total de las vaquitas es 0 mostramos terminos condiciones
                    if (data.result!!.totalVaquitas == 0) {
                        // With zero vaquitas, the terms web view opens only when the shared
                        // confirmed flag is true. It needs a non-null technical sheet.
                        if (sharedViewModel.getConfirmed()!!) {
                            webViewFragment = WebViewVaquitaFragment.newInstance(
                                    getString(R.string.tv_title_bar_vaquita),
                                    data.result!!.technicalSheet!!,
                                    webViewCallback)

                            // Added over root_layout and put on the back stack, so back navigation
                            // or the continue callback removes it.
                            parentFragmentManager.beginTransaction()
                                    .add(R.id.root_layout,
                                            webViewFragment,
                                            WebViewVaquitaFragment.getLOG_TAG())
                                    .addToBackStack(ExtendedInformationFragment.Companion.logTag())
                                    .commit()
                        }
                    }
                }
            }
        })

        // Null values are skipped; only a real account reaches the shared model.
        _viewModelVaquita.selectedAccount.observe(viewLifecycleOwner, Observer {
            it?.let {
                sharedViewModel.setTargetAccount(it)
            }
        })

        _viewModelVaquita.accountsList.observe(viewLifecycleOwner, Observer {
            it?.let {
                sharedViewModel.setAccountProducts(it)
            }
        })
    }

    /**
     * Both lazy locals are read inside this method, so each is created once here. The same session
     * repository goes to both the service and the repository.
     */
    private fun starRepository(): VaquitaRepository {
        val sessionDataRepository: SessionDataRepository by lazy {
            SessionDataRepositoryImpl()
        }
        val vaquitaService = VaquitaService.Builder(sessionDataRepository).build()
        val application: UserAgentProvider by lazy {
            DefaultUserAgentProvider()
        }

        return VaquitaRespositoryImpl(
                vaquitaService,
                sessionDataRepository,
                application)
    }

    /**
     * Errors are not shown here; the host receives them with ERROR_FINISH as the flow.
     */
    override fun showError(exception: Throwable) {
        vaquitaInterface!!.onError(
                exception,
                VaquitaFlows.ERROR_FINISH)
    }

    /**
     * Hides the subtitle and progress bar. It picks the background colour from the theme: position
     * 0 uses one colour and every other position uses the dark navbar colour.
     */
    fun setupToolbar() {

        tv_subtitle_bar.visibility = View.GONE

        progressBar.visibility = View.GONE

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        tv_title_bar.text = requireContext().getString(R.string.tv_title_bar_vaquita)

        //CAMBIAMOS COLOR DE FONDO
        rootContainer.setBackgroundColor(
                ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.color.bluish_green_two
                        else R.color.sds_color_navbar_dark))

        // CAMBIAMOS TIPO DE ICONO DE CERRAR TOOLBAR A FLECHA BACK
        ivClose.setImageResource(R.drawable.ic_back_light_icon)
        // The back arrow delegates to the activity's back handling rather than closing this
        // fragment directly.
        ivClose.setOnClickListener {
            requireActivity().onBackPressed()
        }

        tv_new_option.text = requireContext().getString(R.string.tv_new_option_vaquita)
    }

    /**
     * Throws if the shared model holds no vaquitas result or its list is null.
     */
    fun showVaquitaList() {
        swipeRefreshLayout?.isRefreshing = false
        if (sharedViewModel.getMisVaquitas()!!.vaquitas!!.isNotEmpty()) {
            emptyLayout!!.visibility = View.GONE
            this.rv_destination_accounts.setHasFixedSize(false)
            this.rv_destination_accounts.layoutManager = LinearLayoutManager(context)
            // A new adapter is built on each call from the current shared list.
            rv_destination_accounts.adapter = VaquitaAdapter(
                    requireContext(),
                    sharedViewModel.getMisVaquitas()!!.vaquitas!!)

            // A new touch listener is added on every call, and showVaquitaList runs on each
            // successful search and each refresh, so the previous listener is removed from the
            // RecyclerView first.
            itemTouchListener?.let { rv_destination_accounts.removeOnItemTouchListener(it) }
            itemTouchListener = RecyclerItemClickListener(requireContext(), rv_destination_accounts, object : OnItemClickListener {

                // Items whose type is 0 ignore taps; every other item is passed to the host.
                override fun onItemClick(view: View, position: Int) {
                    (rv_destination_accounts.adapter as VaquitaAdapter)
                            .getVaquita(position)
                            .let { vaquita ->
                                if (vaquita.type != 0)
                                    vaquitaInterface!!.onVaquitasLoaded(vaquita)
                            }
                }
            })

            rv_destination_accounts.addOnItemTouchListener(
                    itemTouchListener!!)
        } else {
            // Empty state: the animation follows the theme position, as the toolbar colour does,
            // and repeatCount -1 loops it indefinitely.
            emptyLayout!!.visibility = View.VISIBLE
            lottieAnim.visibility = View.VISIBLE
            lottieAnim.imageAssetsFolder = "assets/"
            lottieAnim.setAnimation(
                    if (BadApplication.themePosition == 0) "clouds.json"
                    else "clouds_dark.json")
            lottieAnim.repeatCount = -1
            lottieAnim.playAnimation()
        }
    }

    /**
     * Only delegates to the base class. The touch listener and web view fragment fields stay as
     * they are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
