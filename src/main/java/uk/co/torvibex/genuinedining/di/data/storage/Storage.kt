/*
 * Registers with Koin one shared key-value store backed by SharedPreferences whose keys and values
 * are encrypted under an AES-256-GCM master key.
 */
package uk.co.torvibex.genuinedining.di.data.storage

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import uk.co.torvibex.bootstrap.data.localstorage.keyvalue.KeyValueStorage
import uk.co.torvibex.bootstrap.data.localstorage.keyvalue.KeyValueStorageImpl

val storageModules = module {
    // The preferences arrive as a function, so EncryptedSharedPreferences is built when
    // KeyValueStorageImpl invokes it, not when Koin creates this single.
    single<KeyValueStorage> {
        KeyValueStorageImpl(
            preferences = {
                EncryptedSharedPreferences.create(
                    androidContext(),
                    "SecureUserPrefs",
                    MasterKey.Builder(androidContext())
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        )
    }
}
