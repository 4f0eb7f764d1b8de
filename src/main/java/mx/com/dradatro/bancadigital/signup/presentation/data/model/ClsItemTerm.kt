package mx.com.dradatro.bancadigital.signup.presentation.data.model

/**
 * One legal term in a consent list: its title, the page that shows it, whether it must be accepted
 * and, for a group, the sub-terms it holds. The adapters toggle the accepted state as the user ticks
 * the box; the screens read it before going on.
 *
 * The screens name the same state in several ways (subItems/lstClsTerm/subTerms/items,
 * mandatory/required, checked/isChecked/isSelected/accepted), so each of those names reads and
 * writes the one field.
 */
class ClsItemTerm(
    var title: String,
    var url: String?,
    var mandatory: Boolean,
    subItems: List<ClsItemTerm?>?,
    var checkBoxActivated: Boolean
) {
    /** Sub-terms of a group, null for a stand-alone term. */
    var subItems: ArrayList<ClsItemTerm>? = subItems?.filterNotNullTo(ArrayList())

    /** Whether the user has ticked this term; every term starts unticked. */
    var checked: Boolean = false

    val lstClsTerm: ArrayList<ClsItemTerm>?
        get() = subItems

    val subTerms: ArrayList<ClsItemTerm>?
        get() = subItems

    val items: ArrayList<ClsItemTerm>?
        get() = subItems

    val isMandatory: Boolean
        get() = mandatory

    val required: Boolean
        get() = mandatory

    val isRequired: Boolean
        get() = mandatory

    var isChecked: Boolean
        get() = checked
        @JvmName("setIsChecked")
        set(value) {
            checked = value
        }

    var isSelected: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    val accepted: Boolean
        get() = checked

    val isAccepted: Boolean
        get() = checked
}
