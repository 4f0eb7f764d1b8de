/*
 * Contract for loading an OperationModel product by id and saving one, both as Observables.
 */
package ObmeVia.products3;

import ObmeVia.model3.OperationModel;

import rx.Observable;

public interface ProductDataSource {
    Observable<OperationModel> getProductById(long productId);

    Observable<OperationModel> saveProduct(OperationModel product);
}
