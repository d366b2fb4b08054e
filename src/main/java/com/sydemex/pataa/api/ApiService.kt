package com.sydemex.pataa.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths are relative to ApiClient.baseUrl. token is the full Authorization value, from
 * ApiClient.bearer. A null optional query is left out of the URL.
 */
interface ApiService {

    @POST("api/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("api/change-password")
    suspend fun changePassword(@Header("Authorization") token: String, @Body request: ChangePasswordRequest): GenericResponse

    @GET("api/profile")
    suspend fun getProfile(@Header("Authorization") token: String): ProfileResponse

    @GET("api/dashboard")
    suspend fun getDashboard(@Header("Authorization") token: String): DashboardData

    @GET("api/reports")
    suspend fun getReports(@Header("Authorization") token: String): ReportsResponse

    // ---- Sessions, breaks and tracking ----

    @POST("api/sessions/start")
    suspend fun startSession(@Header("Authorization") token: String, @Body request: SessionRequest): SessionResponse

    @POST("api/sessions/end")
    suspend fun endSession(@Header("Authorization") token: String, @Body request: SessionEndRequest): GenericResponse

    @POST("api/breaks/start")
    suspend fun startBreak(@Header("Authorization") token: String, @Body request: BreakRequest): GenericResponse

    @POST("api/breaks/end")
    suspend fun endBreak(@Header("Authorization") token: String, @Body request: BreakRequest): GenericResponse

    @POST("api/heartbeat")
    suspend fun sendHeartbeat(@Header("Authorization") token: String, @Body request: HeartbeatRequest): GenericResponse

    @POST("api/location")
    suspend fun sendLocation(@Header("Authorization") token: String, @Body request: LocationRequest): GenericResponse

    @POST("api/call-logs")
    suspend fun logCall(@Header("Authorization") token: String, @Body request: CallLogRequest): GenericResponse

    @POST("api/idle/alert")
    suspend fun sendIdleAlert(@Header("Authorization") token: String, @Body request: IdleAlertRequest): GenericResponse

    @POST("api/idle/response")
    suspend fun sendIdleResponse(@Header("Authorization") token: String, @Body request: IdleResponseRequest): GenericResponse

    @POST("api/idle/discard")
    suspend fun discardIdle(@Header("Authorization") token: String, @Body request: DiscardIdleRequest): GenericResponse

    @Multipart
    @POST("api/selfies")
    suspend fun uploadSelfie(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part,
        @Part("session_id") sessionId: RequestBody,
        @Part("type") type: RequestBody,
    ): GenericResponse

    @POST("api/app-usage")
    suspend fun sendAppUsage(@Header("Authorization") token: String, @Body request: AppUsageRequest): AppUsageResponse

    @Multipart
    @POST("api/screenshots")
    suspend fun uploadScreenshot(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part,
        @Part("session_id") sessionId: RequestBody,
    ): GenericResponse

    // ---- Tasks ----

    @GET("api/tasks")
    suspend fun getTasks(@Header("Authorization") token: String, @Query("page") page: Int): TasksResponse

    @PATCH("api/tasks/{id}")
    suspend fun updateTask(@Header("Authorization") token: String, @Path("id") taskId: Long, @Body request: TaskUpdateRequest): GenericResponse

    @PATCH("api/tasks/{id}")
    suspend fun patchTaskDescription(@Header("Authorization") token: String, @Path("id") taskId: Long, @Body request: TaskDescriptionPatch): GenericResponse

    // ---- Orders, customers, products ----

    @GET("api/orders")
    suspend fun getOrders(@Header("Authorization") token: String): OrdersResponse

    @POST("api/orders")
    suspend fun createOrder(@Header("Authorization") token: String, @Body request: CreateOrderRequest): CreateOrderResponse

    @PATCH("api/orders/{id}")
    suspend fun updateOrder(@Header("Authorization") token: String, @Path("id") orderId: Long, @Body request: OrderUpdateRequest): GenericResponse

    @GET("api/customers")
    suspend fun getCustomers(@Header("Authorization") token: String, @Query("search") search: String? = null): CustomersResponse

    @GET("api/customers/lookup")
    suspend fun lookupCustomer(@Header("Authorization") token: String, @Query("phone") phone: String): CustomerLookupResponse

    @GET("api/pincodes/{pincode}")
    suspend fun checkPincode(@Header("Authorization") token: String, @Path("pincode") pincode: String): PincodeCheckResponse

    @GET("api/products")
    suspend fun getProducts(@Query("search") query: String): ProductsResponse

    // ---- Leads and leaves ----

    @GET("api/leads")
    suspend fun getLeads(@Header("Authorization") token: String, @Query("stage") stage: String? = null): LeadsResponse

    @PATCH("api/leads/{id}")
    suspend fun updateLead(@Header("Authorization") token: String, @Path("id") leadId: Long, @Body request: LeadUpdateRequest): GenericResponse

    @GET("api/leaves")
    suspend fun listLeaves(@Header("Authorization") token: String): LeavesResponse

    @POST("api/leaves")
    suspend fun applyLeave(@Header("Authorization") token: String, @Body request: ApplyLeaveRequest): GenericResponse

    // ---- App updates ----

    @GET("api/app-version")
    suspend fun checkAppVersion(): AppVersionResponse
}
