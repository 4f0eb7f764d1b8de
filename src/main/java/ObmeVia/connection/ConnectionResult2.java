package ObmeVia.connection;

import ObmeVia.model6.BaseResponse;

/**
 * Reply to a term extension request: only the operation code (0 means the extension was
 * applied), its description and folio.
 */
public class ConnectionResult2 extends BaseResponse {
}
