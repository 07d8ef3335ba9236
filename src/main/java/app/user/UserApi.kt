package app.user

/** No code calls this API yet (ApiManager only creates it), so it declares no endpoints. */
interface UserApi
