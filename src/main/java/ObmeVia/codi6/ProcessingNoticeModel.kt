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
)
