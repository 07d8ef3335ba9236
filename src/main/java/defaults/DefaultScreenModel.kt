package defaults

import model.ScreenModel

/** The screen model used when a factory supplies no other. */
open class DefaultScreenModel : ScreenModel
