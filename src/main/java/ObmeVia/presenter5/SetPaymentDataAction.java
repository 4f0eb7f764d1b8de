/*
 * Runs as an RxJava map step. It fills the PaymentDetails given at construction from the emitted
 * payment and from the user record stored in Realm, then emits that same instance on every call.
 */
package ObmeVia.presenter5;

import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.login.LogInRealmDataSource;
import io.realm.Realm;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails;

/**
 * Copies the frequency data of the response into the payment and fills in
 * the stored user's name, e-mail (reference) and client type.
 */
public final class SetPaymentDataAction implements rx.functions.Func1 {

    public final PaymentDetails payment;

    public SetPaymentDataAction(PaymentDetails payment) {
        this.payment = payment;
    }

    @Override
    public final Object call(Object o) {
        PaymentDetails response = (PaymentDetails) o;
        payment.setFrequencyId(response.getFrequencyId());
        payment.setCode(response.getCode());
        payment.setDescription(response.getDescription());
        payment.setQuantity(response.getQuantity());

        // The Realm is closed in finally even if the lookup fails. first() blocks the current
        // thread until the user record arrives.
        final Realm realm = RealmProvider.getRealm();
        final LogIn defaultUser;
        try {
            // Reads the user stored with id 0; first() throws if the lookup emits nothing.
            defaultUser = new LogInRealmDataSource(realm).findById(0L).toBlocking().first();
        } finally {
            realm.close();
        }

        // Trimmed and capitalized per word, so "  first LAST " becomes "First Last". A null name
        // or e-mail throws NullPointerException.
        payment.setDetail(WordUtils.capitalizeFully(defaultUser.getNombre().trim()));
        payment.setReference(defaultUser.getCorreo().trim());
        payment.setCategory(defaultUser.getTipoCliente());

        return payment;
    }

}
