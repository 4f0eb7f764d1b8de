/*
 * Builds a new record holding the decrypted values of the fields that one message type needs from
 * an encrypted stored CoDi record. The operation id is decoded first, and the source account is
 * then decrypted with it. Every other field is decrypted with those two recovered values as keys,
 * so this order of steps is fixed. The decrypt type picks which extra fields are filled, and all
 * others keep the defaults of a freshly built model.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codiclean.util.CoDiDecryptType

/**
 * Holds no state, and each step creates its own CodiCrypto or CoDiMessageBuilder instance, so one
 * decryptor can be reused across calls.
 */
class CoDiDataDecryptor {

    /**
     * Never writes to data. Any field that the chosen branch does not handle is left at the new
     * model's default rather than copied over in encrypted form.
     */
    fun decrypt(
        data: CoDiDataLocalModel, decryptType: CoDiDecryptType
    ): CoDiDataLocalModel {
        val decryptedObject = CoDiDataLocalModel()
        // Set OPERATION_ID
        decryptedObject.setOperationId(
            CodiCrypto().base64Decode(data.getOperationId())
        )
        // Set SENDER_ACCOUNT
        decryptedObject.setSourceAccount(
            CodiCrypto().decryptMessage(
                decryptedObject.getOperationId(),
                data.getSourceAccount()
            )
        )
        // Every branch reads both keys back from decryptedObject, not from data, so they must
        // already hold the decrypted values; passing data's fields would hand over the encrypted
        // forms as keys.
        when (decryptType) {
            // The bank name goes through padWithZeros with 3 here. In POSTPONED_MESSAGE the
            // decrypted bank name is stored as it comes.
            CoDiDecryptType.CONSULT_MESSAGE -> {
                // Set PAYEE_NAME
                decryptedObject.setPayeeName(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getPayeeName()
                    )
                )
                // Set BANK_NAME
                decryptedObject.setBankName(
                    CoDiMessageBuilder().padWithZeros(
                        CodiCrypto().decryptWithKeys(
                            decryptedObject.getOperationId(),
                            decryptedObject.getSourceAccount(),
                            data.getBankName()
                        ), 3
                    )
                )
            }

            // Only the reference is added, and payee name, bank name and the other fields stay at
            // their defaults.
            CoDiDecryptType.PROCESSING_NOTICE -> {
                // Set REFERENCE
                decryptedObject.setReference(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getReference()
                    )
                )
            }

            // Fills the most fields of any branch: payee name, destination account, reference and
            // an unpadded bank name.
            CoDiDecryptType.POSTPONED_MESSAGE -> {
                // Set Payee Name
                decryptedObject.setPayeeName(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getPayeeName()
                    )
                )
                // Set Destination Account
                decryptedObject.setDestinationAccount(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getDestinationAccount()
                    )
                )
                // Set Reference
                decryptedObject.setReference(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getReference()
                    )
                )
                // Set Bank Name
                decryptedObject.setBankName(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getBankName()
                    )
                )
            }

            // Fills payee name, concept, currency, expiration date and the padded bank name. These
            // are the fields SignUpSubsequentUseCase reads from its model, and that class converts
            // the bank name with toInt.
            CoDiDecryptType.SUBSEQUENT -> {
                // Set PAYEE_NAME
                decryptedObject.setPayeeName(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getPayeeName()
                    )
                )
                // Set CONCEPT
                decryptedObject.setConcept(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getConcept()
                    )
                )
                // Set CURRENCY
                decryptedObject.setCurrency(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getCurrency()
                    )
                )
                // Set EXPIRATION_DATE
                decryptedObject.setExpirationDate(
                    CodiCrypto().decryptWithKeys(
                        decryptedObject.getOperationId(),
                        decryptedObject.getSourceAccount(),
                        data.getExpirationDate()
                    )
                )
                // Set BANK_NAME
                decryptedObject.setBankName(
                    CoDiMessageBuilder().padWithZeros(
                        CodiCrypto().decryptWithKeys(
                            decryptedObject.getOperationId(),
                            decryptedObject.getSourceAccount(),
                            data.getBankName()
                        ), 3
                    )
                )
            }

            else -> {}
        }
        // For decrypt types with no branch, only the operation id and source account are set.
        return decryptedObject
    }

}
