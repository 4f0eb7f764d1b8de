/*
 * Exception carrying an optional private description and the QuestionEntity held in temp.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionEntity

class IncorrectAnswer(private var descriptions: String?, var temp: QuestionEntity) : RuntimeException()
