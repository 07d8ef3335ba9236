package bridge

/** The bridge base under its other package. */
typealias JsBridge = web.JsBridge
