/*
 * Drives a password-recovery form that identifies a user by card or account number. Each view text
 * stream is copied into a field as it changes. Each continue click validates those fields and,
 * only when all five pass, sends an encrypted recovery request. Subscriptions are bound in
 * onAttachView through the ThirtyInch handler, so the fields hold the latest input seen while a
 * view was attached. The request's operation code then picks between clearing the form, a plain
 * message and a field error.
 */
package mx.com.dradatro.bancadigital.login.presentation.presenter.recovery

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils
import ObmeVia.crypto.EncryptWS
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractor
import mx.com.dradatro.bancadigital.login.data.interactor.RecoveryInteractorImp
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordFormView
import net.grandcentrix.thirtyinch.TiPresenter

class RecoveryPasswordByCardFormDataUserPresenter(private val rpByCard: RecoveryPasswordFormView) : TiPresenter<RecoveryPasswordFormView>() {
    private val tag = "RecoveryPasswordByCardF"
    private val subscriptions = RxTiPresenterSubscriptionHandler(this)
    private val interactor: RecoveryInteractor by lazy { RecoveryInteractorImp() }
    private var name = ""
    private var lastName = ""
    private var secondLastName = ""
    private var birthday = ""
    private var accountOrCard = ""
    private var nip = ""

    /**
     * Card type codes sent to editFrequent: 16-character numbers send 2, 14-character ones send 3,
     * and any other length sends 0.
     */
    private val cardType16 = 2
    private val cardType14 = 3
    /**
     * Operation codes whose description is shown as a plain message instead of a field error.
     */
    private val errorCode5255 = -5255
    private val errorCode5288 = -5288
    private val errorCode6069 = -6069

    /**
     * Both bindings run on every attach; view subscriptions are released by the handler when the
     * view detaches.
     */
    override fun onAttachView(view: RecoveryPasswordFormView) {
        super.onAttachView(view)
        bindFormFields()
        bindSubmitClick()
    }

    private fun bindFormFields() {
        name()
        lastName()
        secondLastName()
        birthDay()
        accountOrCart()
        nip()
    }

    private fun bindSubmitClick() {
        // Clicks that fail validateForm are dropped, so only a fully valid form reaches
        // sendRecoveryRequest.
        subscriptions.manageViewSubscription(rpByCard.continueClicks()
                .compose(RxTiPresenterUtils.deliverToView(this))
                .filter {
                    validateForm()
                }
                .subscribe {
                    sendRecoveryRequest()
                })
    }

    private fun name() {
        subscriptions.manageViewSubscription(
                rpByCard.getName()
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map { t -> t.toString() }
                        .subscribe { t: String ->
                            name = t
                        })
    }

    /**
     * lastName is fed by the view's codeInput stream.
     */
    private fun lastName() {
        subscriptions.manageViewSubscription(
                rpByCard.codeInput()
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map { t -> t.toString() }
                        .subscribe { t: String ->
                            lastName = t
                        }
        )
    }

    /**
     * secondLastName is fed by the view's emailInput stream.
     */
    private fun secondLastName() {

        subscriptions.manageViewSubscription(
                rpByCard.emailInput()
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map { t -> t.toString() }
                        .subscribe { t: String ->
                            secondLastName = t
                        }
        )

    }

    /**
     * birthday is fed by passwordInput and stored already converted, not as typed.
     */
    private fun birthDay() {
        subscriptions.manageViewSubscription(
                rpByCard.passwordInput()
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map { it.toString() }
                        .subscribe {
                            birthday = formatBirthday(it)
                        }
        )
    }

    /**
     * accountOrCard is fed by confirmInput.
     */
    private fun accountOrCart() {

        subscriptions.manageViewSubscription(
                rpByCard.confirmInput()
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map { it.toString() }
                        .subscribe {

                            accountOrCard = it
                        }
        )
    }

    /**
     * nip is fed by phoneInput.
     */
    private fun nip() {

        subscriptions.manageViewSubscription(
                rpByCard.phoneInput()
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map { it.toString() }
                        .subscribe {
                            nip = it
                        }
        )
    }

    /**
     * Each validator returns whether its rule holds and passes the negation to a view setter, so
     * the control is enabled while the field fails; for example, an empty name gives
     * setPasswordEnabled(true).
     */
    private fun validateName(text: String): Boolean{
        val status = text.isNotEmpty()
        rpByCard.setPasswordEnabled(!status)
        return status
    }

    private fun validateLastName(text: String): Boolean{
        val status = text.isNotEmpty()
        rpByCard.setEmailEnabled(!status)
        return status
    }

    private fun validateBirthday(text: String): Boolean{
        // Checks the converted text, so "05/03/1990" passes as "1990-03-05", while unconvertible
        // input arrives as "" and fails.
        val status = text.isNotEmpty() && text.length >= 10
        rpByCard.setAcceptEnabled(!status)
        return status
    }

    private fun validateAccountOrCard(text: String): Boolean{
        // Any length of 13 or more passes, so 13, 15 or 17 characters are accepted and then send
        // card type 0.
        val status = text.length >= 13
        rpByCard.setNameEnabled(!status)
        return status
    }

    private fun validateNip(text: String): Boolean{
        val status = text.length == 4
        rpByCard.setPhoneEnabled(!status)
        return status
    }

    /**
     * All five validators run before combining, so every control's enabled state is updated on
     * each click even when an earlier field fails.
     */
    private fun validateForm(): Boolean{
        val isName = validateName(name)
        val isLastName = validateLastName(lastName)
        val isBirthday = validateBirthday(birthday)
        val isAccountCard = validateAccountOrCard(accountOrCard)
        val isNip = validateNip(nip)
        return  (isName && isLastName && isBirthday && isAccountCard && isNip)
    }

    private fun sendRecoveryRequest(){
        // The view is sent back and a loader shown before the request starts; both result handlers
        // hide it again.
        rpByCard.navigateBack()
        rpByCard.showLoading()

        // The account number and nip go out encrypted, the name with one trailing space dropped,
        // and the other fields as stored.
        subscriptions.manageSubscription(interactor.editFrequent(
                encrypt(accountOrCard),
                // card type code, chosen by the number's length
                when (accountOrCard.length) {
                    16 -> cardType16
                    14 -> cardType14
                    else -> 0
                },
                encrypt(nip),
                trimTrailingSpace(name),
                lastName,
                secondLastName,
                birthday
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe({
                    rpByCard.hideLoading()
                    // 0 clears the form; the three listed codes show the description as a message;
                    // any other code shows it with folio as a field error.
                    when (it.codigoOperacion) {
                        0 -> {
                            rpByCard.clearFields()
                        }
                        errorCode5255, errorCode5288, errorCode6069 -> {
                            rpByCard.showMessage(it.descripcion)
                        }
                        else -> {
                            rpByCard.showFieldError(it.descripcion, it.folio)
                        }
                    }
                }, {
                    it.printStackTrace()
                    rpByCard.hideLoading()
                    // A failed request shows a field error with an empty description and an empty
                    // folio.
                    rpByCard.showFieldError("", "")
                })
        )
    }

    // Drops a single space at the end of the text, if there is one
    private fun trimTrailingSpace(text: String): String {
        // Only the last position is checked: offset then equals length minus one, so "Ana "
        // becomes "Ana", "Ana  " keeps one space, and empty text is returned unchanged.
        var result = text
        var offset = 0
        for ((pos,char) in text.withIndex()) {
            if (pos == text.length - 1 && char == ' ') {
                result = text.removeRange(offset, text.length)
                break
            }
            offset++
        }
        return result
    }

    private fun formatBirthday(text: String): String{
        // Expects day/month/year with at least 10 characters, for example "05/03/1990" becomes
        // "1990-03-05". Any "A" in the year part is removed. Shorter text gives "", which then
        // fails validateBirthday. Input without two slashes also gives "".
        return if (text.length >= 10 && text.split("/").size >= 3) {
            val formatted = text.split("/")
            // Parts after the third slash are ignored, so "05/03/1990/x" still gives "1990-03-05".
            formatted[2].replace("A" , "")+"-"+formatted[1]+"-"+formatted[0]
        } else
            ""
    }

    private fun encrypt(text: String): String {
        // Used for both the account number and the nip before they are sent.
        return EncryptWS.encryptSafeUrl(text)
    }
}
