package ObmeVia.interactor

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.account.AccountIdProvider
import ObmeVia.navigation.Router
import ObmeVia.totp.TotpGenerator
import rx.Observable

/**
 * Keeps the soft token of the account and produces its current code. The seed the server sends
 * when a device is activated is stored through [accountIdProvider]; the code is the time-based
 * one that TotpGenerator derives from that seed.
 */
class ConfirmNipInteractor(private val accountIdProvider: AccountIdProvider) : Router {

    private val generator = TotpGenerator()

    override fun confirm(seed: String?) {
        accountIdProvider.storeToken(seed)
    }

    override fun saveToken(token: String?) {
        accountIdProvider.storeToken(token)
    }

    /** Same as [confirm]: keeps the seed token sent with the account data. */
    fun storeSeed(seed: String?) {
        confirm(seed)
    }

    /**
     * Emits the current code of the stored soft token, with the seconds of its time step already
     * elapsed in the 30-second window AuthResult's callers count down. Fails when no seed has been
     * stored yet.
     */
    fun fetchToken(): Observable<AuthResult> = Observable.fromCallable {
        val seed = storedSeed()
        val now = System.currentTimeMillis()
        val elapsed = (STEP_SECONDS - 1 - generator.getRemainingSeconds(now)) % WINDOW_SECONDS
        AuthResult(generator.generateCode(now, seed), elapsed)
    }

    /**
     * Completes once the account has a stored soft token, so a caller can go on after the
     * new security code was set up; fails when there is none.
     */
    fun execute(): Observable<Void?> = Observable.fromCallable {
        storedSeed()
        null
    }

    private fun storedSeed(): String =
        accountIdProvider.tokenProd?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("No soft token is stored for this account")

    private companion object {
        /** The length of the generator's time step. */
        const val STEP_SECONDS = 180

        /** The window AuthResult's elapsed seconds are counted in. */
        const val WINDOW_SECONDS = 30
    }
}
