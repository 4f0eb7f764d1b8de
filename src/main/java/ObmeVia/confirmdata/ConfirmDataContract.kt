/*
 * Declares the confirm-data presenter operations: showing a fragment, submitting, and storing or
 * reading the entered identity values.
 */
package ObmeVia.confirmdata

import androidx.fragment.app.Fragment

interface ConfirmDataContract {
    fun showFragment(fragment: Fragment, tag: String)
    fun submit()
    fun setDocumentId(documentId: String)
    fun getIdNumber(): String
    fun setRegisterYear(registerYear: String)
    fun getUserName(): String
    fun setIssueYear(issueYear: String)
}
