/*
 * A map screen where the user sets a home address for a credit data update, either by dragging a
 * Google map or by typing into an address autocomplete widget. onViewCreated wires the views,
 * analytics and autocomplete and requests the map asynchronously. onMapReady stores the map and
 * asks the presenter for the current location. The UpdateMapView callback showMapPosition then
 * centres the camera, installs the camera listeners and reverse-geocodes the point. Each time the
 * camera settles, selectedLatLng is refreshed. The continue button opens a confirmation dialog
 * whose accept button hands the address, the point and the launch arguments to the hosting
 * UpdateCreditClient activity. Views are looked up through a per-id cache that is emptied in
 * onDestroyView.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.location.Address
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.libraries.places.api.model.Place

import java.util.HashMap

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.atms.presentation.view.ScrollableSupportMapFragment
import mx.com.dradatro.bancadigital.common.presentation.pickers.AutocompleteAddress
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.updatedataclient.UpdateCreditClient
import mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model.UpdateDatasRequest
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.presenter7.LocationPresenter
import ObmeVia.view8.UpdateMapView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.dialog.ActivityUtils
import ObmeVia.clicktocall.ClickToCallView

class UpdateMapFragment :
    TiFragment<LocationPresenter, UpdateMapView>(),
    UpdateMapView,
    OnMapReadyCallback,
    AutocompleteAddress.AutocompleteListener {

    /**
     * Assigned in onMapReady; showMapPosition, setupMapListeners, onPlaceFound and onAddressFound
     * throw UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var map: GoogleMap
    /**
     * Follows the camera on every move and idle event, so it lags the selection only while a
     * gesture is still running.
     */
    var cameraTarget: LatLng? = null
    /**
     * Set by showMapPosition, camera idle and showAddress; it must be non-null before the continue
     * button is pressed, or the click does nothing.
     */
    private var selectedLatLng: LatLng? = null
    /**
     * Last address delivered to showAddress; it may still be null when the confirmation is shown
     * and is passed on unchanged.
     */
    private var selectedAddress: Address? = null
    private var continueButton: Button? = null
    /**
     * Loading dialog shown from onViewCreated; closed once the map finishes loading or when
     * dismissLocationDialog is called.
     */
    private var dialog: LoadingDialogFragment? = null
    val mapTag = "MAPUPDATE"
    /**
     * Shared zoom for showMapPosition, onPlaceFound and onAddressFound.
     */
    private val zoomLevel = 17.5f
    /**
     * Copy of the "origen" argument; the confirmation dialog reads the arguments again instead of
     * using this field.
     */
    private var origin = 0
    private lateinit var prefs: SharedPreferences
    private var datasRequest = UpdateDatasRequest()
    /**
     * Written back into the autocomplete field on the first camera idle after an
     * autocomplete-driven move.
     */
    var addressText: String = ""
        private set
    private var referenceText: String = ""
    /**
     * When true, the next camera idle skips reverse geocoding, resets the flag and restores
     * addressText.
     */
    var fromAutocomplete = false
    /**
     * Becomes true once the user drags the map by gesture and is never reset here.
     */
    var locationRequested = false
    /**
     * Created lazily by getCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        /**
         * Nullable because Class.canonicalName returns null for local or anonymous classes.
         */
        val TAG: String? = UpdateMapFragment::class.java.canonicalName

        /**
         * Returns a fragment without arguments; the caller must add "origen", "isCreditPersonal",
         * "datasUpdate" and "mensajeOrigen", because requireArguments throws when there are none.
         */
        fun newInstance(): UpdateMapFragment {
            return UpdateMapFragment()
        }
    }

    /**
     * Each new presenter is built with the fragment's context, so this must run while the fragment
     * is attached.
     */
    override fun providePresenter(): LocationPresenter {
        return LocationPresenter(requireContext())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.update_map_fragment, container, false)
    }

    /**
     * Re-tints the progress bar and re-checks location settings on every resume.
     */
    override fun onResume() {
        super.onResume()
        // getCachedView returns null when there is no root view or the id is absent, so the bar is
        // touched only when it exists.
        if (getCachedView(ViewIds.progressBar) !== null){
            Utils.animateProgress((getCachedView(ViewIds.progressBar) as ProgressBar), 8, 5, false, false)
            val getDrawable: Drawable = (getCachedView(ViewIds.progressBar) as ProgressBar).progressDrawable
            // MULTIPLY blends the secondary colour into the existing progress drawable rather than
            // replacing it.
            getDrawable.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2),
                PorterDuff.Mode.MULTIPLY
            )
            (getCachedView(ViewIds.progressBar) as ProgressBar).progressDrawable = getDrawable
        }

        // Runs on every resume, not only the first one.
        getPresenter().checkLocationSettings(requireActivity())

    }

    /**
     * getCachedView works only from here onward, because it needs the fragment's root view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        (getCachedView(ViewIds.ivClose) as AppCompatImageView).setImageResource(R.drawable.sds_icons_cerrar)
        (getCachedView(ViewIds.ivClose) as AppCompatImageView).setOnClickListener { requireActivity().finish() }

        // Preferences are read from the application context, so they do not depend on this
        // fragment's lifecycle.
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        // The click-to-call view is built only when both the argument and the preference are true;
        // the preference defaults to false.
        if (requireArguments().getBoolean("isCreditPersonal"))
            if (prefs.getBoolean("showClickToCall", false))
                ClickToCallView(
                    requireContext(),
                    (getCachedView(ViewIds.clickToCallLayout) as ConstraintLayout),
                    3
                )


        // The origin is sent to analytics as its decimal string; a missing "origen" key reads as
        // 0.
        CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
            CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_5,
            "personal_2",
            requireArguments().getInt("origen").toString(),
            ""
        )

        origin = requireArguments().getInt("origen")

        // The cast fails if the layout's map fragment is of a different type; onMapReady arrives
        // later, asynchronously.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.fragment_map) as ScrollableSupportMapFragment
        mapFragment.getMapAsync(this)

        continueButton =
            view.findViewById<View>(R.id.button_container).findViewById(R.id.btn_continue)


        val buttonClear =
            view.findViewById<View>(R.id.button_container).findViewById<TextView>(R.id.btn_sec_continue)
        // Only the primary button is used on this screen.
        buttonClear.visibility = View.GONE

        continueButton!!.isEnabled = true

        // A fresh LatLng copy of the current selection is passed on, together with whatever
        // address was last geocoded.
        continueButton!!.setOnClickListener {
            selectedLatLng?.let { showAddressConfirmation(selectedAddress, LatLng(it.latitude, it.longitude)) }
        }

        (getCachedView(ViewIds.scrollView) as ScrollView).setOnTouchListener { v, event ->
            hideKeyboard()
            (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress).addressInput.clearFocus()
            // Forwards the touch to the scroll view's own handling; if the view is null, the event
            // counts as consumed.
            v?.onTouchEvent(event) ?: true
        }
        // The loading dialog appears before the map exists; the map's loaded callback in
        // onMapReady removes it.
        createDialog()
        setupAutocomplete()
        updateAutocompleteBackground()
    }

    fun updateAutocompleteBackground() {
        // A themePosition of 0 selects the light background and any other value the dark one;
        // onMapReady applies the dark map style only when themePosition is 1.
        if (BadApplication.themePosition == 0) {
            (getCachedView(ViewIds.autocompleteWidget) as RelativeLayout).background =
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.sds_corner_edittext
                )
        } else (getCachedView(ViewIds.autocompleteWidget) as RelativeLayout).background =
            ContextCompat.getDrawable(
                requireContext(), R.drawable.sds_corner_edittext_dark
            )
    }

    /**
     * Registers this fragment so that onPlaceFound, onAddressFound and onAddressCleared are
     * delivered here; activity may be null if the fragment is detached.
     */
    fun setupAutocomplete() {
        (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress).listener = this
        (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress).setActivity(activity)
    }

    fun setupTitleBar() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary, 0)

        (getCachedView(ViewIds.tvTitleBar) as TextView).text = "Dirección"
        (getCachedView(ViewIds.tvTitleBar) as TextView).setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.sds_color_background3
            )
        )

        (getCachedView(ViewIds.tvSubtitleBar) as TextView).text =
            "Ingresa tu dirección y mueve el mapa al punto exacto de tu domicilio."
    }

    /**
     * The reference is kept so that dismissLocationDialog can close the same dialog later.
     */
    override fun createDialog() {
        dialog = LoadingDialogFragment.show(requireFragmentManager())
    }

    /**
     * Dragging the map tells the enclosing scroll view not to intercept touches, so pans move the
     * map instead of scrolling the page.
     */
    override fun onMapReady(map: GoogleMap) {
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.fragment_map) as ScrollableSupportMapFragment

        mapFragment.setTouchListener(object : ScrollableSupportMapFragment.TouchListener {
            override fun onTouch() {
                (getCachedView(ViewIds.scrollView) as ScrollView).requestDisallowInterceptTouchEvent(
                    true
                )
            }
        })

        // The map is stored before the location request below, because showMapPosition reads this
        // field.
        this.map = map
        mapFragment.setMap(this.map)
        this.map.setOnMapLoadedCallback {
            dismissLocationDialog()
        }

        if (BadApplication.themePosition == 1) {
            val darkMapStyle =
                MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.style_map_dark)
            (map.setMapStyle(darkMapStyle))
        } else map.setMapStyle(null)

        // Location is requested last, once the map and its style are ready to be moved.
        getPresenter().fetchCurrentLocation(requireActivity())
    }

    /**
     * Called from every showMapPosition; each GoogleMap setter replaces the listener set before
     * it, so the listeners do not stack up.
     */
    private fun setupMapListeners() {
        // If a SecurityException occurs, it is only printed, and listeners already set stay
        // active.
        try {
            map.setOnCameraMoveListener {
                cameraTarget = map.cameraPosition.target
            }
            // The idle point becomes the selection. For example, dragging to (19.4, -99.1) sets
            // selectedLatLng to that point and reverse-geocodes it, unless the move came from
            // autocomplete.
            map.setOnCameraIdleListener {
                cameraTarget = map.cameraPosition.target

                cameraTarget?.let { latLng ->
                    selectedLatLng = LatLng(latLng.latitude, latLng.longitude)

                    val msg = "Camera has moved to ${latLng.latitude} long ${latLng.longitude}"

                    if (!fromAutocomplete) getPresenter().reverseGeocode(latLng, requireActivity())
                    else {
                        fromAutocomplete = false
                        (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress).setText(
                            addressText
                        )
                    }
                }

            }
            // Animated or API-driven moves leave the keyboard and locationRequested untouched.
            map.setOnCameraMoveStartedListener {
                // 1: the movement was started by a user gesture
                if (it == 1) {
                    locationRequested = true
                    ActivityUtils.hideKeyboard(activity)
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Clears anything drawn on the map and turns on the my-location layer, which needs location
     * permission. It then jumps to the point and animates the zoom to 17.5 from there.
     */
    override fun showMapPosition(latLng: LatLng) {
        map.clear()
        map.isMyLocationEnabled = true

        map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, this.zoomLevel))

        (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress).setBounds(latLng)
        // Replaces any earlier selection, so the geocoded fallback in showAddress is not used
        // after this.
        selectedLatLng = latLng

        // Listeners are installed only now, so camera moves before the first position do not
        // change the selection.
        setupMapListeners()

        getPresenter().reverseGeocode(latLng, requireActivity())
    }

    override fun showAddress(address: Address) {
        // The geocoded coordinates are used only when no point has been picked yet.
        if (selectedLatLng == null) selectedLatLng = LatLng(address.latitude, address.longitude)
        selectedAddress = address

        (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress).setText(address.getAddressLine(0))
    }

    override fun dismissLocationDialog() {
        dialog?.dismissLoading()
    }

    override fun hideKeyboard() {
        ActivityUtils.hideKeyboard(activity)
    }

    /**
     * A latitude of exactly 0.0 counts as no location and shows a generic error with only an
     * accept button. Only latitude is checked, so LatLng(0.0, -99.1) gives the error while
     * LatLng(19.4, 0.0) opens the confirmation.
     */
    fun showAddressConfirmation(address: Address?, location: LatLng) {
        if (location.latitude == 0.0) {
            Utils.showAlertDialog(
                requireContext(),
                "Caja Ejemplo",
                requireContext().getString(R.string.general_error_service),
                getString(R.string.btn_accept),
                null,
                "",
                null,
                null
            )
        } else {
            // On accept, the screen is tracked and control passes to the host activity. The host
            // must be an UpdateCreditClient and "datasUpdate" an UpdateDatasRequest, or the casts
            // throw; a missing "mensajeOrigen" reads as 0.
            val btnPositiveListener = DialogInterface.OnClickListener { dialogInterface, i ->
                CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_6,
                    "personal_2",
                    arguments!!.getInt("origen").toString(),
                    ""
                )
                (activity as UpdateCreditClient).showAddressFragment(
                    address,
                    location,
                    requireArguments().getSerializable("datasUpdate") as UpdateDatasRequest,
                    arguments!!.getInt("origen", 0),
                    arguments!!.getInt("mensajeOrigen")
                )
                // The dialog is dismissed only after the hand-off call returns.
                dialogInterface.dismiss()
            }

            Utils.showAlertDialog(
                requireContext(),
                "Dirección",
                "\u00bfEsta es la direccio\u0301n donde te visitaremos?",
                "CONTINUAR",
                btnPositiveListener,
                "CANCELAR",
                DismissDialogListener,
                null
            )
        }
    }

    /**
     * Clears the autocomplete text and reports that no results were found; no location is
     * requested here.
     */
    override fun requestLocationUpdate() {
        (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress)?.apply {
            setText("")
        }
        showMessageDialog(
            "No se encontraron resultados",
            "Intenta de nuevo con una referencia cercana a donde visitaremos"
        )
    }

    /**
     * Throws if the place or its latLng is null. The animation ends in a camera idle event that
     * reverse-geocodes the new point once setupMapListeners has run.
     */
    override fun onPlaceFound(place: Place?) {
        place!!.addressComponents

        val latLng = LatLng(place.latLng!!.latitude, place.latLng!!.longitude)

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)
        map.animateCamera(cameraUpdate)

        (getCachedView(ViewIds.autocompleteWidget) as AutocompleteAddress).setText(place.address)
    }

    /**
     * Single-button dialog whose accept button has no listener.
     */
    override fun showMessageDialog(title: String, message: String) {
        Utils.showAlertDialog(
            requireContext(), title, message, getString(R.string.btn_accept), null, "", null, null
        )
    }

    /**
     * Emptying the cache stops views from the destroyed hierarchy from being returned once a new
     * view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks each id up in the current root view once and reuses the result. Returns null when
     * there is no view; a null lookup is stored, but it is looked up again on the next call.
     */
    private fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(id)
            cache[id] = cached
        }
        return cached
    }

    /**
     * Only moves the camera; the idle listener then turns the new centre into the selection.
     */
    override fun onAddressFound(address: Address?) {
        val coords = "" + address!!.latitude + " Lon= " + address.longitude
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(address.latitude, address.longitude), zoomLevel)
        map.animateCamera(cameraUpdate)
    }

    /**
     * Shown when the autocomplete reports its address cleared; the single button just closes the
     * alert.
     */
    override fun onAddressCleared() {
        Utils.showAlertDialog(
            requireContext(),
            "Lo sentimos",
            "No se encontro\u0301 la direccio\u0301n, ubica en el mapa tu domicilio",
            "ACEPTAR",
            DismissAlertListener,
            "",
            null,
            null
        )
    }
}
