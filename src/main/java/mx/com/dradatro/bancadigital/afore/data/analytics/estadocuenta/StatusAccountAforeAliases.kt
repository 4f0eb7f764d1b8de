package mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta

// The account-statement screens name the AFORE statement tracker in these ways; all of them are
// StatusAccountAforeTracker.

typealias StatusAccountAforeAnalytics = StatusAccountAforeTracker

typealias StatusAccountAforeAnalyticsTracker = StatusAccountAforeTracker

typealias StatusAccountAforeTrackerImpl = StatusAccountAforeTracker
