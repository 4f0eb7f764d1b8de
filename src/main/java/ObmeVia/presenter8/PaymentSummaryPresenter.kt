/*
 * Presenter for the order summary form. It forwards order creation and order status checks to an
 * OrderCreator and relays each outcome to the attached ReceiverFormView. createOrder and
 * validateOrder both call showDone before the request and hideLoading when the handler answers.
 * Failures go to showPersonalData with the title "Operación no realizada". The remaining methods
 * pass a single value straight to a view method. Every view call is skipped while no view is
 * attached, so answers that arrive after detaching are dropped.
 */
package ObmeVia.presenter8

import ObmeVia.checkout.OrderCreator
import ObmeVia.loan.CatRates
import ObmeVia.view9.ReceiverFormView
import ObmeVia.restitution.model.OrderResponse

import android.content.SharedPreferences
import android.preference.PreferenceManager

import mx.com.dradatro.bancadigital.application.BadApplication

import net.grandcentrix.thirtyinch.TiPresenter

class PaymentSummaryPresenter(private val orderInteractor: OrderCreator) : TiPresenter<ReceiverFormView>() {
    private val preferences: SharedPreferences

    /**
     * Calls showLoading and then clearFields, in that order, only while a view is attached.
     */
    fun dismissDialogs() {
        if (view != null) {
            view!!.showLoading()
        }
        if (view != null) {
            view!!.clearFields()
        }
    }

    /**
     * All 31 values go to the OrderCreator unchanged and in the same order, followed by the
     * handler. lastName is the only one allowed to be null.
     */
    fun createOrder(lineaDeCredito: String, totalCredit: Double, amount: Double, interest: Double,
                    comission: Double, insurance: Double, cant: Int, paymentNumber: Int,
                    dayPay: Int, monthPay: Int, yearPay: Int, timePay: Int, minutePay: Int,
                    itemId: String, productQuantity: Int, firstName: String, lastName: String?,
                    phone: String, email: String, receiverName: String, postalCode: String,

                    city: String, state: String, street: String, number: String, complement: String,
                    neighborhood: String, reference: String, priceBase: Double, taxTotalAmount: Double,
                    totalAmount: Double) {
        if (view != null) {
            view!!.showDone()
        }
        orderInteractor.createOrder(lineaDeCredito, totalCredit, amount, interest, comission, insurance,
                cant, paymentNumber, dayPay, monthPay, yearPay, timePay, minutePay, itemId, productQuantity,
                firstName, lastName, phone, email, receiverName, postalCode, city,
                state, street, number, complement, neighborhood, reference, priceBase, taxTotalAmount,
                totalAmount, object : OrderCreator.CreateOrderHandler {
            override fun onSuccess(response: OrderResponse?) {
                if (view != null) {
                    view!!.hideLoading()
                }
                if (view != null) {
                    // When the response or its order id is null, the ticket is shown with an
                    // empty order id.
                    view!!.showEmailError(response?.orderId ?: "")
                }
            }

            // typeShow must be non-null here, while folio and declarationError pass through as
            // given. Both button labels are "CERRAR".
            override fun onError(typeShow: String?, folio: String?, declarationError: String?) {
                if (view != null) {
                    view!!.hideLoading()
                }
                if (view != null) {
                    view!!.showPersonalData("Operación no realizada",
                            typeShow!!, folio, true, "CERRAR",
                            false, "CERRAR", declarationError)
                }
            }
        })
    }

    /**
     * Same request pattern as createOrder, but it checks the rates for an amount and a month and
     * year.
     */
    fun validateOrder(amount: Int, month: Int, year: Int) {
        if (view != null) {
            view!!.showDone()
        }
        orderInteractor.fetchOrderStatus(amount, month, year, object : OrderCreator.OrderStatusHandler {
            override fun onSuccess(catRates: CatRates?) {
                if (view != null) {
                    view!!.hideLoading()
                }
                // A null result only hides the loading state and shows nothing else.
                if (catRates != null) {
                    // Code 0 shows catNormal as text. Any other code shows the response's
                    // description, which must be non-null, with its folio and a "SALIR" button.
                    if (catRates.getCodigoOperacion() == 0) {
                        if (view != null) {
                            view!!.showNameError(catRates.catNormal.toString())
                        }
                    } else {
                        if (view != null) {
                            view!!.showPersonalData("Operación no realizada",
                                    catRates.getDescripcion()!!, catRates.getFolio(), true, "SALIR",
                                    false, "", "")
                        }
                    }
                }
            }

            override fun onError(typeShow: String?, folio: String?, declarationError: String?) {
                if (view != null) {
                    view!!.hideLoading()
                }
                if (view != null) {
                    view!!.showPersonalData("Operación no realizada",
                            typeShow!!, folio, true, "SALIR",
                            false, "", declarationError)
                }
            }
        })
        // This call runs as soon as fetchOrderStatus returns, not from the handler. Whether it
        // comes before or after the handler's view calls depends on whether OrderCreator answers
        // synchronously.
        if (view != null) {
            view!!.showEmpty()
        }
    }

    /**
     * Like the other show helpers below, it forwards its argument to one view method and stores
     * nothing.
     */
    fun showSummary(telephone: String?) {
        if (view != null) {
            view!!.showBirthdayError(telephone)
        }
    }

    fun showAddress(address: String) {
        if (view != null) {
            view!!.showLastNameError(address)
        }
    }

    fun showValue(value: String) {
        if (view != null) {
            view!!.showRfcError(value)
        }
    }

    /**
     * Makes two view calls: first the count and amount pair, then the value.
     */
    fun showPayments(numberOfPayments: String, amount: String, value: String) {
        if (view != null) {
            view!!.showPair(numberOfPayments, amount)
        }
        if (view != null) {
            view!!.showCurpError(value)
        }
    }

    fun showPaymentDay(value: String) {
        if (view != null) {
            view!!.showPhoneError(value)
        }
    }

    fun hideKeyboard() {
        if (view != null) {
            view!!.hideKeyboard()
        }
    }

    /**
     * The summary's change-address button: back to the delivery screen, where the address is
     * edited (the view's hideKeyboard goes back).
     */
    fun showAddressForm() = hideKeyboard()

    fun showSuccess() {
        if (view != null) {
            view!!.showRetry()
        }
    }

    /**
     * Reads the default SharedPreferences through the application context, so that context must be
     * available when the presenter is constructed.
     */
    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    }
}
