package ObmeVia.aboutyou2

import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import ObmeVia.presenter11.MigrationPresenter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Subscriber

/**
 * This fragment shows the about you migration section.
 */
class AboutYouFragment : TiFragment<MigrationPresenter, MigrationView2>(), MigrationView2 {

    /**
     * Request code matched in onRequestPermissionsResult; only results carrying this value are
     * handled there.
     */
    private val permissionRequestCode = 101
    private var userName: String = ""
    private var userPhone: String = ""
    var listener: Listener? = null

    /**
     * This interface is a listener to notify any event of the Fragment
     */
    interface Listener {
        /**
         * This method is called when the location permission flow has finished.
         */
        fun onLocationReady()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement Listener leaves listener null, so every call below
            // that uses ?. simply does nothing.
            listener = context as Listener
        } catch (e: ClassCastException) {
            /**
             * ignore error
             * If activity doesn't implement listener is not important
             */
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_migration_aboutyou, container, false)
    }

    /**
     * If the location permission was not granted it notifies the listener
     * @param requestCode The request code passed in [requestPermissions].
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        /**
         * Make sure it's our original LOCATION permission request.
         * If the permisison request has been canceled, grantResults will be empty.
         */
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() &&
                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Only a denied result reaches the listener here, so the flow still continues when the
            // user refuses the permission.
            listener?.onLocationReady()
        }
    }

    /**
     * Requests the permission to access device location
     */
    private fun requestLocationPermission() {
        PermissionRequester(activity!!)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe( Action1 {
                 // The tracking event is sent only when a listener exists, and the next call does
                 // nothing if no listener was attached.
                 if (listener != null) {
                     NewMigrationTrackerImpl(context!!)
                         .trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_29)
                 }
                 listener?.onLocationReady()
                }, IgnoreErrorAction)
    }

    /**
     * Checks the location permission, showing a rationale dialog when needed,
     * and notifies the listener once it is granted
     */
    private fun checkLocationPermission(){
        // Only the fine location permission is checked, even though both coarse and fine are
        // requested below.
        if(androidx.core.content.ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            AppLogger.logWarning(TAG,"Permission to location denied")

            // True when the user previously denied the permission, so a rationale dialog is shown
            // first and the request is made only after the user accepts.
            if(androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity!!,Manifest.permission.ACCESS_FINE_LOCATION)){
                Utils.showAlertDialog(context!!, "Acceso a tu ubicación",
                    "Permitir a Caja Nova acceder a mi ubicación", "Aceptar", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        requestLocationPermission()
                    }, "Cancelar", DismissClickListener, null)
            }else {
                requestLocationPermission()
            }
        }else{
            // Permission already granted, so the listener is notified without any request being
            // made.
            listener?.onLocationReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer only stores the name and phone; the greeting below is built from whatever
        // userName holds at this moment, which is empty unless a value was set earlier.
        LogInGatewayImpl().observeLogIn()?.subscribe(createLogInObserver())
        Utils.setStatusBarColor(activity!!, R.color.sds_color_primary_statusbar1, 0)

        view.findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            checkLocationPermission()
        }
        // With an empty userName the greeting starts with the formatted empty name followed by a
        // comma.
        view.findViewById<TextView>(ViewIds.txt_anout_message1).text = "${Utils.formatNomina(userName)}, ¡Qué gusto verte de nuevo!"
        KeyboardUtils.hideKeyboard(activity!!)

        NewMigrationTrackerImpl(context!!)
            .trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_28)
    }

    /**
     * Creates the LogIn observer. If it receives a LogIn with a name we use its values to complete
     * the information of the fragment.
     */
    private fun createLogInObserver(): Subscriber<LogIn> {
        return object : Subscriber<LogIn>() {
            override fun onNext(item: LogIn?) {
                item?.let {
                    val usr = it.getNombre()

                    // Empty or null names are ignored so that values set earlier are not
                    // overwritten.
                    if(usr != null && usr.isNotEmpty() ) {
                        setUserName(it.getNombre())
                        setUserPhone(it.getTelefono())
                    }
                }
            }

            /**
             * Errors and completion are ignored; the fragment keeps its current name and phone.
             */
            override fun onError(e: Throwable) {
            }

            override fun onCompleted() {
            }
        }
    }

    override fun providePresenter(): MigrationPresenter {
        return MigrationPresenter(context)
    }

    override fun showProgress() {
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    fun setUserPhone(userPhone: String) {
        this.userPhone = userPhone
    }

    override fun goNext() {
        TODO("not implemented")
    }

    override fun finishMigration() {
        // The three flags clear the back stack so that login becomes the only activity in a new
        // task.
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Extra read by LoginActivity to control its fingerprint dialog.
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    override fun hideLoader() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = AboutYouFragment::class.java.canonicalName

        /**
         * It returns a new instance of the fragment.
         * @return AboutYouFragment
         */
        fun newInstance(): AboutYouFragment {
            return AboutYouFragment()
        }
    }

}
