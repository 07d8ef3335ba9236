package app.address

import com.cyrivia.client.address.NAddressList
import com.cyrivia.client.api.BaseResponse

/**
 * Each call returns a zc.l_2 wrapping the typed response; the write calls post their fields as a
 * form, with the id sent as its own field.
 */
interface AddressApi {
    @xf.f_2("/service/v1/addressList")
    fun listAddresses(): zc.l_2<NAddressList>

    @xf.e_2
    @xf.o_2("/service/v1/addressAdd")
    fun addAddress(@xf.d_2 body: Map<String, Any>): zc.l_2<BaseResponse>

    @xf.e_2
    @xf.o_2("/service/v1/addressRemove")
    fun removeAddress(@xf.c_2("id") id: Int): zc.l_2<BaseResponse>

    /**
     * The id goes as a separate field beside the body map, so the map should not also carry an id.
     */
    @xf.e_2
    @xf.o_2("/service/v1/addressUpdate")
    fun updateAddress(@xf.c_2("id") id: Int, @xf.d_2 body: Map<String, Any>): zc.l_2<BaseResponse>
}
