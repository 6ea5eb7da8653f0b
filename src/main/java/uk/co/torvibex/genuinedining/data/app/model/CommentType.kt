/*
 * Defines two comment kinds, each paired with a lowercase string value.
 */
package uk.co.torvibex.genuinedining.data.app.model

enum class CommentType(val value: String) {
    GOOD("good"),
    BAD("bad"),
}
