/*
 * Mirrors OkHttp web socket events into SocketState. Each lifecycle callback first writes the
 * shared state field, then posts the same value to stateLiveData for observers. Incoming text and
 * binary messages are only printed. OkHttp normally reports onClosing before onClosed, while a
 * failed connection ends in onFailure instead.
 */
package socket

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketListener: WebSocketListener() {
    //收到文本信息后的回调，这里是文本信息会被打出来
    override fun onMessage(webSocket: WebSocket, text: String) {
        println("webSocket onMessage, text: $text")
    }

    //收到二进制信息后的回调
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        println("webSocket onMessage, bytes: $bytes")
    }

    //连接成功后的回调，更新连接状态
    override fun onOpen(webSocket: WebSocket, response: Response) {
        SocketState.state = SocketState.State.OPENED
        // postValue is used because this callback runs on the client's background thread.
        SocketState.stateLiveData.postValue(SocketState.state)
    }

    //断开连接后的回调
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // postValue keeps only the latest pending value, so a quick CLOSING then CLOSED may reach
        // observers as just CLOSED, while state itself changes at once.
        SocketState.state = SocketState.State.CLOSED
        SocketState.stateLiveData.postValue(SocketState.state)
    }

    //断开连接前的的回调
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        SocketState.state = SocketState.State.CLOSING
        SocketState.stateLiveData.postValue(SocketState.state)
    }

    //如果连接失败了就执行这里
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        SocketState.state =  //出错后更新连接状态
            SocketState.State.FAILED
        SocketState.stateLiveData.postValue(SocketState.state)
    }
}
