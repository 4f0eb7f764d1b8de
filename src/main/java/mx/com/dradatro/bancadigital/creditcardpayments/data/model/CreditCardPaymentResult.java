/*
 * Names the result of a credit-card payment, adding nothing to BaseResponse.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import ObmeVia.model6.BaseResponse;

public class CreditCardPaymentResult extends BaseResponse {
}
