package uk.co.torvibex.bootstrap.data.localstorage.keyvalue

import android.content.SharedPreferences

/**
 * The preferences are built on first use, not when this class is constructed.
 */
class KeyValueStorageImpl(
    preferences: () -> SharedPreferences,
) : KeyValueStorage {

    private val preferences: SharedPreferences by lazy(preferences)

    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String?) {
        preferences.edit().apply {
            if (value == null) remove(key) else putString(key, value)
        }.apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }
}
