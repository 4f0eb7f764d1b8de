/*
 * Implements SocioPlusService on top of PlusPartnerRepository. Each repository call subscribes on
 * the io scheduler, delivers results on the Android main thread, and routes them through a
 * response handler and an error handler. The response handler turns operation code 0 into
 * onSuccess and any other code into onFail, and the error handler turns thrown errors into
 * onError. getUserName instead reads the stored login synchronously from Realm and cleans the
 * name.
 */
package ObmeVia.socioplus

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.login.LogInRealmDataSource
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.cleanRFC
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.repository.PlusPartnerRepository
import mx.com.dradatro.bancadigital.utils.ServiceCallback

class SocioPlusServiceImpl(private val repository: PlusPartnerRepository) : SocioPlusService {

    /**
     * Pairs fetchPartnerInfo with the Balance handlers, so a successful result reaches the
     * listener as an OperationStatusResponse.
     */
    override fun loadAccounts(listener:ServiceCallback) {
        repository.fetchPartnerInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BalanceResponseHandler(listener), BalanceErrorHandler(listener))
    }

    /**
     * Pairs fetchPartnerStatus with the Account handlers, so a successful result reaches the
     * listener as an EditFrequentTOResponse.
     */
    override fun loadBalance(listener:ServiceCallback) {
        repository.fetchPartnerStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AccountResponseHandler(listener), AccountErrorHandler(listener))
    }

    override fun createAccount(token: String, alnovaAccount: String, fidAccount: String, initAmount: String, calculatedAmount: String, beneficiaries: List<Beneficiary>, listener:ServiceCallback) {
        repository.openAccount(token, alnovaAccount, fidAccount, initAmount, calculatedAmount, beneficiaries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CreateAccountResponseHandler(listener), CreateAccountErrorHandler(listener))
    }

    override fun getUserName(): String {
        // The finally block closes this Realm instance even when the lookup throws.
        val realm = RealmProvider.getRealm()
        val logIn = try {
            // Blocks the calling thread until the login with id 0 emits its first item.
            LogInRealmDataSource(realm).findById(0L).toBlocking().first()
        } finally {
            realm.close()
        }
        // A null or empty nombre yields an empty string, and any other value is passed through
        // Utils.cleanRFC.
        val name: String? = if (!logIn!!.nombre.isNullOrEmpty()) Utils.cleanRFC(logIn.nombre) else ""
        return name!!
    }

    override fun validateAmount(amount: String, listener:ServiceCallback) {
        repository.quoteAmount(amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AmountResponseHandler(listener), AmountErrorHandler(listener))
    }
}
