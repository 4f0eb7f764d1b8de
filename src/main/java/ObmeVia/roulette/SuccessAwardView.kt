package ObmeVia.roulette

/** The prize screen of the roulette flow is the account-opening view. */
typealias SuccessAwardView = ObmeVia.views.SavingsOpenView
