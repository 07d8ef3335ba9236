package app.content

/** No code calls this API yet (ApiManager only creates it), so it declares no endpoints. */
interface ContentApi
