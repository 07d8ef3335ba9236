/*
 * A single process-wide slot: the share senders write it, and ShareResponseProcessor reads and
 * clears it.
 */
package share

import com.cyrivia.client.share.ShareModel

/**
 * The share that was last handed to WeChat, kept until its result comes back.
 */
object ShareSession {
    @JvmField
    var pendingModel: ShareModel? = null
}
