package app.factory

import app.http.HttpCall
import app.http.OrderFetchFunction

/**
 * Returns the same delegate for every call, whatever call is given.
 */
class SingleFactory(
    private val delegate: OrderFetchFunction
) : OrderFetchFunction.Factory {
    override fun provide(call: HttpCall): OrderFetchFunction {
        return delegate
    }
}
