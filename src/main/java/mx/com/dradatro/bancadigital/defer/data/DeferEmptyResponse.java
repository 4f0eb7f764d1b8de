/*
 * Reply type for calls whose body carries only BaseResponse's own fields.
 */
package mx.com.dradatro.bancadigital.defer.data;

import ObmeVia.model6.BaseResponse;

public class DeferEmptyResponse extends BaseResponse {
}
