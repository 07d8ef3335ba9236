package app.network

/**
 * @param errorCode 错误码
 * @param errorMsg 错误信息
 */
class ApiException(val errorCode: Long, val errorMsg: String?) : Exception("errorCode: $errorCode, errorMsg: $errorMsg") {
}
