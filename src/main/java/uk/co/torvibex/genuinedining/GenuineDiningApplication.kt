/*
 * Starts dependency injection when the app process starts, loading the data and presentation
 * modules, and starts syncing right away if the user is already logged in. Calls to Sentry's start
 * metrics surround this work so it is counted as application creation time.
 */
package uk.co.torvibex.genuinedining

import android.app.Application
import io.sentry.android.core.performance.AppStartMetrics
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.sync.SyncHelper
import uk.co.torvibex.genuinedining.di.data.dataModules
import uk.co.torvibex.genuinedining.di.presentation.presentationModules

open class GenuineDiningApplication : Application() {
    override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        startKoin {
            androidContext(this@GenuineDiningApplication)
            modules(
                listOf(dataModules, presentationModules).flatten()
            )
            // These delegates are lazy and resolve on first use, which is after the modules above
            // have been loaded.
            val accountRepository: AccountRepository by inject()
            val syncHelper: SyncHelper by inject()
            if (accountRepository.isLoggedIn()) {
                syncHelper.initialize()
            }
        }
        // Runs after Koin has started, so the startup time measured includes that setup.
        AppStartMetrics.onApplicationPostCreate(this)
    }
}
