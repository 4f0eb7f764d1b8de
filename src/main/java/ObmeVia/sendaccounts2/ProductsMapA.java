/*
 * Turns the repository's allowed accounts into one AccountListResponse whose cards are every
 * account. Each is copied into an AccountProduct, given decrypted card and account numbers and a
 * parsed balance, then the list is sorted in reverse natural order. loadSendableProducts uses it;
 * the steps match AmountFilterFunc without any balance filter.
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

public final class ProductsMapA implements Func1<List<AccountAllowed>, AccountListResponse> {
    /**
     * Response supplied by the caller; call fills and returns this same object, so a second
     * emission replaces its cards.
     */
    public final AccountListResponse account;

    public ProductsMapA(AccountListResponse account) {
        this.account = account;
    }

    @Override
    public AccountListResponse call(List<AccountAllowed> accountProducts) {
        AccountListResponse response = account;
        List<AccountProduct> list = new ArrayList<>();
        for (int k = 0; k < accountProducts.size(); k++) {
            AccountProduct product = new AccountProduct().copyFrom(accountProducts.get(k));
            // Every product gets the same fixed pending flag and account type, whatever the source
            // entry held.
            product.setIsPending('a');
            product.setTypeAccount(3);
            product.setDisplayNumber(product.getNumber());

            product.setCardNumber(AesBase64Cipher.decryptTrimmed(product.getEncryptedCardNumber()));

            // A null or non-numeric balance throws here, and under map the stream ends with
            // onError.
            double Saldo = Double.parseDouble(product.getBalance());
            product.setBalanceText(product.getBalance());
            product.setBalanceAmount(Saldo);
            product.setAccountNumber(AesBase64Cipher.decryptTrimmed(product.getEncryptedAccountNumber()));
            product.setNomina(accountProducts.get(k).getNomina());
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
        // Sorted descending by AccountProduct's natural ordering; an empty input yields an empty
        // card list.
        Collections.sort(list, Collections.<AccountProduct>reverseOrder());

        response.setCards(list);

        return response;
    }
}
