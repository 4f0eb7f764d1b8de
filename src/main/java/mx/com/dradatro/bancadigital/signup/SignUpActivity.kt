/*
 * Runs a multi-screen sign-up flow inside one activity, swapping fragments in R.id.root_layout
 * each time a screen's listener callback fires. Each callback stores what it received in this
 * activity's fields, mostly in the shared registerData object, dataMap and a few flags, and then
 * opens the next fragment. The flags hasRenapo, isIne and knowCic are set early and later decide
 * branches, fragment arguments and analytics labels. registerData is created only in onCodeEntered
 * or submitRegistration, so most later callbacks need one of those to have run first.
 * onBackPressed filters which screens can be left with the back key.
 */
package mx.com.dradatro.bancadigital.signup

import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.agreement.PersonInfo
import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.ine.IneAlternateFragment
import ObmeVia.ine.IneFormFragment
import ObmeVia.ine.IneKeyElectorFragment
import ObmeVia.ine.IneNumberFragment
import ObmeVia.ine.RegistrationYearFragment
import ObmeVia.repository.RealmSessionStore
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.WindowManager
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.presentation.AboutYouFragment
import mx.com.dradatro.bancadigital.signup.presentation.AddressFragment
import mx.com.dradatro.bancadigital.signup.presentation.CurpDataPersonFragment
import mx.com.dradatro.bancadigital.signup.presentation.CurpFragment
import mx.com.dradatro.bancadigital.signup.presentation.N2SuccessFragment
import mx.com.dradatro.bancadigital.signup.presentation.PersonDataFragment
import mx.com.dradatro.bancadigital.signup.presentation.RegisterDataSuccessFragment
import mx.com.dradatro.bancadigital.signup.presentation.SignUpContainerFragment
import mx.com.dradatro.bancadigital.signup.presentation.SignUpUsernameFragment
import mx.com.dradatro.bancadigital.signup.presentation.SignupSuccessFragment
import mx.com.dradatro.bancadigital.signup.presentation.SmsCodeFragment
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Hosts every sign-up screen as a fragment and acts as the listener for each of them, so the order
 * of screens is set in these callbacks rather than in the fragments. None of the fields below is
 * written to savedInstanceState in this class, so a recreated activity starts them at their
 * defaults while FragmentManager brings the screens back.
 */
class SignUpActivity : LocationPermissionActivity(), AboutYouFragment.ContinueListener,
    CurpFragment.OnCurpListener, PersonDataFragment.PersonDataListener, SmsCodeFragment.Callback,
    N2SuccessFragment.OnContinueListener, AddressFragment.AddressListener,
    SignUpUsernameFragment.SignUpUsernameListener, CreateNipFragment.CreateNipListener,
    ConfirmNipFragment.SetupNipListener, RegisterDataSuccessFragment.OnContinueListener,
    CurpDataPersonFragment.DataPersonListener, IneFormFragment.FormListener,
    IneAlternateFragment.ValidateAlternative {
    /**
     * Registration payload built up across callbacks. It is null until onCodeEntered or
     * submitRegistration creates it, and every method that reads it with !! throws
     * NullPointerException if neither ran first.
     */
    private var registerData: ClsObjCreateN2? = null
    /**
     * Set by onOptionSelected and forced back to false by submitRegistration. It selects the CURP
     * branch in onCodeEntered, is passed to AddressFragment and the success screens, and picks the
     * con_renapo or sin_renapo analytics label.
     */
    private var hasRenapo = false
    /**
     * Filled by submitRegistration. Reading any of these four lateinit properties before that call
     * throws UninitializedPropertyAccessException. lastName and motherLastName are stored
     * uppercased with the default locale.
     */
    lateinit var birthDate: String
    lateinit var lastName: String
    lateinit var motherLastName: String
    lateinit var email: String
    /**
     * Becomes true only in onCurpResult. It feeds the curp argument of later screens and the
     * con_curp or sin_curp analytics labels.
     */
    private var isIne = false
    /**
     * Copied from toPassword in goToKeyElector and reused when showIneFlow reopens the elector key
     * screen at step 2.
     */
    private var knowCic = false
    /**
     * Account values saved by onFormSubmitted; onNipSetupDone forwards account14 and accountClabe.
     * They stay empty strings if the form was never submitted.
     */
    private var numCard = ""
    private var accountClabe = ""
    private var account14 = ""
    /**
     * Personal data under the keys name, email, lastName, motherLastName, birthDate, birthPlace,
     * gender and ocupation, filled by submitRegistration and handed to the INE screens.
     */
    private var dataMap = HashMap<String, String>()
    /**
     * submitRegistration opens IneAlternateFragment when this is 1 and IneFormFragment for any
     * other value; it starts at 1.
     */
    private var flowType = 1

    /**MÉTODO QUE MUESTRA LOS DATOS DE CURP O LA CAPTURA MANUAL DE DATOS PERSONALES**/
    override fun onCurpResult(email: String, response: PersonInfo?) {
        // A non-null PersonInfo opens a screen that shows the returned data for confirmation,
        // while null falls back to manual entry. isIne is set before the branch, so both paths
        // count as the CURP route in later labels and arguments.
        val args = Bundle()
        isIne = true
        if (response != null) {
            // The window pans instead of resizing while the keyboard is open on the confirmation
            // screen. The form steps switch back to ADJUST_RESIZE.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            val fragment = CurpDataPersonFragment.newInstance(response)
            args.putBoolean("isINE", true)
            fragment.arguments = args
            // replace plus addToBackStack lets back return to the screen that asked for the CURP
            // lookup.
            supportFragmentManager
                .beginTransaction()
                .replace( R.id.root_layout, fragment, CurpDataPersonFragment.tag)
                .addToBackStack(CurpDataPersonFragment.tag)
                .commit()
        } else {
            val fragment = PersonDataFragment.newInstance("", false)
            args.putBoolean("isINE", false)
            fragment.arguments = args
            supportFragmentManager
                .beginTransaction()
                .replace( R.id.root_layout, fragment, PersonDataFragment.logTag)
                .addToBackStack(PersonDataFragment.logTag)
                .commit()
        }
    }

    /**MÉTODO QUE INICIA EL REGISTRO CON EL TELÉFONO DE LA SESIÓN**/
    override fun onCodeEntered(code: String) {
        // Each call starts a new registerData, which drops any data from an earlier pass. The
        // session phone number is stored in its firstName field.
        val session = RealmSessionStore()
        registerData = ClsObjCreateN2()
        registerData?.firstName = session.phoneNumber
        val args = Bundle()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Without RENAPO the user goes straight to the personal data form with isINE true. With
        // RENAPO the CURP screen comes first with isINE false.
        if (!hasRenapo) {
            RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_62,"","","","","")
            args.putBoolean("isINE", true)
            val fragment = PersonDataFragment.newInstance("", true)
            fragment.arguments = args
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, PersonDataFragment.logTag)
                .addToBackStack(PersonDataFragment.logTag)
                .commit()

        } else {
            args.putBoolean("isINE", false)
            val fragment = CurpFragment.newInstance()
            fragment.arguments = args
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, CurpFragment.getTag())
                .addToBackStack(CurpFragment.getTag())
                .commit()
        }
    }

    /**MÉTODO QUE GUARDA EL FOLIO Y MUESTRA LA PANTALLA DE DIRECCIÓN**/
    override fun onFolioReceived(folio: String) {
        // Stores the folio in zone and opens the address screen with both flags. Throws if
        // registerData is still null. onRegisterSuccess follows the same path.
        registerData!!.zone = folio
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.root_layout,
                AddressFragment(isIne, hasRenapo),
                AddressFragment.TAG
            )
            .addToBackStack(AddressFragment.TAG)
            .commit()
    }

    /**MÉTODO QUE MUESTRA EL PASO INDICADO DEL FLUJO DE INE**/
    fun showIneFlow(stepType: Int, data: HashMap<String, String>) {
        // add rather than replace keeps the previous fragment in the container under the new one,
        // and popping the back stack removes only the added screen. Step 1 opens the alternate INE
        // screen, step 2 the elector key screen with the stored knowCic, and step 3 the INE number
        // screen. Any other value does nothing.
        when (stepType) {
            1 -> {
                supportFragmentManager.beginTransaction().add(R.id.root_layout, IneAlternateFragment.newInstanceAlternate(data,false,true), IneAlternateFragment.getTag())
                    .addToBackStack(IneAlternateFragment.getTag()).commit()
            }
            2 -> {
                supportFragmentManager.beginTransaction().add(R.id.root_layout, IneKeyElectorFragment.factory.newInstanceWithEnrollment(data, knowCic,false,true), IneKeyElectorFragment.factory.tag).addToBackStack(IneKeyElectorFragment.factory.tag).commit()
            }
            3 -> {
                supportFragmentManager.beginTransaction().add(R.id.root_layout, IneNumberFragment.newInstance(data,false,true), IneNumberFragment.tag).addToBackStack(IneAlternateFragment.getTag()).commit()
            }
        }
    }

    /**MÉTODO QUE MUESTRA LA PANTALLA DE AÑO DE REGISTRO PARA EL FLUJO DE INE**/
    override fun onDataUpdated(data: HashMap<String, String>) {
        // Stacks the registration year screen on top of the current one, using the same
        // add-and-back-stack pattern as showIneFlow.
        supportFragmentManager.beginTransaction().add(R.id.root_layout, RegistrationYearFragment.newInstance(data), RegistrationYearFragment.getTag()).addToBackStack(RegistrationYearFragment.getTag()).commit()
    }

    /**MÉTODO QUE MUESTRA LA PANTALLA DE NÚMERO DE INE CON LOS DATOS PERSONALES GUARDADOS**/
    override fun onDataSubmitted(data: HashMap<String, String>) {
        supportFragmentManager.beginTransaction().add(R.id.root_layout, IneNumberFragment.newStoreInstance(this.dataMap), IneNumberFragment.tag).addToBackStack(IneAlternateFragment.getTag()).commit()
    }

    override fun onDataSaved(data: HashMap<String, String>) {
        TODO("Hola Marco, no implemente nada aqui, dado que el anio de emision no se pideen el flujo de registro, pero tuve q agregar este metodo en la interfaz general que hiciste en la clase principal, lo siento :(")
    }

    /**MÉTODO QUE GUARDA LA DIRECCIÓN Y CONTINÚA CON EL REGISTRO**/
    override fun onAddressCaptured(
        estado: String,
        cp: String,
        idDelegacion: String,
        delegacion: String,
        calle: String,
        numExt: String,
        numInt: String,
        mz: String,
        lote: String,
        colonia: String,
        city: String,
        idEstado: String
    ) {
        // Copies the captured address into registerData one field at a time. The first assignment
        // throws if registerData was never created.
        registerData!!.state = estado
        registerData!!.postalCode = cp
        registerData!!.municipalityId = idDelegacion
        registerData!!.municipality = delegacion
        registerData!!.street = calle
        registerData!!.exteriorNumber = numExt
        registerData!!.interiorNumber = numInt
        registerData!!.block = mz
        registerData!!.lot = lote
        registerData!!.neighborhood = colonia
        registerData!!.city = city
        registerData!!.stateId = idEstado
        val args = Bundle()
        // The user's given name is held in registerData.lastName, which submitRegistration or
        // requestRenapo set, and is passed on to the next screen as NAME_USER.
        args.putString("NAME_USER", registerData!!.lastName)
        args.putBoolean("curp", isIne)
        args.putBoolean("renapo", hasRenapo)
        val fragment = N2SuccessFragment.newInstance()
        fragment.arguments = args
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, N2SuccessFragment.TAG)
            .addToBackStack(SignUpContainerFragment.getTag())
            .commit()
    }

    /**MÉTODO QUE OBTIENE LOS DIGITOS INGRESADOS POR EL USUARIO**/
    override fun onNipEntered(nip: String) {
        // Setting fragment.arguments replaces any Bundle the factory attached, so only the keys in
        // args, including the PIN under nipArgKey, reach the fragment through its arguments.
        val args = Bundle()
        args.putBoolean("IS_REGISTER_N2", true)
        args.putString(ConfirmNipFragment.nipArgKey, nip)
        val fragment = ConfirmNipFragment.newInstance(nip)
        fragment.arguments = args
        // Event TAG_33 takes its labels from the two flags. For example, isIne true with hasRenapo
        // false logs sin_renapo and con_curp, and both false logs sin_renapo and sin_curp.
        if (isIne) {
            if (hasRenapo) {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33,"","con_renapo","con_curp","","")
            } else {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33,"","sin_renapo","con_curp","","")
            }
        } else {
            if (hasRenapo) {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33,"","con_renapo","sin_curp","","")
            } else {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33,"","sin_renapo","sin_curp","","")
            }
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, ConfirmNipFragment.TAG)
            .addToBackStack(ConfirmNipFragment.TAG)
            .commit()
    }

    /**MÉTODO QUE ELIGE LA PANTALLA SIGUIENTE SEGÚN LOS CAMPOS INVÁLIDOS DE LA RESPUESTA**/
    override fun onResponseReceived(data: HashMap<String, String>, response: InvalidFieldsResponse) {
        // Counts how many of the three name fields the service flagged and notes whether CIC,
        // elector key or OCR were flagged. Any other field name in the list is ignored.
        var nameErrors = 0
        var hasCic = false
        var hasElectorKey = false
        var hasOcr = false

        // Each entry is checked on its own, so a repeated NOMBRE counts twice toward nameErrors.
        response.invalidFields.forEach { item ->
            if (item == "NOMBRE") {
                nameErrors++
            }
            if (item == "APELLIDO_PATERNO") {
                nameErrors++
            }
            if (item == "APELLIDO_MATERNO") {
                nameErrors++
            }
            if (item == "CLAVE_ELECTOR") {
                hasElectorKey = true
            }
            if (item == "CIC") {
                hasCic = true
            }
            if (item == "OCR") {
                hasOcr = true
            }
        }

        // One or two name errors, or no invalid fields at all, return to the personal data form.
        // With no name errors, an invalid CIC, elector key or OCR goes to its INE step below.
        if (nameErrors in 1..2 || (nameErrors == 0 && !hasCic && !hasElectorKey && !hasOcr)) {
            val args = Bundle()
            val fragment = PersonDataFragment.newInstanceWithData(data, response)
            args.putBoolean("isINE", false)
            fragment.arguments = args
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, PersonDataFragment.logTag)
                .addToBackStack(PersonDataFragment.logTag)
                .commit()
        } else if (nameErrors == 3) {
            // Three invalid name fields go to the alternate INE screen even when other flags are
            // set. Traces: [NOMBRE, CIC] gives nameErrors 1 and reopens the form. [CLAVE_ELECTOR,
            // OCR] gives 0 with hasElectorKey, so step 2 is chosen over OCR. Four or more counted
            // name errors with no other flag match no branch and leave the current screen in
            // place.
            showIneFlow(1, data)
        } else if (hasCic) {
            showIneFlow(1, data)
        } else if (hasElectorKey) {
            showIneFlow(2, data)
        } else if (hasOcr) {
            showIneFlow(3, data)
        }
    }

    /**MÉTODO QUE GUARDA LOS DATOS DE LA CUENTA Y CONTINÚA CON LA CREACIÓN DEL NIP**/
    override fun onFormSubmitted(numTarjeta: String, account14: String, accountCLABE: String) {
        // Keeps the account numbers for onNipSetupDone, refreshes the application session, logs
        // TAG_35 and then opens PIN creation marked IS_REGISTER_N2.
        numCard = numTarjeta
        this.account14 = account14
        accountClabe = accountCLABE
        val args = Bundle()
        args.putBoolean("IS_REGISTER_N2", true)
        BadApplication.from(this).refreshSession()
        // TAG_35 labels: with RENAPO they are con_renapo plus con_curp or sin_curp from isIne.
        // Without RENAPO the second label is INE in both branches.
        if (isIne) {
            if (hasRenapo) {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_35,"","con_renapo","con_curp","","")
            } else {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_35,"","sin_renapo","INE","","")
            }
        } else {
            if (hasRenapo) {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_35,"","con_renapo","sin_curp","","")
            } else {
                RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_35,"","sin_renapo","INE","","")
            }
        }
        val fragment = CreateNipFragment.newInstance()
        fragment.arguments = args
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, CreateNipFragment.tag)
            .addToBackStack(CreateNipFragment.tag)
            .commit()
    }

    /**MÉTODO QUE GUARDA EL FOLIO Y MUESTRA LA PANTALLA DE DIRECCIÓN**/
    override fun onRegisterSuccess(folio: String, isSuccess: Boolean) {
        // Same path as onFolioReceived: the folio goes into zone and the address screen opens.
        // Throws if registerData is null.
        registerData!!.zone = folio
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.root_layout,
                AddressFragment(isIne, hasRenapo),
                AddressFragment.TAG
            )
            .addToBackStack(AddressFragment.TAG)
            .commit()
    }

    /**MÉTODO QUE MUESTRA LA PANTALLA DE REGISTRO EXITOSO**/
    override fun onContinue() {
        // Final success screen. Its arguments carry the stored name, IS_PREACTIVATION false,
        // IS_REGISTERN2 true and both flags. Throws if registerData is null.
        val args = Bundle()
        args.putString("NAME_USER", registerData!!.lastName)
        args.putBoolean("IS_PREACTIVATION", false)
        args.putBoolean("IS_REGISTERN2", true)
        args.putBoolean("curp", isIne)
        args.putBoolean("renapo", hasRenapo)
        val fragment = SignupSuccessFragment.newInstance()
        fragment.arguments = args
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, SignupSuccessFragment.tag)
            .addToBackStack(SignupSuccessFragment.tag)
            .commit()
    }

    /**MÉTODO QUE MUESTRA LA PANTALLA DE CLAVE DE ELECTOR**/
    override fun goToKeyElector(
        data: HashMap<String, String>,
        toPassword: Boolean,
        isFromN1: Boolean
    ) {
        // Remembers toPassword in knowCic so that a later showIneFlow(2, ...) rebuilds the elector
        // key screen with the same choice.
        knowCic = toPassword
        supportFragmentManager.beginTransaction().add(R.id.root_layout, IneKeyElectorFragment.factory.newInstance(data, toPassword), IneKeyElectorFragment.factory.tag).addToBackStack(IneKeyElectorFragment.factory.tag).commit()
    }

    /**MÉTODO QUE GUARDA LOS DATOS PERSONALES Y CONTINÚA CON EL FLUJO DE INE**/
    override fun submitRegistration(
        nameUser: String,
        lastName: String,
        motherLastName: String,
        strGender: String,
        itemOcupation: String,
        birthdate: String,
        email: String,
        lugarNacimiento: String,
    ) {
        // Creates registerData when no earlier callback did, so this path works even if
        // onCodeEntered never ran.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (registerData == null) {
            registerData = ClsObjCreateN2()
        }
        // The given name, uppercased, goes into registerData.lastName and the gender into country.
        // The family names stay in this activity's own fields instead.
        registerData!!.lastName = nameUser.uppercase(Locale.getDefault())
        registerData!!.country = strGender
        registerData!!.acceptedTerms = true
        registerData!!.cellPhone = ""
        // itemOcupation must be numeric: toInt throws NumberFormatException otherwise. It is
        // stored as registrationStep.
        registerData!!.registrationStep = itemOcupation.toInt()
        this.birthDate = birthdate
        this.lastName = lastName.uppercase(Locale.getDefault())
        this.motherLastName = motherLastName.uppercase(Locale.getDefault())
        this.email = email

        // dataMap keeps the values as entered. Only the copies in the fields and in registerData
        // are uppercased.
        dataMap["name"] = nameUser
        dataMap["email"] = email
        dataMap["lastName"] = lastName
        dataMap["motherLastName"] = motherLastName
        dataMap["birthDate"] = birthdate
        dataMap["birthPlace"] = lugarNacimiento
        dataMap["gender"] = strGender
        dataMap["ocupation"] = itemOcupation
        // This path always counts as without RENAPO, so the AddressFragment arguments, the success
        // screens and the analytics see sin_renapo.
        hasRenapo = false
        if (isIne) {
            RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_18,"","sin_renapo","con_curp","","")
        } else {
            RegisterN2AnalyticsTracker(this@SignUpActivity).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_18,"","sin_renapo","sin_curp","","")
        }

        // Both branches replace the current screen with an INE screen built from dataMap.
        if (flowType == 1) {
            supportFragmentManager.beginTransaction().replace(R.id.root_layout, IneAlternateFragment.newInstance(dataMap), IneAlternateFragment.getTag()).addToBackStack(IneAlternateFragment.getTag()).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.root_layout, IneFormFragment.newInstance(dataMap), IneFormFragment.tag).addToBackStack(IneFormFragment.tag).commit()
        }
    }

    /**
     * Forwards to requestRenapo with renapoOption set to true.
     */
    override fun onCurpDataConfirmed(nameUser: String, strGender: String, folioConsulta: String, itemOcupation: String) {
        requestRenapo(nameUser, strGender, folioConsulta, itemOcupation, true)
    }

    /**MÉTODO QUE INICIA EL REGISTRO O REGRESA AL LOGIN**/
    override fun onOptionSelected(option: Int, renapo: Boolean) {
        // Stores the RENAPO choice for the rest of the flow. Option 1 starts sign-up inside
        // SignUpContainerFragment. Any other value opens LoginActivity without finishing this
        // activity, so this activity stays on the task stack.
        hasRenapo = renapo
        if (option == 1) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, SignUpContainerFragment(), SignUpContainerFragment.getTag())
                .addToBackStack(SignUpContainerFragment.getTag())
                .commit()
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**MÉTODO QUE MUESTRA EL DIÁLOGO DE ERROR CON FOLIO**/
    override fun onFolioError(description: String, folio: String, code: Int, nombre: String) {
        // Shows the service error dialog titled with the user's name. Both callbacks log TAG_59
        // and dismiss the dialog, then finish the activity unless code is 3, which leaves the user
        // on the current screen.
        mx.com.dradatro.bancadigital.common.util.Utils.showServiceErrorFragment(supportFragmentManager, "$nombre, lo sentimos", description, folio, true, "ACEPTAR", false, "", object : DialogCallbacks {
            override fun onStart(dialogAlert: Dialog) {
                RegisterN2Analytics(this@SignUpActivity).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_59)
                dialogAlert.dismiss()
                if (code != 3) {
                    finish()
                }
            }

            override fun onCancel(dialogAlert: Dialog) {
                RegisterN2Analytics(this@SignUpActivity).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_59)
                dialogAlert.dismiss()
                if (code != 3) {
                    finish()
                }
            }
        })
    }

    /**
     * Reuses the same dialog, tracking and close rules as onFolioError.
     */
    override fun onSuccessDialogRequested(description: String, folio: String, code: Int, nombre: String) {
        onFolioError(description, folio, code, nombre)
    }

    override fun onBackPressed() {
        // The fragment now in root_layout decides what back does. The listed screens consume the
        // event without calling super.
        val curentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // En estas pantallas no se permite regresar
        if (curentFragment !is CurpFragment &&
            curentFragment !is CreateNipFragment &&
            curentFragment !is RegisterDataSuccessFragment &&
            curentFragment !is AddressFragment &&
            curentFragment !is SignupSuccessFragment
        ) {
            // On the CURP data screen, step 1 pops it off the back stack. Any other step returns
            // to the CURP data view inside the same fragment.
            if (curentFragment is CurpDataPersonFragment) {
                val b = curentFragment as CurpDataPersonFragment?
                if (b!!.step == 1) {
                    supportFragmentManager.popBackStack()
                } else {
                     b.showCurpData()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Runs after the base class handles the change, so the theme is refreshed for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        PreferenceManager.getDefaultSharedPreferences(
            BadApplication.getAppContext()
        )
        // FragmentManager restores fragments after recreation, so the first screen is added only
        // on a fresh start. It is not put on the back stack, so back from it falls through to the
        // activity.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.root_layout, AboutYouFragment(), AboutYouFragment.TAG)
                .commit()
        }
    }

    /**MÉTODO QUE MUESTRA LA PANTALLA DE NOMBRE DE USUARIO**/
    override fun onContinue2() {
        // Passes registerData as a Parcelable, together with both flags, to the username screen.
        // Throws if registerData is null.
        val args = Bundle()
        args.putParcelable("OBJ_REGISTER", registerData!!)
        args.putBoolean("curp", isIne)
        args.putBoolean("renapo", hasRenapo)
        val fragment = SignUpUsernameFragment.newInstance()
        fragment.arguments = args
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, SignUpUsernameFragment.tag)
            .addToBackStack(SignUpContainerFragment.getTag())
            .commit()
    }

    /**MÉTODO QUE GUARDA LOS DATOS DE RENAPO Y MUESTRA LA PANTALLA DE DIRECCIÓN**/
    override fun requestRenapo(
        nameUser: String,
        strGender: String,
        folioConsulta: String,
        itemOcupation: String,
        renapoOption: Boolean
    ) {
        // Unlike submitRegistration, this does not create registerData, so it needs onCodeEntered
        // to have run first. The query folio overwrites zone, and a non-numeric itemOcupation
        // makes toInt throw.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        registerData!!.lastName = nameUser
        registerData!!.country = strGender
        registerData!!.zone = folioConsulta
        registerData!!.acceptedTerms = true
        registerData!!.cellPhone = ""
        registerData!!.registrationStep = itemOcupation.toInt()
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.root_layout,
                AddressFragment(isIne, hasRenapo),
                AddressFragment.TAG
            )
            .addToBackStack(AddressFragment.TAG)
            .commit()
    }

    /**MÉTODO QUE MUESTRA LA PANTALLA CON LOS DATOS DE LA CUENTA**/
    override fun onNipSetupDone() {
        val args = Bundle()
        // NUM_CARD is read from registerData.firstName, not from numCard saved in
        // onFormSubmitted.
        args.putString("NUM_CARD", registerData!!.firstName)
        // account14 and accountClabe come from onFormSubmitted and are empty strings if it never
        // ran.
        args.putString("ACCOUNT_14", account14)
        args.putString("ACCOUNT_CLABE", accountClabe)
        args.putString("NAME_USER", registerData!!.lastName)
        args.putBoolean("IS_REGISTER_N2", true)
        args.putBoolean("curp", isIne)
        args.putBoolean("renapo", hasRenapo)
        val fragment = RegisterDataSuccessFragment.newInstance()
        fragment.arguments = args
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, RegisterDataSuccessFragment.TAG)
            .addToBackStack(RegisterDataSuccessFragment.TAG)
            .commit()
    }

    /**
     * Only onStart is overridden here, and it finishes the activity as soon as that callback
     * fires.
     */
    override fun showFolioDialog(title: String, message: String, folio: String) {
        mx.com.dradatro.bancadigital.common.util.Utils.showServiceErrorFragment(supportFragmentManager, title, message, folio, true, "Aceptar", false, "", object : DialogCallbacks {
            override fun onStart(dialogAlert: Dialog) {
                finish()
            }
        })
    }
}
