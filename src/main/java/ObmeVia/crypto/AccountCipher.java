package ObmeVia.crypto;

/**
 * Encryption of the account and card numbers the movement queries send: the AES cipher of
 * AesBase64Cipher, with which the movement records' amounts also come encrypted.
 */
public class AccountCipher {

    public static String encryptClean(String toEncrypt) {
        return AesBase64Cipher.encryptClean(toEncrypt);
    }

    public static String decryptTrimmed(String toDecrypt) {
        return AesBase64Cipher.decryptTrimmed(toDecrypt);
    }
}
