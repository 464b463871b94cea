package http

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import app.locator.CaltanorApplication
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.Method.GET
import com.github.kittinunf.fuel.core.Method.PATCH
import com.github.kittinunf.fuel.core.Method.POST
import com.github.kittinunf.fuel.core.Method.PUT
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

fun String.capitalizeFirst(): String {
    return replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
}

fun authorizedJsonRequest(
    url: String,
    method: Method = GET,
    body: String? = null,
    parameters: List<Pair<String, Any?>>? = null,
    authToken: String? = null
): Request {
    val request = buildRequest(url, method)
        .header("Content-Type", "application/json")

    // The token is sent raw, with no "Bearer" prefix. A null or empty token leaves the header off.
    authToken?.takeIf { it.isNotEmpty() }?.let {
        request.header("Authorization", it)
    }

    if (method in arrayOf(POST, PUT, PATCH)) {
        body?.let {
            request.body(it)
        }
    }
    return request
}

fun jsonRequestWithAuthToken(
    url: String,
    authToken: String?,
    method: Method = GET,
    body: String? = null,
    parameters: List<Pair<String, Any?>>? = null
): Request {

    FuelManager.instance.m = true

    val request = buildRequest(url, method)
        .header("Content-Type", "application/json")
        .header("Accept", "application/json")

    // Only null skips the header. An empty token is still sent.
    authToken?.let {
        request.header("tokenAutenticacao", it)
    }

    if (method in arrayOf(POST, PUT, PATCH)) {
        body?.let {
            request.body(it)
        }
    }
    return request
}

fun jsonRequestWithBearer(
    url: String,
    authToken: String?,
    method: Method = GET,
    body: String? = null,
    parameters: List<Pair<String, Any?>>? = null
): Request {
    val request = buildRequest(url, method)
        .header("Content-Type", "application/json")
        .header("Accept", "application/json")

    authToken?.let {
        request.header("Authorization", "Bearer $it")
    }

    if (method in arrayOf(POST, PUT, PATCH)) {
        body?.let {
            request.body(it)
        }
    }
    return request
}

fun storedTokenRequest(
        url: String,
        method: Method = GET,
        body: String? = null,
        parameters: List<Pair<String, Any?>>? = null
): Request {
    val request = buildRequest(url, method, parameters)
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")

    // Reads the stored token on every call, so a refreshed token applies to the next request.
    request.header("Authorization", "Bearer " + CaltanorApplication.database.getString("CURRENT_ACCESS_TOKEN"))


    // Unlike the other builders, the body is attached for any method, GET included.
    body?.let {
        request.body(it)
    }
    return request
}

fun requestWithBasicAuth(
    url: String,
    username: String,
    password: String,
    method: Method = GET,
    body: String? = null,
    parameters: List<Pair<String, Any?>>? = null
): Request {

    // NO_WRAP keeps the Base64 on one line, since a line break would corrupt the header.
    // "user:pass" becomes "dXNlcjpwYXNz".
    val encodedCredentials =
        Base64.encodeToString("$username:$password".toByteArray(), Base64.NO_WRAP)

    val request = buildRequest(url, method, parameters)
        .header("Content-Type", "application/json")
        .header("Accept", "application/json")

    request.header("Authorization", "Basic $encodedCredentials")

    if (method in arrayOf(POST, PUT, PATCH)) {
        body?.let {
            request.body(it)
        }
    }
    return request
}

internal fun buildRequest(
    url: String,
    method: Method = GET,
    parameters: List<Pair<String, Any?>>? = null
): Request {
    val request = when (method) {
        GET -> url.httpGet(parameters)
        POST -> url.httpPost(parameters)
        else -> Fuel.request(method, url, parameters)
    }
    return request
        .header("Content-Type", "application/json")
        .header("Accept", "application/json")
}

fun jsonRequest(
    url: String,
    method: Method = GET,
    body: String? = null,
    parameters: List<Pair<String, Any?>>? = null
): Request {
    val request = buildRequest(url, method).header("Content-Type", "application/json")
    if (method in arrayOf(POST, PUT, PATCH)) {
        body?.let {
            request.body(it)
        }
    }
    return request
}

fun isValidDate(date: String): Boolean {
    // Non-lenient, so "31/02/2024" is rejected instead of rolling into March. parse reads from the
    // start and ignores trailing text, so "01/01/2024x" still passes.
    val df = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
    df.isLenient = false
    return try {
        df.parse(date)
        true
    } catch (e: ParseException) {
        e.printStackTrace()
        false
    }
}

@SuppressWarnings("deprecation")
fun String.toSpannedHtml(): Spanned {
    // Only here are newlines turned into <br />. Older versions collapse them like any HTML
    // whitespace.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * "(11) 9876-5432" gives "1198765432". Only these six characters are removed, so "+" stays.
 */
fun String.stripPhoneFormatting() = this
    .replace(".", "")
    .replace("-", "")
    .replace("/", "")
    .replace("(", "")
    .replace(")", "")
    .replace(" ", "")
