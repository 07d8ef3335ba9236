/*
 * A process-wide mutable string of red packet ids, which Java reads as a static field.
 */
package reward

/**
 * The red packets a shared web page lets the user receive ("redPacketIds" of its share data,
 * comma-separated), kept when the page asks for them to be received on sharing.
 */
object RedPacketStore {
    @JvmField
    var redPacketIds: String = ""
}
