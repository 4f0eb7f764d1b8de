package ObmeVia.products3;

import ObmeVia.operations.OperationModel;
import ObmeVia.repository.RealmRepository;

import io.realm.f0;

import rx.c;

/**
 * Product storage on the inherited RealmRepository; this class only routes the interface calls to
 * findById2 and insert.
 */
public class ProductRealmDataSource extends RealmRepository<OperationModel> implements ProductDataSource {
    public ProductRealmDataSource(f0 realm) {
        super(realm);
    }

    @Override
    public c<OperationModel> getProductById(long productId) {
        return findById2(productId);
    }

    @Override
    public Class<OperationModel> getModelClass() {
        return OperationModel.class;
    }

    @Override
    public c<OperationModel> saveProduct(OperationModel product) {
        return insert(product);
    }
}
