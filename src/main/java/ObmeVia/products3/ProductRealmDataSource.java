/*
 * ProductDataSource backed by Realm through RealmRepository. Lookups go to the inherited findById2
 * and saves to insert.
 */
package ObmeVia.products3;

import ObmeVia.model3.OperationModel;
import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import rx.Observable;

public class ProductRealmDataSource extends RealmRepository<OperationModel> implements ProductDataSource {
    public ProductRealmDataSource(Realm realm) {
        super(realm);
    }

    @Override
    public Observable<OperationModel> getProductById(long productId) {
        return findById2(productId);
    }

    @Override
    public Class<OperationModel> getModelClass() {
        // Gives the inherited repository OperationModel as its model class.
        return OperationModel.class;
    }

    @Override
    public Observable<OperationModel> saveProduct(OperationModel product) {
        return insert(product);
    }
}
