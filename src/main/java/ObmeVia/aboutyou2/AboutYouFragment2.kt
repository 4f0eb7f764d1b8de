/*
 * Shows one stage of a step-by-step onboarding screen and moves the user on through callbacks on
 * the host activity. onAttach captures the host as the listener, and onCreate reads the stage
 * flags from the arguments. onViewCreated then uses those flags to style the step indicators,
 * texts and colors before it wires the continue button. The button repeats the same flag tests to
 * choose between a step callback and a location permission check that ends in onLocationReady. A
 * login stream fills userName, which feeds the headline texts, and most view methods of the
 * presenter contract only forward to their defaults.
 */
package ObmeVia.aboutyou2

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import rx.functions.Action1
import ObmeVia.permissions.PermissionRequester
import ObmeVia.presenter11.MigrationPresenter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalEventTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The lifecycle order matters here: onCreate calls requireArguments(), which throws when no
 * arguments were set, so the arguments bundle must be in place before the fragment is added.
 */
class AboutYouFragment2 : net.grandcentrix.thirtyinch.TiFragment<MigrationPresenter, MigrationView2>(), MigrationView2 {

    /**
     * Holds the host activity cast to AboutYouListener in onAttach. It stays null when the host
     * does not implement the interface, and every call site checks for null first, so the
     * callbacks are then skipped.
     */
    private var listener: AboutYouListener? = null
    /**
     * Set to the same host object as listener; the continue button calls onFirstStepReady on it.
     */
    private var firstStepListener: AboutYouListener? = null
    /**
     * Also the same host object; it receives onSecondStepReady, which by default goes to
     * onContinue.
     */
    private var secondStepListener: AboutYouListener? = null
    /**
     * Each flag below is written only in onCreate from the arguments and is false when its key is
     * missing. Together they select the stage drawn in onViewCreated and the action of the
     * continue button.
     */
    var hasToken = false
        private set
    var hasCode = false
        private set
    var hasNeedExt = false
        private set
    var firstTime = false
        private set
    var secondTime = false
        private set
    var thirdTime = false
        private set
    /**
     * When true, the screen is cut to two steps, and tracking events are sent on the permission
     * dialog and button paths.
     */
    var isBienestar = false
        private set
    /**
     * Compared with the code in onRequestPermissionsResult; results that carry any other code are
     * ignored.
     */
    private val requestCode = 101
    /**
     * Stays empty until the login observer delivers a LogIn with a non-empty name; it is read when
     * the headline texts are built.
     */
    var userName: String = ""
    var userPhone: String = ""
    private val lastValue: String = ""

    companion object {
        private val TAG = AboutYouFragment2::class.java.canonicalName

        val tagName: String?
            get() = Companion.TAG

        /**
         * Returns a fragment with no arguments bundle, so the caller must attach one holding the
         * stage flags before onCreate runs.
         */
        fun create(): AboutYouFragment2 {
            return AboutYouFragment2()
        }
    }

    /**
     * Implemented by the host activity; onAttach casts the context to this type.
     */
    interface AboutYouListener {
        fun onFirstStepReady()

        /** The second step is done: the host moves on as it does for [onContinue]. */
        fun onSecondStepReady() = onContinue()

        fun onContinue()
        fun onLocationReady()
    }

    /**
     * Copies the name and phone from each emitted LogIn, but only when the name is non-null and
     * non-empty. A LogIn without a name leaves the earlier values in place. Completion and errors
     * are ignored.
     */
    private fun createLogInObserver(): rx.Subscriber<LogIn> {
        return object : rx.Subscriber<LogIn>() {
            override fun onNext(logIn: LogIn?) {
                if (logIn != null) {
                    // The phone is copied inside the same check, so it is taken only together with
                    // a name.
                    if (!logIn.nombre.isNullOrEmpty()) {
                        userName = logIn.nombre
                        userPhone = logIn.telefono
                    }
                }
            }

            override fun onCompleted() {}


            override fun onError(e: Throwable) {

            }
        }
    }

    /**
     * This override and the view overrides after it forward to the MigrationView2 defaults and add
     * nothing of their own.
     */
    override fun showPersonalData(name: String?, paternalLastName: String?, maternalLastName: String?, birthDate: String?, nationality: String?) {
        super.showPersonalData(name, paternalLastName, maternalLastName, birthDate, nationality)
    }

    override fun showCodeResult(code: String, success: Boolean) {
        super.showCodeResult(code, success)
    }

    /**
     * ApiMarker is the library's CallOnMainThread annotation, imported under another name.
     */
    @ApiMarker
    override fun validateCode(code: String) {
        super.validateCode(code)
    }

    override fun showAddressData(street: String?, neighborhood: String?, postalCode: String?, town: String?) {
        super.showAddressData(street, neighborhood, postalCode, town)
    }

    override fun showDomicilioAndBirthDate(domicilio: Domicilio, fechaNac: String) {
            super.showDomicilioAndBirthDate(domicilio, fechaNac)
    }

    override fun showSummary() {
        super.showSummary()
    }

    override fun clearForm() {

    }

    /**
     * Called by the library to get the presenter bound to this view; the presenter receives the
     * fragment's current context.
     */
    override fun providePresenter(): MigrationPresenter {
        return MigrationPresenter(context)
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun hideLoader() {

    }

    override fun showTitle(message: String) {
        super.showTitle(message)
    }

    override fun goNext() {
        TODO("not implemented")
    }

    /**
     * Asks for both coarse and fine location. The granted flag is not read, so the host gets
     * onLocationReady whether or not access was given, and nothing is sent when no listener is
     * attached.
     */
    private fun requestLocationPermission() {
        PermissionRequester(requireActivity())
                .request(*arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
                .subscribe(object : Action1<Boolean> {
                    override fun call(isGranted: Boolean) {
                        if(listener!=null) {
                            listener!!.onLocationReady()
                        }
                    }
                }, IgnoreErrorAction)
    }

    /**
     * Returns the host captured in onAttach, or null before attach or when the host does not
     * implement AboutYouListener.
     */
    fun getListener(): AboutYouListener? {
        return listener
    }

    /**
     * The same object as getListener() when the cast in onAttach succeeded.
     */
    fun getFirstStepListener(): AboutYouListener? {
        return firstStepListener
    }

    /**
     * The same object again; the continue button uses it for onSecondStepReady.
     */
    fun getSecondStepListener(): AboutYouListener? {
        return secondStepListener
    }

    /**
     * Checks only fine location. If it is granted, onLocationReady fires at once. If it is not
     * granted and a rationale is due, a dialog opens: its accept button starts the request and its
     * cancel button only closes the dialog, so the user stays on this screen. In any other case
     * the request starts directly.
     */
    private fun checkLocationPermission() {
        val permissionState = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            AppLogger.logDebug(TAG, "Permission to location denied")

            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                // With isBienestar set, an event marks that the dialog is shown; each of the two
                // buttons below sends its own event.
                if (isBienestar) {
                    BienestarDigitalEventTracker(requireContext()).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_7)
                }
                Utils.showAlertDialog(requireContext(),
                        "Acceso a tu ubicación",
                        "Permitir a Finanzas Sol acceder a mi ubicación",
                        "Aceptar", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {

                        if (isBienestar) {
                            BienestarDigitalEventTracker(requireContext()).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_9)
                        }
                        di.dismiss()
                        // Closes the dialog first, then asks for both location permissions.
                        requestLocationPermission()
                    }
                }, "Cancelar", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {

                        if (isBienestar) {
                            BienestarDigitalEventTracker(requireContext()).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_8)
                        }
                        di.dismiss()
                    }
                }, null)
            } else {
                requestLocationPermission()
            }
        } else {
            if(listener!=null) {
                listener!!.onLocationReady()
            }
        }
    }

    /**
     * If the host does not implement AboutYouListener, the cast throws and the exception is
     * caught. All three listeners then stay null, so the button and permission callbacks do
     * nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as AboutYouListener
            // The cast above smart-casts context, so the two step listeners get the same host
            // object without a second cast.
            firstStepListener = context
            secondStepListener = context


        } catch (e: ClassCastException) {
        }
    }

    /**
     * Missing keys read as false. The key strings must match the ones the caller writes, and
     * "isBienestar" is spelled in a different case style from the others.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToken = requireArguments().getBoolean("HAS_TOKEN", false)
        hasCode = requireArguments().getBoolean("HAS_CODE", false)
        hasNeedExt = requireArguments().getBoolean("HAS_NEEDEXT", false)
        firstTime = requireArguments().getBoolean("FIRST_TIME", false)
        secondTime = requireArguments().getBoolean("SECOND_TIME", false)
        thirdTime = requireArguments().getBoolean("THIRD_TIME", false)
        isBienestar = requireArguments().getBoolean("isBienestar", false)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_migration_aboutyou_without, container, false)
    }

    // The flow goes on even when location access is denied
    override fun onRequestPermissionsResult(code: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(code, permissions, grantResults)
        // Only results for requestCode 101 are handled.
        if (code == requestCode) {
            // grantResults[0] is the result for the first permission in the request. An empty
            // array is skipped.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                listener?.onLocationReady()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the status bar color each time the view is created.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)

        // The gateway may return null. In that case nothing subscribes and userName stays empty.
        val observable = LogInGatewayImpl().observeLogIn()
        observable?.subscribe(createLogInObserver())

        // Marks the progress steps according to the stage given in the arguments
        if (!hasCode || hasNeedExt || hasToken) {
            if (!hasCode && hasNeedExt && !hasToken) {
                if (secondTime) {
                    // The text is built once from userName's value at this moment; a name that
                    // arrives later does not update it.
                    requireView().findViewById<TextView>(ViewIds.txt_anout_message1).text = "${Utils.formatNomina(userName)}, ¡acudiste a sucursal!"
                    requireView().findViewById<TextView>(ViewIds.txt_desc_pass1).visibility = View.GONE
                    // In the secondTime stage, step one keeps the circle image, step two shows the
                    // green check, and the step two title and description are highlighted.
                    requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_one).setImageResource(R.drawable.about_circle_steap1)
                    requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_two).setImageResource(R.drawable.ic_check_green)
                    requireView().findViewById<TextView>(ViewIds.tvStepOne).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_submessage).text = "Continuamos"
                    requireView().findViewById<TextView>(ViewIds.tvStepTwo).setTextColor(ContextCompat.getColor(requireActivity(), R.color.bluish_green_two))
                    requireView().findViewById<TextView>(ViewIds.txt_titulo_about).setTextColor(ContextCompat.getColor(requireActivity(), R.color.etonblue))
                    requireView().findViewById<TextView>(ViewIds.txt_desc_pass2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.txt_tittle_pass2).setTextColor(ContextCompat.getColor(requireActivity(), R.color.sds_color_primary))
                    requireView().findViewById<TextView>(ViewIds.txt_desc_pass3).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_tittle_pass3).setTextColor(ContextCompat.getColor(requireContext(), R.color.etonblue))
                } else if (thirdTime) {
                    // In the thirdTime stage, steps one and two show green checks, step three gets
                    // the circle image, and only the step three description is visible.
                    requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_one).setImageResource(R.drawable.ic_check_green)
                    requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_two).setImageResource(R.drawable.ic_check_green)
                    requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_three).setImageResource(R.drawable.about_circle_steap1)
                    requireView().findViewById<TextView>(ViewIds.tvStepOne).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.tvStepTwo).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.tvStepThree).setTextColor(ContextCompat.getColor(requireContext(), R.color.bluish_green_two))
                    requireView().findViewById<TextView>(ViewIds.txt_anout_message1).text = "${Utils.formatNomina(userName)}, ¡verificaste tu identidad!"
                    requireView().findViewById<TextView>(ViewIds.txt_submessage).text = "Ya casi terminamos"
                    requireView().findViewById<TextView>(ViewIds.txt_desc_pass1).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_titulo_about).setTextColor(ContextCompat.getColor(requireContext(), R.color.etonblue))
                    requireView().findViewById<TextView>(ViewIds.txt_desc_pass2).visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.txt_tittle_pass2).setTextColor(ContextCompat.getColor(requireContext(), R.color.etonblue))
                    requireView().findViewById<TextView>(ViewIds.txt_desc_pass3).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.txt_tittle_pass3).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
                }
            } else if (hasCode || hasNeedExt || !hasToken) {
                requireView().findViewById<TextView>(ViewIds.txt_anout_message1).text = "${Utils.formatNomina(userName)}, ¡qué gusto verte de nuevo!"
                requireView().findViewById<TextView>(ViewIds.txt_desc_pass1).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_titulo_about).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
                requireView().findViewById<TextView>(ViewIds.txt_desc_pass2).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.txt_tittle_pass2).setTextColor(ContextCompat.getColor(requireContext(), R.color.etonblue))
                requireView().findViewById<TextView>(ViewIds.txt_desc_pass3).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.txt_tittle_pass3).setTextColor(ContextCompat.getColor(requireContext(), R.color.etonblue))
            }
        }
        // Runs after the stage styling and overrides part of it: the third step, its line and its
        // texts are hidden, so only two steps show.
        if (isBienestar) {
            val clouds = requireView().findViewById<ImageView>(ViewIds.clouds)
            clouds.visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.img_about_line_second).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_three).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_tittle_pass3).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_desc_pass3).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tvStepThree).visibility = View.GONE
            // Without thirdTime, the first-visit texts for steps one and two are set and an entry
            // event is sent. With thirdTime, the highlight moves to step two and the
            // verified-identity headline shows.
            if (!thirdTime) {
                requireView().findViewById<TextView>(ViewIds.txt_titulo_about).text = "Comprueba tu identidad"
                requireView().findViewById<TextView>(ViewIds.txt_desc_pass1).text = "Necesitamos comprobar algunos datos para asegurar que solo tú tengas acceso a tu dinero."
                requireView().findViewById<TextView>(ViewIds.txt_tittle_pass2).text = "Crea tu clave de seguridad"
                // The step two number color changes only under the light theme.
                if (BadApplication.themePosition == ThemeHelper.lightThemeValue()) {
                    requireView().findViewById<TextView>(ViewIds.tvStepTwo).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
                }
                BienestarDigitalEventTracker(activity).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG)
            } else {
                requireView().findViewById<TextView>(ViewIds.text_terms).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.txt_titulo_about).setTextColor(ContextCompat.getColor(requireContext(), R.color.etonblue))
                requireView().findViewById<TextView>(ViewIds.txt_titulo_about).text = "Verifica tu identidad"
                requireView().findViewById<TextView>(ViewIds.txt_desc_pass1).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.txt_tittle_pass2).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
                requireView().findViewById<TextView>(ViewIds.txt_tittle_pass2).text = "Crea tu clave de seguridad"
                requireView().findViewById<TextView>(ViewIds.txt_desc_pass2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_desc_pass2).text = "Para autorizar todas tus operaciones dentro de la App."
                requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_two).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_green))
                requireView().findViewById<TextView>(ViewIds.tvStepOne).visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.img_about_circle_step_one).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.about_circle_steap1))
                requireView().findViewById<TextView>(ViewIds.tvStepTwo).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
                requireView().findViewById<TextView>(ViewIds.txt_anout_message1).text = "${Utils.formatNomina(userName)} , ¡verificaste tu identidad!"
                requireView().findViewById<TextView>(ViewIds.txt_submessage).text = "Ya casi terminamos"
                BienestarDigitalEventTracker(requireContext()).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_21)
            }
        }

        // The click handler repeats the flag tests of the styling block, so each drawn stage maps
        // to one action.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!hasCode || hasNeedExt || hasToken) {
                    // In the extension stage, secondTime finishes step one and thirdTime finishes
                    // step two; with neither set, the click does nothing.
                    if (!hasCode && hasNeedExt && !hasToken) {
                        if (secondTime) {
                            if (firstStepListener != null) {
                                firstStepListener!!.onFirstStepReady()
                            }
                        } else if (thirdTime) {
                            if (secondStepListener != null) {
                                secondStepListener!!.onSecondStepReady()
                            }
                        }
                    } else if (!hasCode && !hasNeedExt && !hasToken && isBienestar && thirdTime) {
                        if (isBienestar) {
                            BienestarDigitalEventTracker(requireContext()).trackEvent(BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_22)
                        }
                        if (secondStepListener != null) {
                            secondStepListener!!.onSecondStepReady()
                        }
                    } else if (hasCode || hasNeedExt || !hasToken) {
                        checkLocationPermission()
                    }
                }
            }
        })
    }

    /**
     * Only forwards to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
