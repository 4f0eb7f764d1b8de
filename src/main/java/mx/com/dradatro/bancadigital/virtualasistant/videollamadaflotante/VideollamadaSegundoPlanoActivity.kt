/*
 * Gates the start of a floating video call behind permissions. If the call service already runs,
 * the activity just closes. Otherwise it asks for camera, audio and storage permissions, then the
 * draw-over-other-apps permission, and only after both shows the waiting-screen fragment. Any
 * refusal ends with a toast and RESULT_CANCELED, while the fragment's cancel callback ends with
 * RESULT_OK. Analytics events record the camera and audio answers and the overlay dialog.
 */
package mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTracker.VideoBankingEvent
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class VideollamadaSegundoPlanoActivity : AppCompatActivity(), PantallaDeEsperaVideoLlamadaFragment.PantallaDeEsperaVideoLlamadaListener {

    /**
     * hasAllPermissions needs all five granted. CAMERA is listed first, and
     * onRequestPermissionsResult relies on that when it reads only the first result.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * These two request codes tell the permission answer and the overlay settings answer apart in
     * their callbacks.
     */
    private val permissionRequestCode = 2021
    private val overlayRequestCode =2022

    private var dialogTitle =""
    private var dialogMessage =""

    private var demoUrl = "https://videocall.example/TOKEN_PLACEHOLDER?nombre=DemoUser&telefono=0123456789"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videollamada_segundo_plano)
        ScreenHelper.setupScreen(this)

        // A running service means a call is already set up, so no second one is prepared.
        if (!isServiceRunning(VideoCallServiceBackGround::class.java)) {
            checkPermissions()
        } else
            finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreen(this)
    }

    /**
     * Entered on start; after a permission result the flow moves on to the overlay check directly.
     */
    private fun checkPermissions() {
        if (!hasAllPermissions(this)) {
            // Below M there are no runtime requests; permissions declared in the manifest count as
            // granted, so hasAllPermissions passes there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, permissionRequestCode)
            }
        } else {
            if (hasOverlayPermission()) {
                showVideoCallFragment()
            } else {
                showOverlayDialog()
            }
        }
    }

    private fun showVideoCallFragment() {
        val fragment =
            PantallaDeEsperaVideoLlamadaFragment.newInstance()

        // onBackPressed looks for the fragment in this same container id.
        this.replaceFragmentWithTransition(
            fragment,
            PantallaDeEsperaVideoLlamadaFragment.tag,
            R.id.root_videollamada_espera,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            PantallaDeEsperaVideoLlamadaFragment.tag
        )
    }

    private fun hasOverlayPermission(): Boolean {
        // Before M the overlay permission comes with the manifest, so only M and above ask
        // Settings.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else Settings.canDrawOverlays(this)
    }

    /**
     * Shared failure exit: it tells the user, reports RESULT_CANCELED and closes.
     */
    private fun showPermissionsRequired() {
        Toast.makeText(this, "Es necesario habilitar todos los permisos para continuar", Toast.LENGTH_LONG).show()
        this.setResult(RESULT_CANCELED)
        this.finish()
    }

    private fun hasAllPermissions(context: Context): Boolean {
        // Stops at the first permission that is not granted; an empty list would count as all
        // granted.
        permissions.forEach {
            val result = ContextCompat.checkSelfPermission(context, it)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Same scan as VideoCallServiceController.isServiceRunning, matching by class name over every
     * running service.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens the system screen for this app's overlay setting; the answer comes back to
            // onActivityResult under overlayRequestCode.
            val intent =
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )

            // Some devices have no screen for this setting, so a failure to launch is logged
            // and the flow ends as if the permission were refused.
            try {
                startActivityForResult(intent, overlayRequestCode)
            }catch (e: Exception){
                e.printStackTrace()
                showPermissionsRequired()
            }
        } else {
            // Below M no setting is needed, so the waiting screen is shown directly.
            showVideoCallFragment()
        }
    }

    /**
     * Explains why the overlay permission is needed. ACEPTAR continues to requestOverlayPermission
     * and CANCELAR takes the failure exit; the dialog cannot be cancelled, so one button must be
     * pressed. One analytics event marks the dialog being shown, and one marks each button.
     */
    private fun showOverlayDialog() {
        VideoBankingTrackerImpl(this).trackVideoBankingEvent(
            VideoBankingEvent.ON_VIDEO_BANKING_TAG_14)

        showAlertDialog(this,"Banco Azteca", "Para seguir usando tu App durante la videollamada, " +
                "es necesario que esta aplicación se muestre sobre otras.","ACEPTAR",
            DialogInterface.OnClickListener { dialog, _ ->
                VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                    VideoBankingEvent.ON_VIDEO_BANKING_TAG_15
                )

                dialog.dismiss()
                this.requestOverlayPermission()
            },"CANCELAR", DialogInterface.OnClickListener { dialog, _ ->
                VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                    VideoBankingEvent.ON_VIDEO_BANKING_TAG_16
                )

                dialog.dismiss()
                this.showPermissionsRequired()
            }, DialogInterface.OnCancelListener{})
    }

    /**
     * Builds a dialog that cannot be cancelled, adding the negative button and the cancel listener
     * only when they are given. title must not be null, and an empty title falls back to the app
     * name.
     */
    fun showAlertDialog(
        mContext: Context, title: String?,
        message: String,
        textBtnPositive: String,
        listener: DialogInterface.OnClickListener?,
        textBtnNegative: String,
        listenerCancel: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        val dialog = AlertDialog.Builder(mContext).create()
        dialog.setTitle(if (title!!.isEmpty()) mContext.getString(R.string.app_name) else title)
        dialog.setMessage(message)
        dialog.setCancelable(false)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, textBtnPositive, listener)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (listenerCancel != null) {
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                textBtnNegative,
                listenerCancel
            )
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener)
        }
        dialog.show()
    }

    /**
     * Listener callback from the waiting-screen fragment; it ends with RESULT_OK, unlike the
     * RESULT_CANCELED used for permission failures.
     */
    override fun onCancelVideoCall() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == permissionRequestCode){
            // Only the first result (camera) decides between failing and going on; other denials
            // (storage is always refused on recent Android) do not ask again, the flow goes on to
            // the overlay check.
            if(grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED){
                // An interrupted request delivers empty results, so firstOrNull is null and this
                // failure branch runs. Events are logged before closing, so a denial is still
                // tracked.
                handlePermissionResults(permissions, grantResults)
                showPermissionsRequired()
            }else{
                handlePermissionResults(permissions, grantResults)
                // Same overlay step that checkPermissions takes when the permissions were already
                // granted.
                if (hasOverlayPermission()) showVideoCallFragment() else showOverlayDialog()
            }
        }
    }

    /**
     * For camera and for record-audio, logs one request event plus one granted or denied event;
     * other permissions are ignored. For example, [CAMERA denied, RECORD_AUDIO granted] logs tags
     * 8, 10, 11 and 12. The arrays are read by the same index.
     */
    fun handlePermissionResults(permissions: Array<out String>, grantResults: IntArray){
        for(i in permissions.indices){
            if(permissions[i] == Manifest.permission.CAMERA){
                VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                    VideoBankingEvent.ON_VIDEO_BANKING_TAG_8)

                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                        VideoBankingEvent.ON_VIDEO_BANKING_TAG_9)
                }else{
                    VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                        VideoBankingEvent.ON_VIDEO_BANKING_TAG_10)
                }
            }
            else if(permissions[i] == Manifest.permission.RECORD_AUDIO){
                VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                    VideoBankingEvent.ON_VIDEO_BANKING_TAG_11)

                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                        VideoBankingEvent.ON_VIDEO_BANKING_TAG_12)
                }else{
                    VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                        VideoBankingEvent.ON_VIDEO_BANKING_TAG_13)
                }
            }
        }
    }

    /**
     * Runs on return from the overlay settings screen; resultCode is ignored and the permission is
     * read again to choose between the fragment and the failure exit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == overlayRequestCode) {
            if (hasOverlayPermission()) {
                showVideoCallFragment()
            } else {
                showPermissionsRequired()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_videollamada_espera)
        // Back does nothing while the waiting fragment fills the container; otherwise the default
        // back handling runs.
        if(fragment !is PantallaDeEsperaVideoLlamadaFragment)
            super.onBackPressed()
    }
}
