/*
 * Joins a prefix and minute count directly, with no separator or padding.
 */
package app.internal.coroutines

/**
 * Builds mode commands such as "temp_disable15" from a prefix and a number of minutes.
 */
object StringFormatter {
    @JvmStatic
    fun format(prefix: String, minutes: Int): String = "$prefix$minutes"
}
