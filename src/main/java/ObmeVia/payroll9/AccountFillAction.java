/*
 * Maps an AccountResponse to an AccountAllowed and is used as an Rx map function. It copies fields
 * from the response's first account into the held instance. Card, account number and CLABE are
 * decrypted through AesBase64Cipher, and alias and description go through
 * AppUtils.translateNomina.
 */
package ObmeVia.payroll9;

import ObmeVia.account4.Account2;
import ObmeVia.account4.AccountResponse;
import ObmeVia.crypto.AesBase64Cipher;
import rx.functions.Func1;

import java.util.Iterator;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.util.AppUtils;

/**
 * Func1 that fills one caller-supplied AccountAllowed from an AccountResponse and returns that
 * same instance, so every call mutates the shared object.
 */
public final class AccountFillAction
  implements Func1
{
  public final AccountAllowed account;
  
  public AccountFillAction(AccountAllowed paramAccountAllowed)
  {
    this.account = paramAccountAllowed;
  }
  
  // Copies the first account of the response into the allowed account
  @Override
  public final Object call(Object paramObject)
  {
    AccountAllowed localAccountAllowed = this.account;
    // The cast means any input that is not an AccountResponse throws ClassCastException. When the
    // account list is empty, the held instance is returned unchanged.
    Iterator<Account2> localIterator = ((AccountResponse)paramObject).getAccounts().iterator();
    if (localIterator.hasNext())
    {
      Account2 localAccount2 = localIterator.next();
      localAccountAllowed.setCard(localAccount2.getCard() != null ? AesBase64Cipher.decryptTrimmed(localAccount2.getCard()).trim() : null);
      // The formatted balance is parsed after the card has already been set, so a non-numeric
      // string throws NumberFormatException and leaves the instance partly filled. For the string
      // "1500.50", the double balance is 1500.5 and the string balance keeps "1500.50".
      double d = Double.parseDouble(localAccount2.getAvailableBalanceFormatted());
      localAccountAllowed.setBalance(localAccount2.getAvailableBalanceFormatted());
      // Card and account number are decrypted only when present and are trimmed again after
      // decryptTrimmed. A null source value gives null on the target.
      localAccountAllowed.setAccountNumber(localAccount2.getAccountNumber() != null ? AesBase64Cipher.decryptTrimmed(localAccount2.getAccountNumber()).trim() : null);
      localAccountAllowed.setDoubleBalance(d);
      localAccountAllowed.setAlias(AppUtils.translateNomina(localAccount2.getAlias()));
      localAccountAllowed.setDescription(AppUtils.translateNomina(localAccount2.getDescription()));
      localAccountAllowed.setAccountClabe(AesBase64Cipher.decryptTrimmed(localAccount2.getClabe()));
    }
    return localAccountAllowed;
  }
}
