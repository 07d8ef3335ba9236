/*
 * Handles the room-info response. On success it sets up the shared cloud and enters a TRTC
 * audio-call room with the returned credentials, attaching CallRoomListener, unless a cloud
 * already exists. On failure it logs and shows the error.
 */
package app.trtc

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.trtc.TRTCCallingActivity
import com.cyrivia.client.trtc.trtcApi.NRoomInfo
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

/**
 * 获取房间信息后进入TRTC房间，role设为20
 */
class RoomInfoCallback(val activity: TRTCCallingActivity) : LoadingObserver<NRoomInfo>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: NRoomInfo) {
        loadingDialog?.dismissLater()
        // A non-null cloud means a call is already set up, so a repeated response does not enter a
        // second room.
        if(CallUsage.cloud==null){
            val context = activity
            val sdkAppId:Int = t.data.appId
            val userId:String = t.data.userId
            val userSig:String = t.data.userSig
            val roomId:Int = t.data.roomId
            val second:Int=t.data.waitSecond

            // Stored first so leaveRoom can later close this room on the server.
            CallUsage.currentRoomId=roomId

            val cloud: TRTCCloud = CallUsage.initCloud(context)
            val params = TRTCCloudDef.TRTCParams()
            params.sdkAppId = sdkAppId
            params.userId = userId
            params.userSig = userSig
            params.roomId = roomId
            params.role= 20
            cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)
            // CallRoomListener gets the wait seconds for its countdown and the room id for the
            // enter-time report.
            cloud.setListener(
                CallRoomListener(
                    second,
                    roomId,
                    context
                )
            )
        }
    }


}
