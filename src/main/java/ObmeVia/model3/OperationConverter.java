package ObmeVia.model3;

import rx.functions.Func1;
import ObmeVia.verification.BarcodeResponse;

/**
 * Interface para mapear un Codigo de Operacion desde el codigo de respuesta
 * */

public interface OperationConverter extends Func1<BarcodeResponse, OperationModel> {

}
