package ObmeVia.ResponseModels

/**
 * The customer's figures shown in the year-end summary pages of the onboarding pager
 * (ActivityOnBoardingPage with SHOW_NEW_YEARS_EVE). They are read from the text saved under
 * "NewYearsEveString": the values separated by "|", in page order (page one title, page two title,
 * page two subtitle, page three subtitle, page four title, page five title), as the app's other
 * saved values are kept. A missing value reads as "".
 */
class CfaFormArgs {

    private var values: List<String> = emptyList()

    /** Takes the values from the saved text; an empty text leaves every value empty. */
    fun loadData(data: String) {
        values = if (data.isEmpty()) emptyList() else data.split("|").map { it.trim() }
    }

    private fun value(index: Int): String = values.getOrNull(index) ?: ""

    fun stepOneTitleValue(): String = value(0)

    fun stepTwoTitleValue(): String = value(1)

    fun stepTwoSubtitleValue(): String = value(2)

    fun stepThreeSubtitleValue(): String = value(3)

    fun stepFourTitleValue(): String = value(4)

    fun stepFiveTitleValue(): String = value(5)
}
