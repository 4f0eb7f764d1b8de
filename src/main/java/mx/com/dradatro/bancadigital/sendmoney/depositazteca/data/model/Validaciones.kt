package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

/**
 * One validation entry returned when the references are validated. The app does not read it:
 * the entries go back unchanged in the [DepositRequest], so every field received is kept.
 */
class Validaciones : HashMap<String, Any?>()
