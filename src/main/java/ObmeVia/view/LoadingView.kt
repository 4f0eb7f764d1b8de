package ObmeVia.view

/**
 * Marks a step of the savings opening that runs under its host's loading dialog: the step itself
 * shows none, the host activity shows and hides it around the step's requests.
 */
interface LoadingView
