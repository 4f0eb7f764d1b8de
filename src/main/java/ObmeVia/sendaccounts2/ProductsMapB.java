/*
 * Builds one AccountListResponse from the allowed accounts that loadAccountProducts fetches. Every
 * entry becomes an AccountProduct with fixed flags, decrypted card and account numbers, a parsed
 * balance and its nomina value. All entries are kept and sorted in reverse natural order before
 * they are set as the response's cards.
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

public final class ProductsMapB implements Func1<List<AccountAllowed>, AccountListResponse> {
    /**
     * The caller's response object; it is mutated and returned on each call rather than replaced.
     */
    public final AccountListResponse account;

    public ProductsMapB(AccountListResponse account) {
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

            // Card and account numbers come from the encrypted fields through
            // AesBase64Cipher.decryptTrimmed; the display number is the plain number.
            product.setCardNumber(AesBase64Cipher.decryptTrimmed(product.getEncryptedCardNumber()));

            // A balance that is not a number throws, which turns into onError for the mapped
            // stream.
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
        // Uses AccountProduct's natural ordering reversed, so the element with the highest order
        // comes first.
        Collections.sort(list, Collections.<AccountProduct>reverseOrder());

        response.setCards(list);

        return response;
    }
}
