/*
 * Private-constructor holder for the NewLoginEvent values that LoginTracker maps to analytics
 * steps.
 */
package mx.com.dradatro.bancadigital.balloonpop

class NewCongratulationTracker private constructor() {

    enum class NewLoginEvent {
        ON_NEWLOGIN_TAG_0, ON_NEWLOGIN_TAG_1
    }

}
