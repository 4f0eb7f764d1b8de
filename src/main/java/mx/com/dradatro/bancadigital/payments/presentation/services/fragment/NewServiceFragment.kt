/*
 * Shows a screen for picking a payment emitter. It has a four-column grid of top emitters, a
 * searchable list of all emitters, tabs that switch between services and gift cards, and two
 * filter chips. The emitter lists arrive in the fragment arguments when the view is created. The
 * presenter's loadEmitters later answers through showEmitterGroups, which replaces the list
 * adapter with one that also holds gift cards. The digital and common flags are turned into an
 * EmitterAdapter sort mode, and they are stored in the host activity's intent on pause so onResume
 * can restore them. A selection from either list goes to the attached EmitterListener through
 * onEmitterSet.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPay
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPayAnalytics
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardPaymentTracker
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardsTracker.GiftCardsEvent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter.EmitterAdapter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter.TopsAdapter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.EmitterListPresenter
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import ObmeVia.callback.ScreenGuard
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.holder.CachedValueHolder
import ObmeVia.issuers.Issuer
import ObmeVia.payments3.EmitterGroupsView
import net.grandcentrix.thirtyinch.TiFragment

/**
 * A Thirty Inch fragment bound to EmitterListPresenter. It implements EmitterGroupsView so the
 * presenter can drive it through showStep, showEmitterGroups and showEmptyEmitters. It also
 * provides isAllowed and dismiss for its other interface.
 */
class NewServiceFragment : TiFragment<EmitterListPresenter, EmitterGroupsView>(), EmitterGroupsView,
    ScreenGuard {

    /**
     * Implemented by the context the fragment attaches to, which then gets the raw Issuer list
     * once gift cards have loaded.
     */
    interface ServiceSelectionListener {
        fun onGiftCardsSelected(giftCards: ArrayList<Issuer>)
    }

    /**
     * Holds the dialog currently shown by showStep(1), so a later showStep can dismiss it before
     * showing another.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * This flag and commonFilter together pick the sort mode in refreshEmitterFilterState. The
     * chip handlers never switch off whichever of the two is the only one on.
     */
    private var digitalFilter = false
    private var giftCardMode = false
    /**
     * Once true, refreshEmitterFilterState uses sort mode -1 whatever the filters say. It is set
     * by applyFavoriteMode or showEmptyEmitters and is never cleared in this class.
     */
    private var comeFromFavServices = false
    /**
     * Chooses the colors that dismiss restores. btnSearchFilter sets it true and fabSearch sets it
     * false.
     */
    private var searchActive = false
    /**
     * Both listeners are filled in onAttach only when the context implements them; while null, the
     * safe calls drop the events.
     */
    private var serviceListener: ServiceSelectionListener? = null
    private var selectionListener: EmitterListener? = null
    /**
     * Created in onViewCreated and replaced in showEmitterGroups. It is dereferenced with !!, so
     * any code that touches it must run after onViewCreated.
     */
    private var recyclerviewAdapterEmitters: EmitterAdapter? = null
    /**
     * Rebuilt on each tab switch. The grid's click handler reads this field when the click
     * happens, so it follows the swap.
     */
    private var recyclerviewTops: TopsAdapter? = null
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * The three emitter lists are replaced from the arguments bundle in onViewCreated. The three
     * gift-card lists are filled only by showEmitterGroups.
     */
    private var categoryEmitters: ArrayList<Emitter> = ArrayList()
    private var allEmitters: ArrayList<Emitter> = ArrayList()
    private var topEmitters: ArrayList<Emitter> = ArrayList()
    private var categoryGiftCards: ArrayList<Emitter> = ArrayList()
    private var allGiftCards: ArrayList<Emitter> = ArrayList()
    private var topGiftCards: ArrayList<Emitter> = ArrayList()
    /**
     * Starts true while digitalFilter starts false, so the first refresh without saved extras
     * gives sort mode -1.
     */
    private var commonFilter = true
    /**
     * Request code for the speech recognizer; onActivityResult accepts only results that carry it.
     */
    private val voiceRequestCode: Int = 1
    /**
     * Read-only views of the flags used by the click handlers; the plain setters further down
     * change them.
     */
    val isCommonFilterOn: Boolean
        get() = commonFilter
    val isDigitalFilterOn: Boolean
        get() = digitalFilter
    val isGiftCardMode: Boolean
        get() = giftCardMode

    /**
     * Restyles the two tabs and points the top grid at the gift-card or the emitter top list.
     * Gift-card mode forces digital on and common off, and services mode does the reverse. The
     * main list's sort mode is not changed here; the next refreshEmitterFilterState or filter
     * button applies it.
     */
    private fun updateGiftCardTabs() {
        if (isGiftCardMode) {
            GiftCardPaymentTracker(requireActivity()).apply {
                trackGiftCardStep(GiftCardsEvent.ON_GiftCards_TAG_1)
            }
            llCardBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.round_green_fill)
            textViewTituloGiftCards.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.sds_color_background3
                )
            )
            llServiceBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.round_gray_stroke)
            // The unselected tab's text color depends on whether themePosition equals the current
            // theme mode.
            textViewTituloServicios.setTextColor(
                ContextCompat.getColor(requireContext(),
                    if (BadApplication.themePosition == ScreenHelper.ThemeHelper.getThemeMode()) R.color.sds_color_text2 else R.color.sds_color_background3,
                )
            )

            digitalFilter = true
            commonFilter = false
            tvTitleBar.text = String.format("Nuevo servicio")
            // A new TopsAdapter is built on every switch instead of swapping data, and it is set
            // on the view before notifying.
            recyclerviewTops = TopsAdapter(requireContext(), topGiftCards)
            recyclerviewTops!!.setDarkMode(true)
            rvTopServices.adapter = recyclerviewTops
            recyclerviewTops!!.notifyDataSetChanged()
        } else {
            llCardBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.round_gray_stroke)
            textViewTituloServicios.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.sds_color_background3
                )
            )
            llServiceBtn.background =
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.round_green_fill
                )
            textViewTituloGiftCards.setTextColor(
                ContextCompat.getColor(requireContext(),
                    if (BadApplication.themePosition == ScreenHelper.ThemeHelper.getThemeMode()) R.color.sds_color_text2 else R.color.sds_color_background3,
                )
            )
            digitalFilter = false
            commonFilter = true
            tvTitleBar.text = String.format("Nuevo servicio")
            recyclerviewTops = TopsAdapter(requireContext(), topEmitters)
            recyclerviewTops!!.setDarkMode(false)
            rvTopServices.adapter = recyclerviewTops
            recyclerviewTops!!.notifyDataSetChanged()
        }
    }

    /**
     * Reads the COME_FROM_FAV_SERVICES argument. When it is true, the filter and step views are
     * hidden and comeFromFavServices is set. When it is false nothing changes, so a repeat call
     * from onResume never shows the views again.
     */
    private fun applyFavoriteMode() {
        val shouldHideFilters =
            requireArguments().getBoolean("COME_FROM_FAV_SERVICES", false)
        if (shouldHideFilters) {
            constraintLayoutOptionsService.visibility = View.GONE
            llDescStepTwo.visibility = View.GONE
            llDigital.visibility = View.GONE
            comeFromFavServices = true
        }
    }

    /**
     * Sets up the top grid with four columns and a touch listener. The touch listener defers
     * through Utils.runDelayed and only acts while a selectionListener is attached.
     */
    private fun loadTopAction() {
        gridLayoutManager = GridLayoutManager(context, 4)
        val recyclerView = requireView().findViewById<View>(R.id.rvTopServices) as RecyclerView
        recyclerView.layoutManager = gridLayoutManager
        recyclerviewTops = TopsAdapter(requireContext(), topEmitters)
        recyclerView.adapter = recyclerviewTops
        recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                recyclerView,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        Utils.runDelayed(context!!) {
                            if (selectionListener != null) {
                                KeyboardUtils.hideKeyboard(
                                    activity!!,
                                    edtSearchV2
                                )
                                // getEmitter is called on whichever top adapter is current at run
                                // time, so in gift-card mode the chosen gift card is forwarded.
                                selectionListener?.onEmitterSet(
                                    recyclerviewTops!!.getEmitter(position),
                                    recyclerviewTops!!.getEmitter(position).title
                                )
                                tracker?.trackEvent(ServicesPay.TAG_6)
                            }
                        }
                    }
                },
            ),
        )
    }

    /**
     * Maps the flags to a sort mode. Favorites mode gives -1. Digital and common both on gives 0,
     * digital alone gives 1, and common alone or neither gives -1. For example, digital=true and
     * common=false gives 1.
     */
    private fun refreshEmitterFilterState() {
        if (comeFromFavServices) {
            recyclerviewAdapterEmitters!!.setSortMode(-1)
        } else if (digitalFilter && commonFilter) {
            recyclerviewAdapterEmitters!!.setSortMode(0)
        } else if (digitalFilter) {
            recyclerviewAdapterEmitters!!.setSortMode(1)
        } else {
            recyclerviewAdapterEmitters!!.setSortMode(-1)
        }
        recyclerviewAdapterEmitters!!.notifyDataSetChanged()
    }

    /**
     * Called by the presenter when there is nothing to show. It hides the gift-card tab and the
     * digital chip and switches on favorites mode, so later refreshes use sort mode -1.
     */
    override fun showEmptyEmitters() {
        llCardBtn.visibility = View.GONE
        llDigital.visibility = View.GONE
        comeFromFavServices = true
    }

    /**
     * Step 0 only dismisses. Step 1 dismisses any current dialog and then shows a new one on the
     * activity's fragment manager, but only while this fragment has a fragment manager. Other
     * steps are ignored.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> {
                loadingDialog?.dismiss()
            }
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                if (fragmentManager != null) {
                    loadingDialog!!.show(requireActivity().supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Thirty Inch calls this to build the presenter, which is handed this fragment and its
     * context.
     */
    override fun providePresenter(): EmitterListPresenter {
        return EmitterListPresenter(requireContext(), this)
    }

    /**
     * Captures the attaching context as either listener when it implements that interface. A
     * context that implements neither leaves both null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ServiceSelectionListener) {
            serviceListener = context
        }
        if (context is EmitterListener) {
            selectionListener = context
        }
    }

    /**
     * Only inflates the layout. Child views are looked up on demand by the getters at the end of
     * the class.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_new_service, container, false)
    }

    /**
     * Stores both flags as extras on the host activity's intent, which outlives this fragment's
     * view, so onResume can read them back.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().intent.putExtra("filterDigital", digitalFilter)
        requireActivity().intent.putExtra("filterComun", commonFilter)
    }

    /**
     * Runs after onViewCreated, so the adapter already exists when refreshEmitterFilterState is
     * called. If the intent has extras but not these keys, getBoolean returns false for both. In
     * that case the refresh falls to sort mode -1.
     */
    override fun onResume() {
        super.onResume()
        applyFavoriteMode()
        val extras = requireActivity().intent.extras
        if (extras != null) {
            digitalFilter = extras.getBoolean("filterDigital")
            commonFilter = extras.getBoolean("filterComun")
        }
        refreshEmitterFilterState()
    }

    /**
     * Wires the whole screen. The lists are loaded before the adapter is built, applyFavoriteMode
     * runs before the first refresh so favorites mode is honoured, and loadEmitters runs last so
     * showEmitterGroups finds listeners already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker?.trackEvent(ServicesPay.TAG_5)
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0,
        )
        // A themePosition of 0 selects the light colors, and any other value selects the dark navbar
        // color.
        linearLayoutSearchContent.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark,
            )
        )
        imageViewClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opened with is_fav, the close button finishes the whole activity; otherwise it
                // pops this fragment off the back stack.
                if (requireArguments().getBoolean("is_fav", false)) {
                    requireActivity().finish()
                } else {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        })
        linearLayoutUpperBars6.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
            )
        )
        textViewTituloGiftCards.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == ScreenHelper.ThemeHelper.getThemeMode()) R.color.sds_color_text2 else R.color.sds_color_background3,
            )
        )
        edtSearchV2.hint = "Servicio o palabra clave"
        txtTitleActualStep.text =
            String.format("2. " + getString(R.string.what_service_do_you_pay_for))
        // Opened with is_fav, the step title is replaced by the save-service question.
        if (requireArguments().getBoolean("is_fav", false)) {
            txtTitleActualStep.text =
                String.format("\u00bfQu\u00e9 servicio deseas guardar?")
        }
        categoryEmitters = ArrayList()
        allEmitters = ArrayList()
        topEmitters = ArrayList()
        // The arguments must hold all three lists; the !! throws if any key is missing.
        categoryEmitters = requireArguments().getParcelableArrayList("LIST_CATEGORIES")!!
        allEmitters = requireArguments().getParcelableArrayList("LIST_ALL_EMITTERS")!!
        topEmitters = requireArguments().getParcelableArrayList("LIST_TOPS")!!
        rvEmittersServices.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        rvEmittersServices.layoutManager = layoutManager
        // The first adapter knows only the regular emitters; showEmitterGroups later swaps in one
        // that also holds gift cards.
        recyclerviewAdapterEmitters = EmitterAdapter(context, allEmitters)
        rvEmittersServices.adapter = recyclerviewAdapterEmitters
        applyFavoriteMode()
        refreshEmitterFilterState()
        // Opens search straight from the main view with searchActive false, so dismiss later
        // restores the secondary colors. Each branch turns on exactly one flag, so filterMode here
        // is 1 in gift-card mode and -1 otherwise.
        fabSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btnSearchFilter.visibility = View.GONE
                setSearchActive(false)
                Utils.setStatusBarColor(
                    requireActivity(),
                    R.color.bluish_green_two,
                    0,
                )
                if (isGiftCardMode) {
                    llDigital.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    llComunes.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_text2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    setDigitalFilter(true)
                    setCommonFilter(false)
                } else if (!isGiftCardMode) {
                    llDigital.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_text2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    llComunes.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    setDigitalFilter(false)
                    setCommonFilter(true)
                }
                // This mapping differs from refreshEmitterFilterState when both flags are on (1
                // here, 0 there), but the branches above never leave both on.
                val filterMode = if (isDigitalFilterOn) 1
                else if (isCommonFilterOn) -1
                else 0
                recyclerviewAdapterEmitters!!.setSortMode(filterMode)
                recyclerviewAdapterEmitters!!.notifyDataSetChanged()
                llTopContentService.visibility = View.GONE
                rlOptionsFilter.visibility = View.VISIBLE
                llToolbarSearchServiceV2.visibility = View.VISIBLE
                rvEmittersServices.visibility = View.VISIBLE
                edtSearchV2.requestFocus()
                // Clearing the text runs afterTextChanged with an empty string, which resets the
                // adapter filter and shows the microphone icon.
                edtSearchV2.setText("")
                KeyboardUtils.showKeyboard(edtSearchV2)
            }
        })
        // The back arrow takes the same path as dismiss from the screen guard.
        imageViewBackServiceList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss();
            }
        })
        // One button does two jobs. With an empty field it starts free-form speech recognition in
        // es-MX, and the result comes back through onActivityResult. With text present it clears
        // the search and resets sort and filter.
        imageViewClearData.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (edtSearchV2.text.toString().length == 0) {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-MX");
                    // A device with no activity for ACTION_RECOGNIZE_SPEECH throws
                    // ActivityNotFoundException, which is caught and shown as a toast.
                    try {
                        startActivityForResult(intent, voiceRequestCode);
                    } catch (error: ActivityNotFoundException) {
                        Toast.makeText(context, "T\u00fa dispositivo no soporta el reconocimiento por voz", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // setText("") also fires the watcher, which filters with an empty string
                    // before the explicit filter call below.
                    edtSearchV2.setText("")
                    recyclerviewAdapterEmitters!!.setSortMode(-1)
                    recyclerviewAdapterEmitters!!.filter.filter("")
                    recyclerviewAdapterEmitters!!.notifyDataSetChanged()
                }

            }

        })
        // Only afterTextChanged does any work; the other two callbacks are required by
        // TextWatcher.
        edtSearchV2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // The icon tracks the clear button's two jobs: a microphone when the field is
                // empty, a close icon otherwise.
                imageViewClearData.setImageResource(if (s.toString().length == 0) R.drawable.sds_icons_microphone else R.drawable.ic_close_light_btn)
                // Each edit filters the emitter adapter with the full current text.
                recyclerviewAdapterEmitters!!.getFilter().filter(s.toString())
                // 0x00080000 is InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, combined with the text
                // class. It is applied only when the field does not already have it.
                val searchInputType = InputType.TYPE_CLASS_TEXT or 0x00080000
                if (edtSearchV2.inputType != searchInputType) {
                    edtSearchV2.inputType = searchInputType
                }
            }
        })
        // Runs after the view exists, because loadTopAction calls requireView.
        loadTopAction()
        // Opens the full list without the search toolbar or keyboard. It leaves searchActive
        // unchanged and tints the inactive chip lavender instead of sds_color_text2. The flags and
        // sort mode are set the same way as in fabSearch.
        buttonOtherServices.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tracker?.trackEvent(ServicesPay.TAG_7)
                rlNewServ.visibility = View.GONE
                tvTitleBar.text = String.format("M\u00e1s servicios")
                Utils.setStatusBarColor(
                    requireActivity(),
                    R.color.bluish_green_two,
                    0,
                )
                linearLayoutSearchContent.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
                    )
                )
                rlOptionsFilter.visibility = View.VISIBLE
                rvEmittersServices.visibility = View.VISIBLE
                if (isGiftCardMode) {
                    llDigital.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    llComunes.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.lavender,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    setDigitalFilter(true)
                    setCommonFilter(false)
                } else if (!isGiftCardMode) {
                    llDigital.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.lavender,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    llComunes.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    setDigitalFilter(false)
                    setCommonFilter(true)
                }
                val filterMode = if (isDigitalFilterOn)
                    1 else (if (isCommonFilterOn)
                    -1 else 0)
                recyclerviewAdapterEmitters!!.setSortMode(filterMode)
                recyclerviewAdapterEmitters!!.notifyDataSetChanged()
            }
        })
        // Opens search from the "more services" view with searchActive true, so dismiss restores
        // that view's colors. Making the search toolbar visible also makes isAllowed return true.
        btnSearchFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setSearchActive(true)
                btnSearchFilter.visibility = View.GONE
                llTopContentService.visibility = View.GONE
                llToolbarSearchServiceV2.visibility = View.VISIBLE
                rvEmittersServices.visibility = View.VISIBLE
                edtSearchV2.requestFocus()
                edtSearchV2.setText("")
                KeyboardUtils.showKeyboard(edtSearchV2)
                tracker?.trackEvent(ServicesPay.TAG_8)
            }
        })

        // Initial tint for the common chip; its click handler below switches the tint along with
        // the flag.
        llComunes.background.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary2,
            ), PorterDuff.Mode.SRC_IN
        )
        // Toggles the common filter, but switches it off only while digital is on. For example,
        // with common on and digital off a tap changes nothing, and the refresh still gives -1.
        llComunes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isCommonFilterOn) {
                    if (isDigitalFilterOn) {
                        setCommonFilter(false)
                        llComunes.background.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.sds_color_text2,
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                } else {
                    setCommonFilter(true)
                    llComunes.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
                refreshEmitterFilterState()
            }
        })
        llDigital.background.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary2,
            ), PorterDuff.Mode.SRC_IN
        )
        // Mirror of the common chip: digital is switched off only while common is on, and the sort
        // mode is refreshed on every tap.
        llDigital.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isDigitalFilterOn) {
                    if (isCommonFilterOn) {
                        setDigitalFilter(false)
                        llDigital.background.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.sds_color_text2,
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                } else {
                    setDigitalFilter(true)
                    llDigital.background.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sds_color_secondary2,
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
                refreshEmitterFilterState()
            }
        })
        // Acts only when leaving services mode. It stores "MO" in CachedValueHolder, records the
        // gift-card step, then flips the mode and restyles the tabs.
        llCardBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isGiftCardMode) {
                    CachedValueHolder.setValue("MO")
                    GiftCardPaymentTracker(activity).apply {
                        trackGiftCardStep(GiftCardsEvent.ON_GiftCards_TAG)
                    }
                    setGiftCardMode(true)
                    updateGiftCardTabs()
                }
            }
        })
        // Returns to services mode only from gift-card mode; unlike the gift-card tab, it records
        // no tracking event.
        llServiceBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isGiftCardMode) {
                    setGiftCardMode(false)
                    updateGiftCardTabs()
                }
            }
        })
        // Listener for the first adapter. TAG_9 is tracked and the keyboard hidden even when no
        // selectionListener is attached; only the forwarding call is skipped then.
        recyclerviewAdapterEmitters!!.setItemClickListener(object : EmitterAdapter.ItemClickListener {
            override fun onItemClick(
                view: View,
                position: Int,
                favServiceIcon: Int,
                iconCategory: String,
                emitters: ArrayList<Emitter>?,
                emitter: Emitter?,
            ) {
                tracker?.trackEvent(ServicesPay.TAG_9)
                KeyboardUtils.hideKeyboard(
                    requireActivity(),
                    edtSearchV2
                )
                selectionListener?.onEmitterSet(
                    recyclerviewAdapterEmitters!!.getEmitter(position),
                    recyclerviewAdapterEmitters!!.getEmitter(position).title
                )
            }
        })
        // Starts the presenter's load; its answer arrives through showStep, showEmitterGroups or
        // showEmptyEmitters.
        getPresenter().loadEmitters()
    }

    fun setSearchActive(value: Boolean) {
        searchActive = value
    }

    /**
     * True only while the search toolbar is shown, which fabSearch and btnSearchFilter do and
     * dismiss undoes.
     */
    override fun isAllowed(): Boolean {
        return llToolbarSearchServiceV2.visibility == View.VISIBLE
    }

    /**
     * Closes search. It restores colors by searchActive, hides the keyboard, and resets the list
     * to sort mode -1 with an empty filter whatever the flags are. After 100 ms it shows the top
     * content again and hides the toolbar.
     */
    override fun dismiss() {
        if (searchActive) {
            Utils.setStatusBarColor(
                requireActivity(),
                R.color.bluish_green_two,
                0,
            )
            linearLayoutSearchContent.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
                )
            )
        } else {
            Utils.setStatusBarColor(
                requireActivity(),
                R.color.sds_color_secondary_statusbar3,
                0,
            )
            linearLayoutSearchContent.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark,
                )
            )
        }
        KeyboardUtils.hideKeyboard(requireActivity(), edtSearchV2)
        recyclerviewAdapterEmitters!!.setSortMode(-1)
        recyclerviewAdapterEmitters!!.filter.filter("")
        recyclerviewAdapterEmitters!!.notifyDataSetChanged()
        Handler().postDelayed({
            // The view can be gone by the time the delayed block runs, and every view getter calls
            // requireView, which would throw.
            if (view != null) {
                llTopContentService.visibility = View.VISIBLE
                llToolbarSearchServiceV2.visibility = View.GONE
                btnSearchFilter.visibility = View.VISIBLE
            }
        }, (100).toLong())

    }

    fun setCommonFilter(filter: Boolean) {
        commonFilter = filter
    }

    fun setDigitalFilter(filter: Boolean) {
        digitalFilter = filter
    }

    /**
     * Changes only the flag; callers follow it with updateGiftCardTabs to restyle and rebind the
     * grid.
     */
    fun setGiftCardMode(giftCard: Boolean) {
        giftCardMode = giftCard
    }

    /**
     * Acts only when all three gift-card lists are non-empty; otherwise nothing is stored and
     * serviceListener is not told. The parameters shadow the fields of the same names, hence the
     * explicit this.
     */
    override fun showEmitterGroups(
        listGiftCards: ArrayList<Issuer>,
        allGiftCards: ArrayList<Emitter>,
        categoryGiftCards: ArrayList<Emitter>,
        topGiftCards: ArrayList<Emitter>,
    ) {
        if (allGiftCards.size > 0 && categoryGiftCards.size > 0 && topGiftCards.size > 0) {
            serviceListener?.onGiftCardsSelected(listGiftCards)
            this.allGiftCards = allGiftCards
            this.categoryGiftCards = categoryGiftCards
            this.topGiftCards = topGiftCards
            // Regular emitters come first, then gift cards; for example, 30 emitters and 5 gift
            // cards give a merged list of 35.
            val mergedEmitters: ArrayList<Emitter> = ArrayList()
            mergedEmitters.addAll(this.allEmitters)
            mergedEmitters.addAll(allGiftCards)
            // The last argument is 1 in gift-card mode and 0 otherwise. No setSortMode is applied
            // to this new adapter here.
            recyclerviewAdapterEmitters = EmitterAdapter(
                context, this.allEmitters, allGiftCards, mergedEmitters,
                if (this.giftCardMode) 1 else 0,
            )
            rvEmittersServices.adapter = recyclerviewAdapterEmitters
            // The replaced adapter lost the earlier click listener, so one is registered again.
            // This one tracks TAG_9 only when a selectionListener is attached.
            recyclerviewAdapterEmitters!!.setItemClickListener(object : EmitterAdapter.ItemClickListener {
                override fun onItemClick(
                    view: View,
                    position: Int,
                    favServiceIcon: Int,
                    iconCategory: String,
                    emitters: ArrayList<Emitter>?,
                    emitter: Emitter?,
                ) {
                    if (selectionListener != null) {
                        tracker?.trackEvent(ServicesPay.TAG_9)
                        KeyboardUtils.hideKeyboard(
                            requireActivity(),
                            edtSearchV2
                        )
                        selectionListener?.onEmitterSet(
                            recyclerviewAdapterEmitters!!.getEmitter(position),
                            recyclerviewAdapterEmitters!!.getEmitter(position).title
                        )
                    }
                }
            })
            recyclerviewAdapterEmitters!!.notifyDataSetChanged()
            // Restyles the tabs and rebinds the top grid to the gift-card or the emitter top list
            // for the current mode.
            updateGiftCardTabs()
        }
    }

    /**
     * Only an OK result for voiceRequestCode is used, and only its first recognition. Setting that
     * text fires the watcher, which filters the list; a cancelled or empty result leaves the field
     * as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == voiceRequestCode && resultCode == Activity.RESULT_OK) {
            val spoken = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (spoken != null) {
                edtSearchV2.setText(spoken)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every getter below runs findViewById on requireView at each access, with no caching. Any of
     * them throws IllegalStateException once the view is destroyed.
     */
    private val buttonOtherServices: LinearLayout
        get() = requireView().findViewById(ViewIds.buttonOtherServices)

    private val llCardBtn: LinearLayout
        get() = requireView().findViewById(ViewIds.llCardBtn)

    private val tvTitleBar: TextView
        get() = requireView().findViewById(ViewIds.tvTitleBar)

    private val btnSearchFilter: FloatingActionButton
        get() = requireView().findViewById(ViewIds.btnSearchFilter)

    private val fabSearch: FloatingActionButton
        get() = requireView().findViewById(ViewIds.fabSearch)

    private val imageViewClearData: ImageView
        get() = requireView().findViewById(ViewIds.imageViewClearData)

    private val imageViewBackServiceList: ImageView
        get() = requireView().findViewById(ViewIds.imageViewBackServiceList)

    private val linearLayoutSearchContent: LinearLayout
        get() = requireView().findViewById(ViewIds.linearLayoutSearchContent)

    private val rlOptionsFilter: RelativeLayout
        get() = requireView().findViewById(ViewIds.rlOptionsFilter)

    private val rlNewServ: RelativeLayout
        get() = requireView().findViewById(ViewIds.rlNewServ)

    private val llTopContentService: LinearLayout
        get() = requireView().findViewById(ViewIds.llTopContentService)

    private val constraintLayoutOptionsService: ConstraintLayout
        get() = requireView().findViewById(ViewIds.constraintLayoutOptionsService)

    private val llDescStepTwo: LinearLayout
        get() = requireView().findViewById(ViewIds.llDescStepTwo)

    private val edtSearchV2: EditText
        get() = requireView().findViewById(ViewIds.edtSearchV2)

    private val txtTitleActualStep: TextView
        get() = requireView().findViewById(ViewIds.txtTitleActualStep)

    private val rvEmittersServices: RecyclerView
        get() = requireView().findViewById(ViewIds.rvEmittersServices)

    private val linearLayoutUpperBars6: LinearLayout
        get() = requireView().findViewById(ViewIds.linearLayoutUpperBars6)

    private val textViewTituloGiftCards: TextView
        get() = requireView().findViewById(ViewIds.textViewTituloGiftCards)

    private val textViewTituloServicios: TextView
        get() = requireView().findViewById(ViewIds.textViewTituloServicios)

    private val llServiceBtn: LinearLayout
        get() = requireView().findViewById(ViewIds.llServiceBtn)

    private val llDigital: LinearLayout
        get() = requireView().findViewById(ViewIds.llDigital)

    private val llComunes: LinearLayout
        get() = requireView().findViewById(ViewIds.llComunes)

    private val imageViewClose: ImageView
        get() = requireView().findViewById(ViewIds.imageViewClose)

    private val rvTopServices: RecyclerView
        get() = requireView().findViewById(ViewIds.rvTopServices)

    private val llToolbarSearchServiceV2: LinearLayout
        get() = requireView().findViewById(ViewIds.llToolbarSearchServiceV2)

    /**
     * Read once when the fragment is constructed. While it is null, every tracking call here is
     * skipped by the safe call.
     */
    val tracker: ServicesPayAnalytics? = ServicesPayAnalytics.currentInstance

    companion object {
        val TAG: String = NewServiceFragment::class.java.canonicalName!!

        /**
         * Returns a fragment with no arguments, but onViewCreated calls requireArguments and reads
         * the three lists. The caller must therefore set those arguments before the view is
         * created.
         */
        fun newInstance(): NewServiceFragment {
            return NewServiceFragment()
        }
    }


}
