package app.coupon

/** No code calls this API yet (ApiManager only creates it), so it declares no endpoints. */
interface CouponApi
