/*
 * Builds Fuel HTTP requests with JSON headers and one of several authorization styles, all through
 * buildRequest. It also holds small text helpers: capitalizing, HTML, phone digits and bold or
 * resized spans. Last, it reads Fuel results as text or as Gson-parsed JSON, delivered to a
 * callback as a (value, error) pair.
 */
package http

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.widget.TextView
import app.locator.CaltanorApplication
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.Method.GET
import com.github.kittinunf.fuel.core.Method.PATCH
import com.github.kittinunf.fuel.core.Method.POST
import com.github.kittinunf.fuel.core.Method.PUT
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Example: "maria" becomes "Maria". Text that starts upper-case or with a non-letter is left as it
 * is, and "" stays "".
 */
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
    val request = buildRequest(url, method, parameters)
        .header("Content-Type", "application/json")

    // The token goes in as the raw Authorization value. An empty token sends no header at all.
    authToken?.takeIf { it.isNotEmpty() }?.let {
        request.header("Authorization", it)
    }

    // A body is attached only for methods that carry one; for GET and others it is dropped.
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

    // This sets a flag on the shared FuelManager instance, so it stays in force for every later
    // request in the process, not just this one.
    FuelManager.instance.forceMethods = true

    val request = buildRequest(url, method, parameters)
        .header("Content-Type", "application/json")
        .header("Accept", "application/json")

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
    val request = buildRequest(url, method, parameters)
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

    // The bearer token is read from storage at build time, so it reflects the latest stored login.
    request.header("Authorization", "Bearer " + CaltanorApplication.getDatabase().getString("CURRENT_ACCESS_TOKEN"))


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

    // NO_WRAP keeps the Base64 on one line. Default Base64 output inserts line breaks, which are
    // not allowed inside a header value.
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
    // GET and POST use Fuel's String extensions. Every other method goes through Fuel.request with
    // the same url and parameters.
    val request = when (method) {
        GET -> url.httpGet(parameters)
        POST -> url.httpPost(parameters)
        else -> Fuel.request(method, url, parameters)
    }
    // Every builder in this file passes through here, so all requests carry these two JSON
    // headers.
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
    val request = buildRequest(url, method, parameters).header("Content-Type", "application/json")
    if (method in arrayOf(POST, PUT, PATCH)) {
        body?.let {
            request.body(it)
        }
    }
    return request
}

fun isValidDate(date: String): Boolean {
    val df = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
    // Non-lenient parsing rejects impossible days such as "31/02/2023" instead of rolling them
    // over into March.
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
    // From API 24, newlines are first turned into <br /> because HTML rendering collapses them.
    // The older path renders the raw string.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * Example: "(11) 9876-5432" becomes "1198765432"; only these six characters are removed.
 */
fun String.stripPhoneFormatting() = this
    .replace(".", "")
    .replace("-", "")
    .replace("/", "")
    .replace("(", "")
    .replace(")", "")
    .replace(" ", "")

/**
 * Draws the currency symbol found in the current text at [size] dp, e.g. "R$" in "R$ 12,50".
 */
fun TextView.setCurrencySymbolSpan(symbol: String, size: Int) {
    val spannable = SpannableString(text)
    // Only the first occurrence is resized. If the symbol is missing, the text is still replaced
    // by an unstyled spannable copy.
    val start = text.indexOf(symbol)
    if (start >= 0) {
        spannable.setSpan(AbsoluteSizeSpan(size, true), start, start + symbol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
}

/**
 * Shows each value in bold inside the current text, searched in order: "2" and "4" in
 * "2 caixas e 4 unidades".
 */
fun TextView.setTextFromList(values: List<String>) {
    val spannable = SpannableString(text)
    var from = 0
    for (value in values) {
        // Each search starts after the previous match, so the list must follow text order. With "2
        // caixas e 4 unidades", "2" is found at 0 and "4" at 11. A value that is not found is
        // skipped without moving the search point.
        val start = text.indexOf(value, from)
        if (start < 0) continue
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        from = start + value.length
    }
    text = spannable
}

/**
 * The body of a successful Fuel result as text, however it was read (bytes, String or FuelJson).
 */
fun responseText(result: Result<*, *>): String = when (val value = result.component1()) {
    is ByteArray -> String(value)
    is FuelJson -> value.content
    else -> value.toString()
}

/**
 * The text of a failed request: the server's error body, else the exception message.
 */
fun errorText(error: FuelError): String =
    String(error.errorData).ifEmpty { error.message ?: error.toString() }

/**
 * Reads a Fuel result as JSON of [type] and gives (value, null). An HTTP error or a body that does
 * not parse gives (null, error text); an empty body gives (null, null).
 */
fun <T> parseResult(result: Result<*, *>, type: Type, callback: (T?, String?) -> Any?) {
    // component2 is the error side of the Result; it is non-null only when the request failed.
    val error = result.component2()
    if (error != null) {
        callback(null, errorText(error as FuelError))
        return
    }
    val value: T? = try {
        Gson().fromJson<T>(responseText(result), type)
    } catch (e: Exception) {
        // Returning right after reporting the parse error keeps the callback from being called a
        // second time with (null, null).
        callback(null, e.toString())
        return
    }
    callback(value, null)
}
