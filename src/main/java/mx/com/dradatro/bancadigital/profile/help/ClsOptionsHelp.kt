/*
 * Lists the help menu entries, each tied to a string resource used as its label.
 * OptionsHelpActivity shows them in declaration order, so reordering the entries here reorders the
 * menu.
 */
package mx.com.dradatro.bancadigital.profile.help

import mx.com.dradatro.bazdigitalmovil.R

/**
 * descriptionOption holds a string resource id, not the text itself.
 */
enum class ClsOptionsHelp(var descriptionOption: Int) {
    PROFILE_HELP_OPTION_ONE(R.string.profile_help_option_one),
    PROFILE_HELP_OPTION_TWO(R.string.profile_help_option_two),
    PROFILE_HELP_OPTION_EIGHT(R.string.clarifications_title),
    PROFILE_HELP_OPTION_NINE(R.string.vouchers_title),
    PROFILE_HELP_OPTION_TEN(R.string.know_the_app),
    PROFILE_HELP_OPTION_SIX(R.string.profile_help_option_adviser),
    PROFILE_HELP_OPTION_THREE(R.string.profile_help_option_three),
    PROFILE_HELP_OPTION_FIVE(R.string.profile_help_option_five),
    PROFILE_HELP_OPTION_SEVEN(R.string.profile_cancel_app)
}
