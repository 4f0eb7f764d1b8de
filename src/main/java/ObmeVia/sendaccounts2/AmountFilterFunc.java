/*
 * Maps a list of allowed accounts into one AccountListResponse holding the products whose balance
 * reaches a threshold, sorted in reverse natural order. Each entry is copied into a new
 * AccountProduct, given fixed flags, decrypted card and account numbers and a parsed balance, and
 * kept only if its balance is at least amount. The response object passed in is filled and
 * returned.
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

public final class AmountFilterFunc implements Func1<List<AccountAllowed>, AccountListResponse> {
    public final double amount;
    public final AccountListResponse account;

    public AmountFilterFunc(double amount, AccountListResponse account) {
        this.amount = amount;
        this.account = account;
    }

    @Override
    public AccountListResponse call(List<AccountAllowed> accountProducts) {
        final double amount = this.amount;
        AccountListResponse response = account;
        List<AccountProduct> list = new ArrayList<>();
        for (int k = 0; k < accountProducts.size(); k++) {
            AccountProduct product = new AccountProduct().copyFrom(accountProducts.get(k));
            product.setIsPending('a');
            product.setTypeAccount(3);
            product.setDisplayNumber(product.getNumber());

            product.setCardNumber(AesBase64Cipher.decryptTrimmed(product.getEncryptedCardNumber()));

            // Throws NumberFormatException on a non-numeric balance and NullPointerException on a
            // null one; inside map, either ends the stream with onError.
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

            // The test is inclusive. With amount 500, balances 1200.5 and 500 are kept and 499.99
            // is dropped. Dropped products were still fully built and checked above, so a bad code
            // on one of them still fails the whole call.
            if (Saldo >= amount) {
                list.add(product);
            }
        }
        // reverseOrder relies on AccountProduct's natural ordering, so the list is reversed by
        // that ordering; empty input gives an empty card list.
        Collections.sort(list, Collections.<AccountProduct>reverseOrder());

        response.setCards(list);

        return response;
    }
}
