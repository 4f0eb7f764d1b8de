/*
 * Builds an unmanaged OperationModel from a BarcodeResponse, taking its operation code and storing
 * its barcode as the description.
 */
package ObmeVia.model3;

import ObmeVia.verification.BarcodeResponse;

public class OperationRequestMapper implements OperationConverter {

    @Override
    public OperationModel call(BarcodeResponse barcodeResponse) {
        return (new OperationModel()).withOperationCode(barcodeResponse.getCodigoOperacion())
                .withDescription(barcodeResponse.getBarcode());
    }

}
