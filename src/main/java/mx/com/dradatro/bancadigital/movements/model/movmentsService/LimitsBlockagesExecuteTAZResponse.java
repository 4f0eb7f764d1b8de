/*
 * Adds no fields to BaseResponse, so it carries only that base data.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.model6.BaseResponse;
import java.io.Serializable;

public class LimitsBlockagesExecuteTAZResponse extends BaseResponse implements Serializable {

}
