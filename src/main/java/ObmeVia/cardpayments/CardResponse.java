package ObmeVia.cardpayments;

import ObmeVia.base.BaseResponse;

/**
 * Adds nothing; only the type separates it from BaseResponse.
 */
public class CardResponse extends BaseResponse {
}
