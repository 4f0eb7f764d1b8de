/*
 * Runs the multi-step flow for saving a new favorite account, swapping fragments inside
 * root_layout. onCreate shows the first fragment. showCommission receives the account lookup
 * result, keeps it, and opens either the account-data step or, for bank 127, the confirmation step
 * directly. onAccountReady copies the entered names into the kept result before opening
 * confirmation. onAccountConfirm asks the user to authenticate; on success the request is signed
 * and encrypted and saveAccount hands it to the presenter. showData then reports success and
 * finishes the activity.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1
import ObmeVia.favorites2.AddFavoritePresenter
import ObmeVia.model6.BaseResponse
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.favorites.presentation.view.FavoritesView
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import mx.com.dradatro.bancadigital.favorites.presentation.view.accounts.NewAccountDataFragment as AccountDataFragment
import mx.com.dradatro.bancadigital.favorites.presentation.view.accounts.FragmentNewAccountFavorites as NewAccountFragment

class NewAccountFavoriteActivity : TiActivity<AddFavoritePresenter, FavoritesView>(), NewAccountFragment.NewAccountResultFavoritesView, AccountDataFragment.AccountDataListener, SendAccountDataFragment.OnAccountConfirmListener, FavoritesView {

    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Shared between steps. showCommission writes it, onAccountReady mutates and forwards it, and
     * it is passed as the OBJECT_CHECK_CARD argument to whichever fragment comes next.
     */
    private  var responseAddAccount: ConsultaTarjetaResopnseModel? = null

    override fun showCommission(responseAcount: ConsultaTarjetaResopnseModel) {
        responseAddAccount = responseAcount
        // Bank id 127 skips the account data step
        if((responseAcount.destino.idBanco== null) || responseAcount.destino.idBanco!=127) {

            // A null bank id also takes this path, so only an explicit 127 goes straight to
            // confirmation.
            val newAccountDataFragment = AccountDataFragment.newInstance()
            val bundle = Bundle()
            bundle.putSerializable(
                "OBJECT_CHECK_CARD",
                responseAcount
            )
            newAccountDataFragment.arguments = bundle

            supportFragmentManager.beginTransaction().replace(
                R.id.root_layout,
                newAccountDataFragment,
                AccountDataFragment.tag
            ).addToBackStack(SendAccountDataFragment.TAG).commit()
        }else{
            val fragment= SendAccountDataFragment.create()
            val bundle = Bundle()
            bundle.putSerializable("OBJECT_CHECK_CARD", responseAcount)
            fragment.arguments = bundle
            val fragmentManager1: FragmentManager = supportFragmentManager
            val ft1 = fragmentManager1.beginTransaction()
            // The stored response goes to confirmation unchanged, since no names were collected on
            // this path.
            ft1.replace(R.id.root_layout, fragment, NewAccountFragment.TAG).addToBackStack(NewAccountFragment.TAG).commit()

        }
    }

    override fun onAccountReady(requestAddAcount: AccountRegistrationRequest) {
        // Needs showCommission to have run first; otherwise the !! throws.
        responseAddAccount!!.run {
            // Overwrites the name fields on the kept response in place, so the confirmation
            // fragment receives the names typed in the data step.
            destino.nombre = requestAddAcount.nombre
            destino.apPaterno = requestAddAcount.apPaterno
            destino.apMaterno = requestAddAcount.apMaterno

        }
        // Same transaction as the 127 branch of showCommission, but the response now carries the
        // entered names.
        val fragment= SendAccountDataFragment.create()
        val bundle = Bundle()
        bundle.putSerializable("OBJECT_CHECK_CARD", responseAddAccount)
        fragment.arguments = bundle
        val fragmentManager1: FragmentManager = supportFragmentManager
        val ft1 = fragmentManager1.beginTransaction()
        ft1.replace(R.id.root_layout, fragment, NewAccountFragment.TAG).addToBackStack(NewAccountFragment.TAG).commit()
    }

    override fun onAccountConfirm(requestAddAcount: AccountRegistrationRequest) {
        // Dismisses any authentication dialog left from an earlier confirm so that only one is
        // ever showing.
        val fragmentAuth = supportFragmentManager
            .findFragmentByTag(AuthenticateDialogFragment.tag)

        if (fragmentAuth is AuthenticateDialogFragment) {
            fragmentAuth.dismiss()
        }

        val authenticateDialogFragment = AuthenticateDialogFragment()
        authenticateDialogFragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialogFragment.setDialogInterface(object :
            AuthenticateCallback {
            override fun onStatusChanged(
                status: AuthenticateDialogFragment.Status?,
                authResult: AuthResult?
            ) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateDialogFragment.dismiss()
                        // SUCCESS is expected to carry a result. A null authResult throws here.
                        requestAddAcount.firmaDigital = AesBase64Cipher.encryptClean(authResult!!.token)
                        // Must run before the next line. The label is derived from the length of
                        // the plain, trimmed destination, e.g. 18 for an 18-character number. Once
                        // destino is overwritten with ciphertext, its length no longer reflects
                        // the number.
                        requestAddAcount.clave = TextFormatter.productLabel(requestAddAcount.destino.trim().length)
                        requestAddAcount.destino = AesBase64Cipher.encryptClean(requestAddAcount.destino.trim())
                        saveAccount(requestAddAcount)
                    }
                    AuthenticateDialogFragment.Status.FAIL -> {
                        // FAIL and CANCEL only close the dialog. Nothing is saved, and the user
                        // stays on the confirmation step and can confirm again.
                        authenticateDialogFragment.dismiss()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authenticateDialogFragment.dismiss()
                    }
                    else -> {
                    }
                }
            }
            override fun onDialogClosed() {

            }
        })
        authenticateDialogFragment.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    fun saveAccount(requestAddAcount: AccountRegistrationRequest){
        // The loading dialog stays up until hideLoading is called.
        showLoading()
        presenter!!.addAccount(requestAddAcount)
    }



    override fun providePresenter(): AddFavoritePresenter {
        return AddFavoritePresenter(this)
    }

    /**
     * Not an override, unlike hideLoading. In this class it is called only from saveAccount.
     */
    fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()

    }

    override fun showData(response: BaseResponse) {
        // msg is read when showResultDialog is called below. Only a LogIn delivered during
        // subscribe reaches the title; otherwise the title is empty.
        var msg: String = ""
        LogInGatewayImpl().observeLogIn().subscribe(Action1<LogIn> { logIn ->
            if (logIn != null) {
                msg = AppUtils.translateNomina(logIn.nombre) + ", la cuenta se guardó correctamente"
            }
        })
        // Both callbacks dismiss the dialog and finish this activity, so either path returns to
        // the screen that started the flow.
        Utils.showResultDialog(supportFragmentManager!!, true, msg, "Podrás verla, editarla o eliminarla desde la sección de tus favoritos.", "", true, "CONTINUAR", false, "", object:DialogCallbacks{
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                finish()

            }

            override fun onShow(dialog: DialogInterface?) {
                dialog!!.dismiss()
                finish()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onActivityConfigurationChanged(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.onActivityCreated(this)
        // The layout must provide root_layout, the container every step is placed into.
        setContentView(R.layout.activity_main)
        val fragment= NewAccountFragment.createInstance()
        val fragmentManager: FragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // Only on first creation. After recreation the fragment manager restores the current step,
        // and replacing it would restart the flow.
        if (savedInstanceState == null) ft.replace(R.id.root_layout, fragment, NewAccountFragment.TAG).commit()

    }

}
