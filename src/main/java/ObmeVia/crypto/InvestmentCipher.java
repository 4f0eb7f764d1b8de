package ObmeVia.crypto;

/**
 * Encryption of the account the investment queries send: the AES cipher of AesStringCipher, with
 * which the investment records' account and amounts come encrypted.
 */
public class InvestmentCipher {

    public static String encryptClean(String toEncrypt) {
        return AesStringCipher.encryptClean(toEncrypt);
    }

    public static String decryptTrimmed(String toDecrypt) {
        return AesStringCipher.decryptTrimmed(toDecrypt);
    }
}
