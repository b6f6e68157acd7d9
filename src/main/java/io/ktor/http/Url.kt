package io.ktor.http

import kotlinx.serialization.Serializable

/**
 * An URL class.
 */
@Serializable(with = UrlSerializer::class)
public class Url internal constructor(
    specifiedProtocol: URLProtocol?,
    public val host: String,
    public val port: Int,
    public val pathSegments: List<String>,
    public val parameters: Parameters,
    public val fragment: String,
    public val user: String?,
    public val password: String?,
    public val trailingQuery: Boolean,
    public val urlString: String
) : java.io.Serializable {
    /**
     * A decoded path of this URL, so it doesn't contain any URL escape
     * sequences.
     *
     * For instance, given the encoded path:
     * ```
     * /1st%20level/file%2Etxt
     * ```
     * this property will return:
     * ```
     * /1st level/file.txt
     * ```
     */
    public val decodedPath: String by lazy { pathSegments.joinToString(prefix = "/", separator = "/") }

    /**
     * The protocol that has been explicitly specified for this [Url], or `null`.
     */
    public val specifiedProtocol: URLProtocol? = specifiedProtocol

    /**
     * The protocol for this URL {@see URLProtocol}. By default it's HTTP.
     */
    public val protocol: URLProtocol = specifiedProtocol ?: URLProtocol.HTTP

    /**
     * An encoded raw path of this URL: so it may contain URL escape sequences.
     */
    public val encodedPath: String by lazy {
        pathSegments.fold(StringBuilder()) { acc, item -> acc.appendSegment(item, this) }.toString()
    }

    /**
     * An encoded raw user specified in this URL.
     */
    public val encodedUser: String? by lazy {
        // Reads from the raw urlString, so escape sequences are kept; an empty urlString or an
        // empty piece gives null.
        urlString.takeIfNotEmpty()
            ?.substringAfter("://", urlString)
            ?.substringBefore('@', "")
            ?.substringBefore('/')
            ?.substringBefore(':')
            ?.takeIfNotEmpty()
    }

    /**
     * An encoded raw password for this URL.
     */
    public val encodedPassword: String? by lazy {
        urlString.takeIfNotEmpty()
            ?.substringAfter("://", urlString)
            ?.substringBefore('@', "")
            ?.substringBefore('/')
            ?.substringAfter(':')
            ?.takeIfNotEmpty()
    }

    /**
     * An encoded raw fragment specified for this URL.
     */
    public val encodedFragment: String? by lazy {
        urlString.takeIfNotEmpty()?.substringAfter('#', "")?.takeIfNotEmpty()
    }

    /**
     * An encoded raw query specified for this URL.
     */
    public val encodedQuery: String by lazy {
        urlString.takeIfNotEmpty()
            ?.substringBefore('#')
            ?.substringAfter('?', "")
            ?.takeIfNotEmpty() ?: ""
    }

    /**
     * A full path including pathname, query and #fragment.
     */
    public val fullPath: String by lazy {
        buildString {
            // With no path segments encodedPath is "", so "/" is written instead and fullPath
            // always starts with '/'.
            append(encodedPath.ifEmpty { "/" })
            if (encodedQuery.isNotEmpty()) append("?$encodedQuery")
            if (encodedFragment?.isNotEmpty() == true) append("#$encodedFragment")
        }
    }

    /**
     * A host's port of this URL or a protocol's default port when a specified [port] is equal to `0`.
     */
    public val portOrDefault: Int
        get() = port.takeIf { it != 0 } ?: protocol.defaultPort

    /**
     * Equality and hashing use only urlString, so two URLs with the same parts spelled differently
     * are not equal.
     */
    override fun equals(other: Any?): Boolean = other is Url && urlString == other.urlString

    override fun hashCode(): Int = urlString.hashCode()

    override fun toString(): String = urlString

    init {
        // Zero means "not set"; portOrDefault then falls back to the protocol's default port.
        require(port in 0..65535) {
            "Port must be between 0 and 65535, or 0 if not set. Provided: $port"
        }
    }
}
