package com.prirador.v2.android.sdk.network.api

import android.app.Activity
import com.google.gson.GsonBuilder
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.utils.DeviceIdProvider
import com.prirador.v2.android.sdk.utils.DeviceInfoUtils
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiManager(
    context: Activity,
    val userAuthTimeout: Long,
    val snaTimeout: Long,
) {
    internal val gson = GsonBuilder().setLenient().create()

    internal val userAuthAPIClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.a(userAuthTimeout, TimeUnit.SECONDS)
        builder.b(userAuthTimeout, TimeUnit.SECONDS)
        builder.c(userAuthTimeout, TimeUnit.SECONDS)

        //to be only applicable for userAuth APIs and not snaClient calls
        builder.addInterceptor(CancellableCallInterceptor())
        builder.addInterceptor(ApiErrorEventInterceptor())
        builder.addInterceptor(Interceptor { chain: Interceptor.Chain ->

            val request = chain.request()
            if (request.method.equals("GET", true)) {
                val urlBuilder = request.url.newBuilder()

                urlBuilder.a("origin", "https://sdk-vendor.example")
                urlBuilder.a("version", "V3")
                urlBuilder.a("tsId", PriradorSDK.sessionId)
                urlBuilder.a("inId", PriradorSDK.installationId)
                urlBuilder.a("isHeadless", "true")
                urlBuilder.a("platform", "android")
                urlBuilder.a("isLoginPage", "false")
                urlBuilder.a("packageName", PriradorSDK.packageName)
                urlBuilder.a("package", PriradorSDK.packageName)

                val uid = PriradorSDK.uid
                if (!uid.isNullOrBlank()) {
                    urlBuilder.a("uid", uid)
                }

                if (PriradorSDK.token.isNotEmpty()) {
                    urlBuilder.a("token", PriradorSDK.token)
                }

                if (PriradorSDK.asId.isNotEmpty()) {
                    urlBuilder.a("asId", PriradorSDK.asId)
                }

                urlBuilder.a("appId", PriradorSDK.appId)
                urlBuilder.a("loginUri", PriradorSDK.loginUri)

                val platforminfoProvided = PriradorSDK.platformInfoProvider

                urlBuilder.a("deviceInfo", platforminfoProvided.getDeviceInfo().toString())
                val metaDatapayload: JSONObject = JSONObject()
                    .put(
                        "appInfo",
                        platforminfoProvided.getAppInfo().toString()
                    )
                    .put(
                        "deviceInfo",
                        platforminfoProvided.getDeviceInfo().toString()
                    )

                val deviceInfo = JSONObject()

                DeviceIdProvider.putSafe(deviceInfo, DeviceIdProvider.androidId)
                DeviceIdProvider.putSafe(deviceInfo, DeviceIdProvider.adId)

                // custom device info is only added once it has been resolved
                try {
                    val deviceCustomInfo = DeviceIdProvider.customInfoDeferred

                    if (deviceCustomInfo != null && deviceCustomInfo.isCompleted) DeviceIdProvider.putSafe(
                        deviceInfo,
                        DeviceIdProvider.customInfoDeferred!!.getCompleted()
                    )
                } catch (e: Exception) {
                }

                metaDatapayload.put(
                    "deviceIdInfo",
                    deviceInfo.toString()
                )
                urlBuilder.a("metadata", metaDatapayload.toString())

                val newRequest = request.newBuilder()
                    .url(urlBuilder.build())
                    .build()
                return@Interceptor chain.proceed(newRequest)
            }
            if (request.method.equals("POST", true)) {
                val originalBody = request.body

                originalBody?.let {
                    val buffer = Buffer()
                    it.writeTo(buffer)
                    val originalString = buffer.readString(StandardCharsets.UTF_8)
                    val originalJson = JSONObject(originalString)

                    originalJson.put("origin", "https://sdk-vendor.example")
                    originalJson.put("version", "V4")
                    originalJson.put("tsId", PriradorSDK.sessionId)
                    originalJson.put("inId", PriradorSDK.installationId)
                    originalJson.put(
                        "deviceInfo",
                        PriradorSDK.platformInfoProvider.getDeviceInfo().toString()
                    )
                    originalJson.put("loginUri", PriradorSDK.loginUri)
                    originalJson.put("appId", PriradorSDK.appId)
                    originalJson.put("isHeadless", true)
                    originalJson.put("packageName", PriradorSDK.packageName)
                    originalJson.put("package", PriradorSDK.packageName)

                    val otpHashSmall = if (DeviceInfoUtils.currentOtpHash.length >= 11) {
                        DeviceInfoUtils.currentOtpHash.substring(0, 11)
                    } else DeviceInfoUtils.currentOtpHash

                    originalJson.put("otpHash", otpHashSmall)

                    originalJson.put("platform", "HEADLESS")
                    val newRequestBody = originalJson.toString().toRequestBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
                    val newRequest = request.newBuilder()
                        .method(request.method, newRequestBody)
                        .build()
                    return@Interceptor chain.proceed(newRequest)
                }
                return@Interceptor chain.proceed(request)
            }
            return@Interceptor chain.proceed(request)
        })

        builder.build()
    }


    internal val snaClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.a(snaTimeout, TimeUnit.SECONDS)
        builder.b(snaTimeout, TimeUnit.SECONDS)
        builder.c(snaTimeout, TimeUnit.SECONDS)

        builder.build()
    }

    val userAuthAPI: UserAuthAPI by lazy {
        Retrofit.Builder()
            .baseUrl("https://user-auth.sdk-vendor.example/")
            .client(userAuthAPIClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(UserAuthAPI::class.java)
    }

    internal val sekuraApi: SekuraAPI by lazy {
        Retrofit.Builder()
            .baseUrl("http://80.in.safr.sekuramobile.com")
            .client(snaClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build().create(SekuraAPI::class.java)
    }

}
