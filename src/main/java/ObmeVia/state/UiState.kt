/*
 * Two-state UI marker: a starting state and a finished state.
 */
package ObmeVia.state

sealed class UiState {

    object Initial : UiState()
    object Done : UiState()
}
