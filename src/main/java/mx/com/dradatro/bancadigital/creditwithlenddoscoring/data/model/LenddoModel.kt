/*
 * Builds an Applicant and, at construction, subscribes to the login stream so each emitted LogIn
 * fills in the applicant's ICU, name and device-based instance ID. The companion values are shared
 * by every LenddoModel, while each model owns its own applicant; applicationID is never filled
 * here and stays empty.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.model

import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

internal class LenddoModel {
    companion object {
        var instanceIdForLenddoApp: String? = null
        var applicationIdForLenddoApp: String? = null
        var userNameForLenddoApp:String = "nombre de usuario"
    }
    var applicant: Applicant? =  Applicant()
    init {
        getApplicantData()
    }

    private fun getApplicantData()
    {
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn> {
            override fun call(logIn: LogIn?) {

                // A null LogIn is ignored, which leaves userName and userIcu unset.
                logIn?.let{
                    applicant!!.userIcu = logIn.getIcu()
                    applicant!!.userName = logIn.getNombre()
                    val dataRepo = SessionDataRepositoryImpl()
                    applicant!!.instanceID = dataRepo.getDeviceId()
                }
            }
        })
    }

}
