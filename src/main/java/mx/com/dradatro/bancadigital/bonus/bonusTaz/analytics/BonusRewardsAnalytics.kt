package mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics

/** The bonus rewards tracker under the name the gift dialog uses. */
typealias BonusRewardsAnalytics = BonusRewardsTrackerImpl
