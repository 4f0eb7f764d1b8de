/*
 * Deserializes only the fields BaseResponse declares and adds none of its own.
 */
package ObmeVia.personal;

import ObmeVia.model6.BaseResponse;

public class PlainRecord extends BaseResponse {

}
