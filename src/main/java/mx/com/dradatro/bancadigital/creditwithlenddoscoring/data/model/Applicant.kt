/*
 * Holds an applicant's name, ICU and IDs; reading userName or userIcu before they are set throws.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.model

import kotlin.properties.Delegates

internal class Applicant(){
    var userName:String by Delegates.notNull()
    var userIcu:String by Delegates.notNull()
    var applicationID:String = ""
    var instanceID:String = ""
}
