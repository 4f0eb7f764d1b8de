package mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics

/**
 * The BonusRewards events; the flow's tracker sends one per step.
 */
interface BonusRewardsTracker {

    enum class BonusEvent {
        BON_REW_TAG_0,
        BON_REW_TAG_1,
        BON_REW_TAG_2,
        BON_REW_TAG_3,
        BON_REW_TAG_4,
        BON_REW_TAG_5,
        BON_REW_TAG_6,
        BON_REW_TAG_7,
        BON_REW_TAG_8,
        BON_REW_TAG_9,
        BON_REW_TAG_10,
        BON_REW_TAG_11,
        BON_REW_TAG_12,
        BON_REW_TAG_13,
        BON_REW_TAG_14,
        BON_REW_TAG_15,
        BON_REW_TAG_16
    }
}
