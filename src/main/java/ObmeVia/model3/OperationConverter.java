package ObmeVia.model3;

import ObmeVia.mapper.Mapper;
import ObmeVia.verification.BarcodeResponse;

/**
 * Interface para mapear un Codigo de Operacion desde el codigo de respuesta
 * */

public interface OperationConverter extends Mapper<BarcodeResponse, OperationModel> {

}
