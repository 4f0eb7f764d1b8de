package ObmeVia.model

/**
 * One slice of the roulette: the award code, the label drawn on it, and its text and fill colours.
 */
class RouletteAward {
    var value: String = ""
    var label: String = ""
    var numberColor: Int = 0
    var background: Int = 0
}
