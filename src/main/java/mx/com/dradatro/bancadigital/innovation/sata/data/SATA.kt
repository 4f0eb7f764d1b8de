package mx.com.dradatro.bancadigital.innovation.sata.data

/**
 * The extra and preference keys of the SATA screens, under the names the screens use; the values
 * are those kept in [SataConfig].
 */
object SATA {
    val KEY_SATA_MESSAGE_ID: String get() = SataConfig.messageIdKey
    val KEY_SATA_MESSAGE_TITLE: String get() = SataConfig.messageTitleKey
    val KEY_SATA_MESSAGE_SUBTITLE: String get() = SataConfig.messageSubtitleKey
    val KEY_SATA_MESSAGE: String get() = SataConfig.messageKey
    val KEY_SATA_MESSAGE_AMOUNT: String get() = SataConfig.messageAmountKey
    val KEY_SATA_MESSAGE_MEMBERSHIP: String get() = SataConfig.messageMembershipKey
    val KEY_LABEL_BUTTON: String get() = SataConfig.labelButtonKey
    val KEY_FOLIO: String get() = SataConfig.folioKey
    val KEY_EXPIRATION_DATE: String get() = SataConfig.expirationDateKey
    val KEY_AMOUNT: String get() = SataConfig.amountKey
}
