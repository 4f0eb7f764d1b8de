package mx.com.dradatro.bancadigital.signup.presentation.data.model

/**
 * One page of an onboarding or tutorial pager.
 *
 * @property title page title
 * @property overview text under the title
 * @property image drawable resource name of the page picture
 * @property imageTwo drawable resource name of a second picture; empty for none
 * @property color color resource name that tints the page background
 */
data class TutorialItem(
    val title: String,
    val overview: String,
    val image: String,
    val imageTwo: String,
    val color: String
)
