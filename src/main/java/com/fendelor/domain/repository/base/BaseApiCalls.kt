/*
 * Wraps a shared Ktor HttpClient with helpers that send GET, POST, PUT and DELETE requests. Each
 * helper appends path segments to the base URL with attachPath, adds non-null query pairs as URL
 * parameters through addparams, sets a body only when one is given, and sends the request through
 * httpClient. It then logs the response status under the tag "BaseApiCall" and returns the raw
 * HttpResponse unchecked, so error statuses reach the caller. The non-inline overloads fill in
 * defaults and delegate to the reified inline versions with a null body.
 */
package com.fendelor.domain.repository.base

import com.fendelor.utilities.Log
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

open class BaseApiCalls(val httpClient: HttpClient): BaseConverter(){
    /**
     * Appends each pair as a query parameter using the value's toString. Pairs whose value is null
     * are skipped, so ("page", null) adds nothing while ("page", 2) adds page=2. Returns the same
     * builder so calls can chain.
     */
    fun HttpRequestBuilder.addparams(query: Array<out Pair<String, Any?>>):HttpRequestBuilder{
        query.forEach {
            if(it.second != null && it.second.toString() !=null){
                url.parameters.append(it.first,it.second.toString()!!)
            }
        }
        return this
    }

    fun String.attachPath(path: List<String>):String{
        if (path.isEmpty()) return this
        return "$this/${path.joinToString("/")}"
    }
    /**
     * The reified T lets setBody record the body's type for the client's content serialization. A
     * null body means no content is set, which is how the body-less overloads below reach this
     * method.
     */
    suspend inline fun <reified T:Any?> httpGet(url: String,body:T?,path:List<String> = listOf(), params:Map<String,String> = mapOf(),vararg query: Pair<String,Any?>): HttpResponse {
        val httpURL = url.attachPath(path)
        val httpRequestBuilder = HttpRequestBuilder()
        httpRequestBuilder.url(httpURL)
        httpRequestBuilder.addparams(query)
        // params are sent as request headers
        params.forEach{
            (key,value)->httpRequestBuilder.headers.append(key,value)
        }
        if(body!=null){
            httpRequestBuilder.setBody(body)
        }

        httpRequestBuilder.method = HttpMethod.Get
        val response = httpClient.request(httpRequestBuilder)

        Log.d("BaseApiCall",response.status.toString())

        return response

    }
    /**
     * Builds a POST the same way as httpGet but takes no header map. With body left at null, the
     * request goes out with no content.
     */
    suspend inline fun <reified T:Any?> httpPost(url: String,body:T? = null, path:List<String> = listOf(), vararg query: Pair<String,Any?>
    ): HttpResponse {
        val httpURL = url.attachPath(path)

        val httpRequestBuilder = HttpRequestBuilder()
        httpRequestBuilder.method = HttpMethod.Post
        httpRequestBuilder.url(httpURL)
        httpRequestBuilder.addparams(query)
        if(body!=null){
            httpRequestBuilder.setBody(body)
        }
        httpRequestBuilder.method = HttpMethod.Post
        val response = httpClient.request(httpRequestBuilder)

        Log.d("BaseApiCall",response.status.toString())

        return response

    }
    /**
     * Builds a PUT the same way as httpPost, with the same null-body behaviour.
     */
    suspend inline fun <reified T:Any?> httpPut(url: String,body:T? = null, path:List<String> = listOf(), vararg query: Pair<String,Any?>
    ): HttpResponse {
        val httpURL = url.attachPath(path)

        val httpRequestBuilder = HttpRequestBuilder()
        httpRequestBuilder.method = HttpMethod.Put
        httpRequestBuilder.url(httpURL)
        httpRequestBuilder.addparams(query)
        if(body!=null){
            httpRequestBuilder.setBody(body)
        }
        httpRequestBuilder.method = HttpMethod.Put
        val response = httpClient.request(httpRequestBuilder)

        Log.d("BaseApiCall",response.status.toString())

        return response

    }
    /**
     * Posts to the URL with query parameters only, with no path segments and no body. The status
     * is logged by the delegate and again here.
     */
    suspend fun httpPostWithoutBody(url: String,  vararg query: Pair<String,Any?>
    ): HttpResponse {
        val response = httpPost<Any?>(url, null,listOf(),*(query))
        Log.d("BaseApiCall",response.status.toString())
        return response

    }

    /**
     * Non-reified GET overload that forwards with no body and no headers.
     */
    suspend fun httpGet(url: String, path:List<String> = listOf(), vararg query: Pair<String,Any?>
    ): HttpResponse {
        val response = httpGet<Any?>(url, null, path, mapOf(),*(query))
        Log.d("BaseApiCall",response.status.toString())
        return response

    }

    suspend fun httpPost(url: String, path:List<String> = listOf(), vararg query: Pair<String,Any?>
    ): HttpResponse {
        val response = httpPost<Any?>(url, null, path,*(query))
        Log.d("BaseApiCall",response.status.toString())
        return response

    }

    suspend fun httpPut(url: String, path:List<String> = listOf(), vararg query: Pair<String,Any?>
    ): HttpResponse {
        val response = httpPut<Any?>(url, null, path,*(query))
        Log.d("BaseApiCall",response.status.toString())
        return response

    }

    /**
     * GET with neither path segments nor headers.
     */
    suspend fun httpGet(url: String, vararg query: Pair<String,Any?>
    ): HttpResponse {
        val response = httpGet<Any?>(url, null, listOf(), mapOf(),*(query))
        Log.d("BaseApiCall",response.status.toString())
        return response

    }

    /**
     * GET without path segments, where the map becomes headers through the inline httpGet.
     */
    suspend fun httpGet(url: String, params: Map<String,String>, vararg query: Pair<String,Any?>
    ): HttpResponse {
        val response = httpGet<Any?>(url, null, listOf(),params,*(query))
        Log.d("BaseApiCall",response.status.toString())
        return response

    }
    /**
     * Reified POST without path segments that forwards the typed body to the inline httpPost.
     */
    suspend inline fun <reified T : Any?> httpPost(url: String,body:T? = null,vararg query: Pair<String,Any?>
    ): HttpResponse {
       val response = httpPost(url, body, listOf(),*(query))
        Log.d("BaseApiCall",response.status.toString())
        return response

    }
    suspend fun httpPut(url: String, vararg query: Pair<String,Any?>
    ): HttpResponse {
        val response = httpPut<Any?>(url, null, listOf(),*query)
        Log.d("BaseApiCall",response.status.toString())
        return response

    }

    /**
     * DELETE never sets a body. Otherwise its URL and query handling matches the other verbs.
     */
    suspend fun httpDelete(url: String,
                           path:List<String> = listOf(),
                           vararg query: Pair<String,Any?>
    ): HttpResponse {
        val httpURL = url.attachPath(path)

        val httpRequestBuilder = HttpRequestBuilder()
        httpRequestBuilder.method = HttpMethod.Delete
        httpRequestBuilder.url(httpURL)
        httpRequestBuilder.addparams(query)
        httpRequestBuilder.method = HttpMethod.Delete
        val response = httpClient.request(httpRequestBuilder)

        Log.d("BaseApiCall",response.status.toString())

        return response
    }



}
