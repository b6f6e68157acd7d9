/*
 * Builds and lazily caches the HTTP clients and Retrofit services for user-auth calls and for a
 * second, plain-text service. The user-auth client chains three application interceptors in order.
 * CancellableCallInterceptor drops superseded calls to the same path. ApiErrorEventInterceptor
 * reports each outcome. An inline interceptor then adds session, app and device fields from the
 * SDK singleton to GET query strings and POST JSON bodies. The second client sets only timeouts.
 * Every property is lazy, so nothing is built until first access.
 */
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
    /**
     * Lenient Gson tolerates slightly malformed JSON in responses parsed for userAuthAPI.
     */
    internal val gson = GsonBuilder().setLenient().create()

    internal val userAuthAPIClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(userAuthTimeout, TimeUnit.SECONDS)
        builder.readTimeout(userAuthTimeout, TimeUnit.SECONDS)
        builder.writeTimeout(userAuthTimeout, TimeUnit.SECONDS)

        //to be only applicable for userAuth APIs and not snaClient calls
        builder.addInterceptor(CancellableCallInterceptor())
        // This sits inside the cancellation interceptor. A superseded call's IOException is
        // therefore reported as an error event before it is translated there, and the measured
        // latency includes the enrichment below.
        builder.addInterceptor(ApiErrorEventInterceptor())
        // Values are read from the SDK singleton at request time, so a changed session or id shows
        // up on the next call.
        builder.addInterceptor(Interceptor { chain: Interceptor.Chain ->

            val request = chain.request()
            if (request.method.equals("GET", true)) {
                val urlBuilder = request.url.newBuilder()

                urlBuilder.addQueryParameter("origin", "https://sdk-vendor.example")
                urlBuilder.addQueryParameter("version", "V3")
                urlBuilder.addQueryParameter("tsId", PriradorSDK.sessionId)
                urlBuilder.addQueryParameter("inId", PriradorSDK.installationId)
                urlBuilder.addQueryParameter("isHeadless", "true")
                urlBuilder.addQueryParameter("platform", "android")
                urlBuilder.addQueryParameter("isLoginPage", "false")
                urlBuilder.addQueryParameter("packageName", PriradorSDK.packageName)
                urlBuilder.addQueryParameter("package", PriradorSDK.packageName)

                // uid, token and asId are added only when non-empty, while appId and loginUri are
                // always added.
                val uid = PriradorSDK.uid
                if (!uid.isNullOrBlank()) {
                    urlBuilder.addQueryParameter("uid", uid)
                }

                if (PriradorSDK.token.isNotEmpty()) {
                    urlBuilder.addQueryParameter("token", PriradorSDK.token)
                }

                if (PriradorSDK.asId.isNotEmpty()) {
                    urlBuilder.addQueryParameter("asId", PriradorSDK.asId)
                }

                urlBuilder.addQueryParameter("appId", PriradorSDK.appId)
                urlBuilder.addQueryParameter("loginUri", PriradorSDK.loginUri)

                val platforminfoProvided = PriradorSDK.platformInfoProvider

                // deviceInfo is sent both as its own parameter and inside metadata.
                urlBuilder.addQueryParameter("deviceInfo", platforminfoProvided.deviceInfo.toString())
                // metadata is a JSON object whose values are themselves JSON strings, so the
                // server receives nested encoded text such as {"appInfo":"{...}"}.
                val metaDatapayload: JSONObject = JSONObject()
                    .put(
                        "appInfo",
                        platforminfoProvided.appInfo.toString()
                    )
                    .put(
                        "deviceInfo",
                        platforminfoProvided.deviceInfo.toString()
                    )

                val deviceInfo = JSONObject()

                // Each id is merged through putSafe into one object, which becomes the
                // deviceIdInfo string.
                DeviceIdProvider.putSafe(deviceInfo, DeviceIdProvider.androidId)
                DeviceIdProvider.putSafe(deviceInfo, DeviceIdProvider.adId)

                // custom device info is only added once it has been resolved
                try {
                    val deviceCustomInfo = DeviceIdProvider.customInfoDeferred

                    // isCompleted is checked first so that getCompleted is not called on a pending
                    // value. Any exception simply leaves the custom info out.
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
                urlBuilder.addQueryParameter("metadata", metaDatapayload.toString())

                val newRequest = request.newBuilder()
                    .url(urlBuilder.build())
                    .build()
                return@Interceptor chain.proceed(newRequest)
            }
            if (request.method.equals("POST", true)) {
                val originalBody = request.body

                originalBody?.let {
                    val buffer = Buffer()
                    // Writes the existing body into memory to read it as UTF-8 text. The body must
                    // be a JSON object, or the JSONObject constructor throws.
                    it.writeTo(buffer)
                    val originalString = buffer.readString(StandardCharsets.UTF_8)
                    val originalJson = JSONObject(originalString)

                    originalJson.put("origin", "https://sdk-vendor.example")
                    // POST bodies carry version V4, while GET queries carry V3.
                    originalJson.put("version", "V4")
                    originalJson.put("tsId", PriradorSDK.sessionId)
                    originalJson.put("inId", PriradorSDK.installationId)
                    originalJson.put(
                        "deviceInfo",
                        PriradorSDK.platformInfoProvider.deviceInfo.toString()
                    )
                    originalJson.put("loginUri", PriradorSDK.loginUri)
                    originalJson.put("appId", PriradorSDK.appId)
                    originalJson.put("isHeadless", true)
                    originalJson.put("packageName", PriradorSDK.packageName)
                    originalJson.put("package", PriradorSDK.packageName)

                    // Keeps at most the first 11 characters. For example, a 20-character hash is
                    // cut to 11, and a 6-character hash is sent whole.
                    val otpHashSmall = if (DeviceInfoUtils.currentOtpHash.length >= 11) {
                        DeviceInfoUtils.currentOtpHash.substring(0, 11)
                    } else DeviceInfoUtils.currentOtpHash

                    originalJson.put("otpHash", otpHashSmall)

                    // platform is HEADLESS here, unlike the lowercase android value sent on GET.
                    originalJson.put("platform", "HEADLESS")
                    // The rebuilt body always declares JSON in UTF-8, whatever the original
                    // content type was.
                    val newRequestBody = originalJson.toString().toRequestBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
                    val newRequest = request.newBuilder()
                        .method(request.method, newRequestBody)
                        .build()
                    return@Interceptor chain.proceed(newRequest)
                }
                // A POST without a body is sent unchanged.
                return@Interceptor chain.proceed(request)
            }
            // Methods other than GET and POST pass through unchanged.
            return@Interceptor chain.proceed(request)
        })

        builder.build()
    }


    /**
     * This client has no interceptors, so its calls are never cancelled, reported or enriched.
     */
    internal val snaClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(snaTimeout, TimeUnit.SECONDS)
        builder.readTimeout(snaTimeout, TimeUnit.SECONDS)
        builder.writeTimeout(snaTimeout, TimeUnit.SECONDS)

        builder.build()
    }

    /**
     * The base URL is read from PriradorHosts on first access.
     */
    val userAuthAPI: UserAuthAPI by lazy {
        Retrofit.Builder()
            .baseUrl(PriradorHosts.userAuthBaseUrl)
            .client(userAuthAPIClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(UserAuthAPI::class.java)
    }

    /**
     * The scalars converter means this service exchanges plain strings and primitives rather than
     * Gson-mapped objects.
     */
    internal val sekuraApi: SekuraAPI by lazy {
        Retrofit.Builder()
            .baseUrl(PriradorHosts.sekuraBaseUrl)
            .client(snaClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build().create(SekuraAPI::class.java)
    }

}
