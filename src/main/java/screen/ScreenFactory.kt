/*
 * Screen factory whose createModel returns a new DefaultScreenModel on each call.
 */
package screen

import defaults.DefaultScreenModel
import factory.BaseScreenFactory
import model.ScreenModel

open class ScreenFactory : BaseScreenFactory() {
    override fun createModel(): ScreenModel = DefaultScreenModel()
}
