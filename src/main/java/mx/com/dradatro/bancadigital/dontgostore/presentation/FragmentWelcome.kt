/*
 * Runs the welcome screen of a registration flow and routes its buttons by view id. The continue
 * button asks the presenter to run checkRenapo. The secondary button opens SocialProgramActivity.
 * The back icon finishes the host activity. The pre-activation branch first asks for location
 * permission, then opens ScanQrActivity. Its result is passed on to LoginActivity. Each time the
 * view is created, the fragment styles its buttons and starts a one-shot location chain. The
 * presenter reports loading state through the LoadingView callbacks, and setLoading forwards that
 * state to the host activity. Analytics events are sent on resume and on the main clicks.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest

import ObmeVia.dialog.LoadingDialogFragment
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.location3.LocationClient
import ObmeVia.permissions.PermissionRequester

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.RenapoPresenter
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.LoadingView
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.preactivation.ScanQrActivity
import mx.com.dradatro.bancadigital.trustcredit.SocialProgramActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as its own click listener, so every button whose listener is set to this ends up in
 * onClick.
 */
class FragmentWelcome : TiFragment<RenapoPresenter, LoadingView>(), LoadingView, View.OnClickListener {

    companion object {
        /**
         * Used as the log tag when opening the location settings dialog fails in requestLocation.
         */
        val TAG = FragmentWelcome.javaClass.canonicalName
    }

    /**
     * Assigned from the host activity in onAttach; setLoading only forwards state and sends
     * analytics while it is non-null.
     */
    private var listener: onFragmentWelcome? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Marks the scanner launch; onActivityResult compares against this.requestCode because its own
     * parameter has the same name.
     */
    private val requestCode: Int = 3

    interface onFragmentWelcome {
        fun onToggled(state: Boolean)
    }

    /**
     * Uses requireView, so it may only run once onCreateView has returned a view; onViewCreated
     * calls it.
     */
    private fun initViews(){
        requireView().findViewById<TextView>(R.id.tv_title_bar).text = "Registrar"
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).text = "¡Soy Olivia! Tu asesora digital y te guiaré en el proceso."
        requireView().findViewById<ImageView>(R.id.ic_back).setOnClickListener(this)
    }

    override fun providePresenter(): RenapoPresenter {
        return RenapoPresenter()
    }

    /**
     * The chain runs in this order: permission request, a settings check, an optional resolution
     * dialog, then location updates that stop after the first fix. Failures at any step go to the
     * empty error handler.
     */
    fun requestLocation() {
        val locationClient = LocationClient(requireActivity())
        // The same request object feeds both the settings check and the update stream, so the
        // settings that are checked match the updates asked for.
        var request = LocationRequest.create()
            .setPriority(102)
            .setNumUpdates(5)
            .setInterval(100)

        PermissionRequester(activity!!)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .filter { aBoolean -> aBoolean }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { aBoolean ->
                val settingsBuilder = LocationSettingsRequest.Builder()
                    .addLocationRequest(request)
                    .setAlwaysShow(true)

                val settingsRequest = settingsBuilder.build()
                locationClient.checkSettings(settingsRequest)
            }
            .doOnNext { locationSettingsResult ->
                val result = locationSettingsResult.status
                // 6: the location settings need to be resolved by the user
                if (result.statusCode == 6) {
                    // If the resolution intent cannot be sent, the exception is only logged and
                    // the chain still moves on to location updates.
                    try {
                       result.startResolutionForResult(requireActivity(), 55)
                    } catch (e: IntentSender.SendIntentException) {
                        AppLogger.logException(TAG, "Error opening settings activity.", e)
                    }
                }
            }
            .flatMap { locationSettingsResult -> locationClient.locationUpdates(request) }
            .first { location -> onLocationReceived(location) }
            .subscribe({}, {})

    }

    /**
     * Sends event 4 only when permission is granted. A denial shows a long toast instead of
     * opening the scanner.
     */
    fun checkPermissionAndOpenScanner(){
        PermissionRequester(activity!!)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe { aBoolean: Boolean ->
                if (aBoolean){
                    val intent: Intent = Intent(context, ScanQrActivity::class.java)
                    // Started through the activity with request code 3; the result is matched in
                    // onActivityResult.
                    activity!!.startActivityForResult(intent, requestCode)
                    DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_4,
                        null,
                        null
                    )
                }else{
                    Toast.makeText(activity!!, "Para continuar debes de aceptar el acceso a tu ubicación", Toast.LENGTH_LONG).show()
                }
            }
    }

    /**
     * The return value tells first in requestLocation whether to stop; returning true accepts any
     * fix.
     */
    fun onLocationReceived(location: Location): Boolean {
        location.toString()
        return true
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(fragmentManager!!, null)
    }

    /**
     * Both the forward to the host and the event 3 tracking are skipped when no listener is
     * attached.
     */
    override fun setLoading(state: Boolean) {
        if (listener != null){
            listener?.onToggled(state)
            DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
                DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_3,
                null,
                null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the scanner request is handled. The scanned string is copied under
        // ScanQrActivity.resultKey into the LoginActivity intent, and the host is finished so back
        // does not return here.
        if (requestCode == this.requestCode){
            val intent = Intent(activity!!, LoginActivity::class.java)
            // data must be non-null for this request; the !! throws otherwise.
            intent.putExtra(ScanQrActivity.resultKey, data!!.getStringExtra(ScanQrActivity.resultKey))
            startActivity(intent)
            activity!!.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement onFragmentWelcome, or this cast throws
        // ClassCastException on attach.
        listener = activity as onFragmentWelcome
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when(v?.id) {
            R.id.ll_preactivacion -> {
                checkPermissionAndOpenScanner()
            }
            R.id.btn_continue -> {
                // The presenter performs the check; the event is tracked right away, whatever the
                // check's result.
                getPresenter().checkRenapo()
                DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_3,
                    null,
                    null)
            }
            R.id.ic_back -> activity!!.finish()
            R.id.btn_sec_continue -> {
                activity!!.startActivity(Intent(context!!, SocialProgramActivity::class.java))
                DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_4,
                    null,
                    null
                )
            }

        }
    }


    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_welcome_sucursal, container, false)
    }


    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from the scanner or from another activity records
        // event 2 again.
        DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
            DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_2,
            null,
            null
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        Utils.setStatusBarColor(activity!!, R.color.flash_darkgreen, 0)

        val btnSecContinue = requireView().findViewById<TextView>(R.id.btn_sec_continue)
        btnSecContinue.text = "Activar programa social "
        // compoundDrawablesRelative holds four slots, and empty slots are null, so only existing
        // drawables are tinted.
        for (drawable in btnSecContinue.compoundDrawablesRelative){
            if (drawable != null){
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(context!!, R.color.sds_color_primary),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        btnSecContinue.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_primary))
        btnSecContinue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        val btnCreateAcount = requireView().findViewById<Button>(R.id.btn_continue)
        btnCreateAcount.setOnClickListener(this)
        btnSecContinue.setOnClickListener(this)
        btnSecContinue.isAllCaps = true
        btnCreateAcount.text = "CONTINUAR"

        // Runs after the views are set up, so each recreation of the view starts a new permission
        // and location chain.
        requestLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
