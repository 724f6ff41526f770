/*
 * Declares the Retrofit endpoints for a payment gateway: a form-encoded refund request, a status
 * lookup keyed by merchant and transaction ids in the URL path, and a form-encoded check of a
 * payment address. Each call is a suspend function that returns the raw Response, so callers read
 * the HTTP code and body themselves, and each takes its headers as a map supplied per call.
 */
package com.dralator.fastfood.api.methods

import com.dralator.fastfood.api.methods.models.VpaResponse
import com.dralator.fastfood.api.methods.models.status.CheckStatusModel
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiInterface {

    /**
     * Each field is sent as a form key of the same name; amount goes as a plain whole number, with
     * no unit conversion here.
     */
    @FormUrlEncoded
    @POST("apis/hermes/pg/v1/refund")
    suspend fun callRefund(
        @Field("merchantId") merchantId: String?,
        @Field("merchantUserId") merchantUserId: String?,
        @Field("originalTransactionId") originalTransactionId: String?,
        @Field("merchantTransactionId") merchantTransactionId: String?,
        @Field("amount") amount: Long,
        @Field("callbackUrl") callbackUrl: String?,
        @HeaderMap headers: Map<String, String>?
    ): Response<CheckStatusModel>


    /**
     * Retrofit rejects a null path value or a null header map when it builds the request.
     */
    @GET("apis/hermes/pg/v1/status/{merchantId}/{transactionId}")
    suspend fun checkStatus(
        @Path("merchantId") merchantId: String?, @Path("transactionId") transactionId: String?,
        @HeaderMap headers: Map<String, String>?
    ): Response<CheckStatusModel>

    @FormUrlEncoded
    @POST("apis/pg-sandbox/pg/v1/vpa/validate")
    suspend fun checkVPA(
        @Field("merchantId") merchantId: String?,
        @Field("vpa") vpa: String?,
        @HeaderMap headers: Map<String, String>?
    ): Response<VpaResponse>
}
