/*
 * Names the update-data acknowledgement, which carries only what BaseResponse defines.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import ObmeVia.model6.BaseResponse;

public class UpdateDataAck extends BaseResponse {

}
