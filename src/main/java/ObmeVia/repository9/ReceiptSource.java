/*
 * Declares local and remote lookups of an OperationModel, both taking a push id, an application
 * and a token code.
 */
package ObmeVia.repository9;

import androidx.annotation.NonNull;

import ObmeVia.model3.OperationModel;

import rx.Observable;

public interface ReceiptSource {

    @NonNull Observable<OperationModel> queryLocal(@NonNull String pushId, @NonNull String application, @NonNull String tokenCode);
    @NonNull Observable<OperationModel> queryRemote(@NonNull String pushId, @NonNull String application, @NonNull String tokenCode);
}
