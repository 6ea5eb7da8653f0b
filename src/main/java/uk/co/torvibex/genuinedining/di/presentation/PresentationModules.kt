/*
 * Lists the presentation Koin modules to load together: a location client module and viewModels.
 */
package uk.co.torvibex.genuinedining.di.presentation

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val presentationModules = listOf(
    module {
        // factory returns a new client per injection, built from the application context rather
        // than an activity.
        factory<FusedLocationProviderClient>{
            LocationServices.getFusedLocationProviderClient(androidApplication())
        }
    },
    viewModels,
)
