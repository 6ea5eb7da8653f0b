package uk.co.torvibex.bootstrap.data.localstorage.keyvalue

/**
 * String values stored under string keys. Writing null removes the key.
 */
interface KeyValueStorage {
    fun getString(key: String): String?

    fun putString(key: String, value: String?)

    /**
     * Removes every stored key.
     */
    fun clear()
}
