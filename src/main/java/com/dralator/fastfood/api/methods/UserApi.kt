/*
 * Declares the category and sub-category GET endpoints of a web service, and builds their client
 * through the invoke operator so callers write UserApi(interceptor). The client passes every
 * request through the given NetworkConnectionInterceptor and waits up to five minutes to connect
 * or read. It decodes replies with MyJsonConverter2 over a Gson set to day-month-year dates.
 */
package com.dralator.fastfood.api.methods

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dralator.fastfood.api.responseModel.CategoryResponseModel
import com.dralator.fastfood.api.responseModel.SubCategoryResponseModel
import com.dralator.fastfood.utils.MyJsonConverter2
import com.dralator.fastfood.utils.NetworkConnectionInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface UserApi {

    @GET("GetCategory")
    suspend fun getCategoryList():
            Response<CategoryResponseModel>

    @GET("GetSubCategory")
    suspend fun getSubCategoryList(
        @Query("CatID") catId: String,
        @Query("IsVeg") isVeg: String
    ): Response<SubCategoryResponseModel>

    companion object {
        // Each call builds a new OkHttp client and Retrofit instance.
        operator fun invoke(networkConnectionInterceptor: NetworkConnectionInterceptor): UserApi {
            val client = OkHttpClient.Builder()
                .addInterceptor(networkConnectionInterceptor)
                .readTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .build()

            val gson: Gson = GsonBuilder()
                .setDateFormat("dd-MM-yyyy")
                .create()

            // The trailing slash on the base URL makes the relative paths resolve under
            // DropDownWebService.asmx rather than replace it.
            return Retrofit.Builder()
                .client(client)
                .baseUrl("https://food-service.example/DropDownWebService.asmx/")
                .addConverterFactory(MyJsonConverter2.create(gson))
                .build()
                .create(UserApi::class.java)
        }
    }
}
