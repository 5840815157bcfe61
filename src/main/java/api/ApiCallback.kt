package api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A request of the REST interface, as an ApiCallback sees it. */
class ApiCall<T>(val call: Call<T>) {
    fun cancel() = call.cancel()
}

/** A response of the REST interface: whether it succeeded and its body. */
class ApiResponse<T>(val response: Response<T>) {
    val isSuccessful: Boolean get() = response.isSuccessful
    val body: T? get() = response.body()
    val code: Int get() = response.code()
}

/** A Retrofit callback whose handlers take the ApiCall and ApiResponse wrappers. */
interface ApiCallback<T> : Callback<T> {
    fun onResponse(call: ApiCall<T>, response: ApiResponse<T>)

    fun onFailure(call: ApiCall<T>, t: Throwable)

    override fun onResponse(call: Call<T>, response: Response<T>) = onResponse(ApiCall(call), ApiResponse(response))

    override fun onFailure(call: Call<T>, t: Throwable) = onFailure(ApiCall(call), t)
}
