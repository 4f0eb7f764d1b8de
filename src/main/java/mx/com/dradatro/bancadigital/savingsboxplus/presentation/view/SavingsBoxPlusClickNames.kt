package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

/*
 * The names SavingsBoxPlusFragmentTwo gives the click listeners of its e-mail panel and insurance
 * switch, joined to the listener classes of this package.
 */

/** ivDismissEmail: closes the panel and sends the statement without an address. */
internal typealias SendEmailStatementClick1 = SendAccountStatementListener

/** btnOtherEmail: swaps the panel for the manual e-mail form. */
internal typealias SendEmailStatementClick2 = ShowEmailFormListener

/** btnSendEmail: sends the statement to the typed or the displayed address. */
internal typealias SendEmailStatementClick3 = SendEmailStatementListener

/** llUpdateEmail: a tap on the row flips the "update e-mail" box. */
internal typealias SendEmailStatementClick4 = ToggleUpdateEmailListener

/** The insurance switch: updates the percent mode and asks for an e-mail when needed. */
internal typealias SwitchClickListener = InsuranceSwitchListener
