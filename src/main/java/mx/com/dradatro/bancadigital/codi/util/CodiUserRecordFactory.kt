/*
 * Builds a local CoDi record whose fields hold values encrypted with the icu text and the key
 * bytes. buildUserRecord fills a fresh CoDiDataLocalModel2 one field at a time and uses a new
 * CodiCrypto for each step. create only forwards its arguments unchanged. Apart from the Base64
 * operation id, each setter receives ciphertext, not the raw parameter.
 */
package mx.com.dradatro.bancadigital.codi.util

import android.util.Base64
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2

class CodiUserRecordFactory {

    /**
     * The key bytes are decoded as UTF-8 again at every step, so keySource is expected to hold
     * UTF-8 text. Each of the parameters from alias through maskKeySrc goes through
     * encryptWithKeys with icu and that decoded key.
     */
    fun buildUserRecord(
        icu: String,
        keySource: ByteArray,
        alias: String,
        mobileNumber: String,
        idHw: String,
        userName: String,
        firstName: String,
        dv: String,
        gIdDecrypt: String,
        maskKeySrc: String
    ): CoDiDataLocalModel2 {
        val coDiDataLocalModel2 = CoDiDataLocalModel2()
        // Only the operation id is encoded rather than encrypted. Flag 2 is Base64.NO_WRAP, so the
        // result has no line breaks.
        coDiDataLocalModel2.setOperationId(
            Base64.encodeToString(icu.toByteArray(charset("UTF-8")), 2)
        )
        // This field uses encryptMessage with only icu and the key, with no third value.
        coDiDataLocalModel2.setSourceAccount(
            CodiCrypto().encryptMessage(icu, String(keySource, charset("UTF-8")))
        )
        coDiDataLocalModel2.setPayeeName(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), alias)
        )
        coDiDataLocalModel2.setAmount(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), mobileNumber)
        )
        coDiDataLocalModel2.setConcept(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), idHw)
        )
        coDiDataLocalModel2.setDestinationAccount(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), userName)
        )
        coDiDataLocalModel2.setPayerName(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), firstName)
        )
        coDiDataLocalModel2.setBankName(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), dv)
        )
        coDiDataLocalModel2.setActive(true)
        // The currency is read back from the new model, and nothing above sets it. What gets
        // encrypted is therefore whatever value the model starts with.
        coDiDataLocalModel2.setCurrency(
            CodiCrypto().encryptWithKeys(
                icu,
                String(keySource, charset("UTF-8")),
                coDiDataLocalModel2.getCurrency()
            )
        )
        coDiDataLocalModel2.setExpirationDate(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), gIdDecrypt)
        )
        coDiDataLocalModel2.setReference(
            CodiCrypto().encryptWithKeys(icu, String(keySource, charset("UTF-8")), maskKeySrc)
        )
        return coDiDataLocalModel2
    }

    /** [buildUserRecord] under the name the codimvvm enrollment uses. */
    fun create(
        icu: String, keySource: ByteArray, alias: String, mobileNumber: String, idHw: String,
        userName: String, firstName: String, dv: String, gIdDecrypt: String, maskKeySrc: String
    ): CoDiDataLocalModel2 =
        buildUserRecord(icu, keySource, alias, mobileNumber, idHw, userName, firstName, dv, gIdDecrypt, maskKeySrc)
}
