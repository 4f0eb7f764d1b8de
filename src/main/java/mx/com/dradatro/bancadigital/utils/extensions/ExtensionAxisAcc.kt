package mx.com.dradatro.bancadigital.utils.extensions

import ObmeVia.accounts2.AccountRepository
import ObmeVia.crypto.EncryptWS
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.session.SessionDataRepositoryImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * Reports the sendable accounts, minus the user's hub account. The callback runs once: from
 * onError, or from onCompleted after onNext.
 */
fun containsAccountValid(
    mAccQualifiers: Array<String>,
    hasScheduledAccounts: Boolean = false,
    callback: (hasAccounts: Boolean, accounts: List<AccountProduct>) -> Unit
) {
    val connectionRepository by lazy { SessionDataRepositoryImpl() }
    val accountIterator by lazy { AccountsPresenter(connectionRepository) }

    var hasAccounts = false
    var accounts: List<AccountProduct> = ArrayList()
    accountIterator.loadSendableProducts(object : rx.Subscriber<AccountListResponse>() {
        override fun onError(e: Throwable) {
            println("No se muestra opción de selección de cuenta en perfil, ocurrio un error controlado")
            FirebaseCrashlytics.getInstance()
                .log("No se muestra opción de selección de cuenta en perfil, ocurrio un error controlado")
            callback(false, ArrayList())
        }

        override fun onNext(t: AccountListResponse) {
            println("tamaño del arreglo" + t.accountAllowedsAux.size)
            // This throws on an empty list, which ends in the error path with (false, empty).
            println("clabe" + if (t.accountAllowedsAux.get(0).accountClabe.isNullOrEmpty()) "" else " ****")
            accounts = filterAccountNotEqual(t.accountAllowedsAux)
            // Detezamos si el usuario tiene una cuenta eje, en caso afirmativo no tenemos que mostrarselas en la lista de cuentas
            hasAccounts = accounts.isNotEmpty()
        }

        override fun onCompleted() {
            callback(hasAccounts, accounts)
        }
    }, mAccQualifiers, hasScheduledAccounts)
}

/**
 * En esta funcion se verifica si el usuario tiene una cuenta eje,
 * y si la tiene se filtra de la lista, si no tiene no la filtra y sigue con todo normal
 */
fun filterAccountNotEqual(accountAllowedsAux: List<AccountProduct>): List<AccountProduct> {

    var accountAllowedsTemp: List<AccountProduct> = accountAllowedsAux

    /**
     * Verificamos si en las cuentas que puede ver el usuario esta una eje,
     * si esta obtenemos su numero de cuenta ya sea clabe o numero de cuenta
     */
    val (isAxisAcc, accNumber) = doesThisUserHaveAHubAccount()
    // With no hub account found, the input list is returned unchanged.
    if (isAxisAcc) {
        //Obtenemos la cuenta eje y la eliminamos de la lista de cuentas a mostrar
        val mListAccTemp = ArrayList<AccountProduct>()
        accountAllowedsAux.forEach {
            // Accounts match on accountNumber only, compared with the decrypted number, which may
            // be a CLABE.
            if (!it.accountNumber.equals(accNumber))
                mListAccTemp.add(it)
        }
        accountAllowedsTemp = mListAccTemp.toList()
    }

    return accountAllowedsTemp
}

/**
 * En esta funcion mandamos a llamar la cuenta eje del usuario,
 * y devolvemos su numero de cuenta y un valor en true si es que tiene una
 */
fun doesThisUserHaveAHubAccount(): Pair<Boolean, String> {
    /**
     * Instanciamos los accounts para tener acceso a la informacion de la cuenta eje
     */
    val sessionDataRepo by lazy { SessionDataRepositoryImpl() }
    val accountRepository by lazy { AccountRepository(sessionDataRepo) }
    // A null default account, or one with neither field set, leaves accNumber empty, which reports
    // false.
    val axisAccount = accountRepository.defaultAccount

    /**
     * Obtenemos la clabe o numero de cuenta ya desencritado
     */
    var accNumber = ""
    if (axisAccount != null) {
        if (!axisAccount.accountNumber.isNullOrEmpty()) {
            // The account number takes priority over the CLABE when both are present.
            accNumber = EncryptWS.decryptSafeUrl(axisAccount.accountNumber)
        } else if (!axisAccount.accountClabe.isNullOrEmpty()) {
            accNumber = EncryptWS.decryptSafeUrl(axisAccount.accountClabe)
        }

    }
    println("ExtensionAxisAcc::La cuenta eje obtenida es:: ${if (accNumber.isEmpty()) "" else "****"}")

    /**
     * Mostramos por medio de un pair si existe una cuenta eje y devolvemos su clabe o numero de cuenta
     */
    return Pair(accNumber.isNotEmpty(), accNumber)
}
