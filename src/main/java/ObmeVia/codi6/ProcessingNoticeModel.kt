package ObmeVia.codi6

data class ProcessingNoticeModel(
    val folioPlatform: String = "",
    val bank: String = "",
    val concept: String = "",
    val amount: String = "",
    val mobileOrdenante: String = "",
    val nameOrdenante: String = "",
    val mobileBeneficiary: String = "",
    val dvBeneficiary: String = "",
    val accountBeneficiary: String = "",
    val accountTypeBeneficiary: String = "",
    val nameBeneficiary: String = "",
    val typeAviso: Int = -1,
) {
    // The notice under the codimvvm processing notice's names, each where the codiclean notice
    // sends it: the bank pads to the institution, the platform folio is the tracking key and folio,
    // the beneficiary's check digit and the payer's name fill the last two fields.
    val noticeType: Int get() = typeAviso
    val reference: String get() = bank
    val messageId: String get() = folioPlatform
    val bankBeneficiary: String get() = dvBeneficiary
    val folio: String get() = nameOrdenante
}
