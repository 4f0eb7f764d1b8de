package ObmeVia.cardpayments;

import ObmeVia.model6.BaseResponse;

/**
 * Adds nothing; only the type separates it from BaseResponse.
 */
public class CardResponse extends BaseResponse {
}
