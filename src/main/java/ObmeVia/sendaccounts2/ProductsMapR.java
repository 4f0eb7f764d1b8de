/*
 * Feeds loadSendableAccounts: each allowed account becomes an AccountProduct with fixed flags,
 * decrypted card and account numbers and a parsed balance. The nomina and calificador values are
 * copied from the source. The whole list is sorted in reverse natural order and stored as the
 * cards of the response given at construction, which is then returned.
 */
package ObmeVia.sendaccounts2;

import ObmeVia.crypto.AesBase64Cipher;
import rx.functions.Func1;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class ProductsMapR implements Func1<List<AccountAllowed>, AccountListResponse> {
    /**
     * Filled and returned on every call; a later emission overwrites the cards set earlier.
     */
    public final AccountListResponse account;

    public ProductsMapR(AccountListResponse account) {
        this.account = account;
    }

    @Override
    public AccountListResponse call(List<AccountAllowed> accountProducts) {
        AccountListResponse response = account;
        List<AccountProduct> list = new ArrayList<>();
        for (int k = 0; k < accountProducts.size(); k++) {
            AccountProduct product = new AccountProduct().copyFrom(accountProducts.get(k));
            product.setIsPending('a');
            product.setTypeAccount(3);
            product.setDisplayNumber(product.getNumber());

            product.setCardNumber(AesBase64Cipher.decryptTrimmed(product.getEncryptedCardNumber()));

            // Parsing fails with NumberFormatException for text such as an empty balance, and the
            // stream ends with onError.
            double Saldo = Double.parseDouble(product.getBalance());
            product.setBalanceText(product.getBalance());
            product.setBalanceAmount(Saldo);
            product.setAccountNumber(AesBase64Cipher.decryptTrimmed(product.getEncryptedAccountNumber()));
            product.setNomina(accountProducts.get(k).getNomina());
            // Unlike ProductsMapA and ProductsMapB, this also carries calificador over from the
            // source entry.
            product.setCalificador(accountProducts.get(k).getCalificador());
            // Rejects non-numeric codes; the parsed values are unused
            if(!TextUtils.isEmpty(product.getProductCode()))
            {
                Integer.parseInt(product.getProductCode());
            }
            if(!TextUtils.isEmpty(product.getSubProductCode()))
            {
                Integer.parseInt(product.getSubProductCode());
            }
            list.add(product);
        }
        // Natural ordering of AccountProduct, reversed; an empty input gives an empty card list.
        Collections.sort(list, Collections.<AccountProduct>reverseOrder());

        response.setCards(list);

        return response;
    }
}
