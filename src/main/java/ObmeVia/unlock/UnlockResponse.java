package ObmeVia.unlock;

import ObmeVia.model6.BaseResponse;

/**
 * Reply to an unlock-user request: the operation code, description and folio of the base response.
 */
public class UnlockResponse extends BaseResponse {
}
