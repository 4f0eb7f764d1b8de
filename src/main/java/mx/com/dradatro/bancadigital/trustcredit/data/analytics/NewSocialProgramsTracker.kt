/*
 * Never instantiated because of the private constructor; it only groups the two enums that
 * SocialProgramsTracker.trackEvent takes as its event and its origin.
 */
package mx.com.dradatro.bancadigital.trustcredit.data.analytics

class NewSocialProgramsTracker private constructor() {

    /**
     * toString is overridden per constant to give the code sent as origen: CALP gives "1", CONAVI
     * gives "2" and default gives "-1". name still returns the constant's own name.
     */
    enum class Flow {
        CALP {
            override fun toString(): String {
                return "1"
            }
        },
        CONAVI {
            override fun toString(): String {
                return "2"
            }
        },
        default {
            override fun toString(): String {
                return "-1"
            }
        }
    }

    /**
     * Each constant maps to one paso string in SocialProgramsTracker.trackEvent, and the numbers
     * carry no value of their own.
     */
    enum class SocialProgramEvent {
        SOCIAL_PROGRAM_EVENT_1,
        SOCIAL_PROGRAM_EVENT_2,
        SOCIAL_PROGRAM_EVENT_3,
        SOCIAL_PROGRAM_EVENT_4,
        SOCIAL_PROGRAM_EVENT_5,
        SOCIAL_PROGRAM_EVENT_6,
        SOCIAL_PROGRAM_EVENT_7,
        SOCIAL_PROGRAM_EVENT_8,
        SOCIAL_PROGRAM_EVENT_9,
        SOCIAL_PROGRAM_EVENT_10,
        SOCIAL_PROGRAM_EVENT_11,
        SOCIAL_PROGRAM_EVENT_12,
        SOCIAL_PROGRAM_EVENT_13,
        SOCIAL_PROGRAM_EVENT_14,
        SOCIAL_PROGRAM_EVENT_15,
        SOCIAL_PROGRAM_EVENT_16,
        SOCIAL_PROGRAM_EVENT_17,
        SOCIAL_PROGRAM_EVENT_18,
        SOCIAL_PROGRAM_EVENT_19,
        SOCIAL_PROGRAM_EVENT_20,
        SOCIAL_PROGRAM_EVENT_21,
        SOCIAL_PROGRAM_EVENT_22,
        SOCIAL_PROGRAM_EVENT_23,
        SOCIAL_PROGRAM_EVENT_24,
        SOCIAL_PROGRAM_EVENT_25,
        SOCIAL_PROGRAM_EVENT_26
    }
}
