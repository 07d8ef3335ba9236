/*
 * An abstract factory whose subclasses each decide which ScreenModel createModel returns.
 */
package factory

import model.ScreenModel

/** Base of the screen factories: subclasses supply the screen model. */
abstract class BaseScreenFactory {
    abstract fun createModel(): ScreenModel
}
