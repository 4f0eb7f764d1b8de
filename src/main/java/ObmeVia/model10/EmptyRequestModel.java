/*
 * Declares no members of its own, so it carries only what BaseResponse defines.
 */
package ObmeVia.model10;

import ObmeVia.model6.BaseResponse;

public class EmptyRequestModel extends BaseResponse {
}
