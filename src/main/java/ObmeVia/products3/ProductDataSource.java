package ObmeVia.products3;

import ObmeVia.operations.OperationModel;

import rx.c;

/**
 * Read and write of OperationModel by numeric product id.
 */
public interface ProductDataSource {
    c<OperationModel> getProductById(long productId);

    c<OperationModel> saveProduct(OperationModel product);
}
