/*
 * Holds the socket connection state twice, as a plain field for direct reads and as LiveData for
 * observers, both starting at CLOSED.
 */
package socket

import androidx.lifecycle.MutableLiveData

object SocketState {

    enum class State {
        OPENED,
        CLOSING,
        CLOSED,
        FAILED
    }
    //初始状态为CLOSED
    var state = State.CLOSED
    //当前连接状态的LiveData，初始值为state
    val stateLiveData = MutableLiveData(state)
}
