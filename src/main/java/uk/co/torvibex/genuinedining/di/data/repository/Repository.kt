/*
 * Registers the repositories and one shared S3 client as Koin singletons, so each is built once on
 * first request and then reused. Every constructor argument is filled by Koin's get() from
 * definitions in other modules, which must be loaded with this one or creation fails when the
 * repository is first requested. The audit and photo repositories receive the same S3Client
 * instance.
 */
package uk.co.torvibex.genuinedining.di.data.repository

import aws.sdk.kotlin.services.s3.S3Client
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.net.url.Url
import org.koin.dsl.module
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepositoryImpl
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepositoryImpl
import uk.co.torvibex.genuinedining.data.repository.photo.PhotoRepository
import uk.co.torvibex.genuinedining.data.repository.photo.PhotoRepositoryImpl
import uk.co.torvibex.genuinedining.data.repository.schedule.ScheduleRepository
import uk.co.torvibex.genuinedining.data.repository.schedule.ScheduleRepositoryImpl
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepositoryImpl

val repositoryModules = module {
    // Koin builds this lazily on first injection, so the endpoint property is read only then and
    // must be set before any S3-using repository is first requested.
    single<S3Client> {
        S3Client {
            region = "eu-west-2"
            // Setting (System property) genuinedining.s3Endpoint: another S3 endpoint, path style.
            System.getProperty("genuinedining.s3Endpoint")?.let { endpointUrl = Url.parse(it); forcePathStyle = true }
            // Each resolve call returns the same fixed key pair with no expiry and ignores the
            // request attributes.
            credentialsProvider = object : CredentialsProvider {
                override suspend fun resolve(attributes: Attributes) = Credentials(
                    accessKeyId = "YOUR_AWS_ACCESS_KEY_ID",
                    secretAccessKey = "YOUR_AWS_SECRET_ACCESS_KEY",
                )
            }
        }
    }
    // Needs seven other definitions to be registered elsewhere, including the Application and
    // key-value storage.
    single<AccountRepository> {
        AccountRepositoryImpl(
            accountApi = get(),
            profileDao = get(),
            venueDao = get(),
            auditDao = get(),
            application = get(),
            authSessionProvider = get(),
            keyValueStorage = get(),
        )
    }
    single<VenueRepository> {
        VenueRepositoryImpl(
            venueApi = get(),
            venueDao = get(),
            auditDao = get(),
        )
    }
    single<ScheduleRepository> {
        ScheduleRepositoryImpl(
            scheduleApi = get(),
            scheduleDao = get(),
        )
    }
    // Gets the same S3Client singleton as the photo repository, so changes to the client's
    // configuration affect both.
    single<AuditRepository> {
        AuditRepositoryImpl(
            venueApi = get(),
            questionApi = get(),
            auditDao = get(),
            application = get(),
            s3Client = get(),
        )
    }
    single<PhotoRepository> {
        PhotoRepositoryImpl(
            photoDao = get(),
            application = get(),
            s3Client = get(),
        )
    }
}
