/*
 * Provides one OperationModel, reading the stored copy first and falling back to the server.
 * queryLocal looks up the entry with id 0 through OperationStore, and when that lookup yields null
 * it runs queryRemote. queryRemote asks MigrationApi.generateBarcode for a new code. A zero
 * codigoOperacion is turned into a model by OperationRequestMapper, and any other code becomes an
 * error carrying the server's descripcion. The model is then saved through OperationStore, and
 * what save returns is emitted. Each store access opens its own Realm from RealmProvider and
 * closes it before the method returns.
 */
package ObmeVia.repository9;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ObmeVia.migration.MigrationApi;
import ObmeVia.model3.OperationConverter;
import ObmeVia.model3.OperationModel;
import ObmeVia.model3.OperationRequestMapper;
import ObmeVia.storage.OperationStore;
import ObmeVia.verification.BarcodeResponse;
import ObmeVia.verification.PushRegistrationRequest;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;

import rx.Observable;

public class ReceiptRepository implements ReceiptSource {

    private final MigrationApi api;
    /**
     * Used by toResult to convert successful responses.
     */
    private final OperationConverter converter = new OperationRequestMapper();

    public ReceiptRepository(@NonNull MigrationApi api) {
        this.api = api;
    }

    @Override
    public @NonNull Observable<OperationModel> queryLocal(@NonNull String pushId, @NonNull String application, @NonNull String tokenCode) {
        final Realm realm = RealmProvider.getRealm();
        // Only id 0 is looked up here.
        final Observable<OperationModel> observable = new OperationStore(realm)
                .findById(0L)
                .flatMap(result -> resolveFallback(pushId, application, tokenCode, result));
        realm.close();
        return observable;
    }

    @Override
    public @NonNull Observable<OperationModel> queryRemote(@NonNull String pushId, @NonNull String application, @NonNull String tokenCode) {
        // The request always asks for a new code with oper 1, whatever is stored locally.
        return api.generateBarcode(
                new PushRegistrationRequest()
                    .setNewCode(true)
                    .setOper(1L)
                    .setPushId(pushId)
                    .withAplicacion(application)
                    .withTokenCode(tokenCode)
        ).flatMap(this::toResult).flatMap(this::mapWithStore);
    }

    // Falls back to the remote query when nothing is stored locally
    private @NonNull Observable<OperationModel> resolveFallback(@NonNull String pushId,
                                                                @NonNull String application,
                                                                @NonNull String tokenCode,
                                                                @Nullable OperationModel storedReceipt) {
        if(storedReceipt == null) {
            return queryRemote(pushId, application, tokenCode);
        } else {
            // A stored receipt is emitted as is, without contacting the server.
            return Observable.just(storedReceipt);
        }
    }

    private @NonNull Observable<OperationModel> toResult(@NonNull BarcodeResponse response) {
        // Zero is the success code. A code of 5, for example, ends the stream with an error whose
        // message is descripcion, and mapWithStore never runs, so nothing is saved.
        if(response.getCodigoOperacion() == 0) {
            return Observable.just(this.converter.call(response));
        } else {
            return Observable.error(new Throwable(response.getDescripcion()));
        }
    }

    /**
     * Runs once for each successful response, after toResult.
     */
    private @NonNull Observable<OperationModel> mapWithStore(@NonNull OperationModel receipt) {
        final Realm realm = RealmProvider.getRealm();
        final Observable<OperationModel> result;
        try {
            result = new OperationStore(realm).save(receipt);
        } catch (Throwable throwable) {
            try {
                if(realm != null) {
                    realm.close();
                }
            } catch (Throwable extra) {
                throwable.addSuppressed(extra);
            }
            throw throwable;
        }
        // On success the Realm is closed before the Observable from save is returned.
        if(realm != null) {
            realm.close();
        }
        return result;
    }
}
