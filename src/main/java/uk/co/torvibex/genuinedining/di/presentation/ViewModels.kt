/*
 * Registers the app's screen view models with Koin as factory definitions, so each injection
 * request builds a new instance. Every constructor argument comes from get(), which Koin resolves
 * at creation time. Creation fails if the module set that is loaded has nothing of a needed type.
 */
package uk.co.torvibex.genuinedining.di.presentation

import org.koin.dsl.module
import uk.co.torvibex.genuinedining.presentation.MainNavHostViewModel
import uk.co.torvibex.genuinedining.presentation.audit.AuditViewModel
import uk.co.torvibex.genuinedining.presentation.audit.comments.CommentsViewModel
import uk.co.torvibex.genuinedining.presentation.audit.questions.QuestionsViewModel
import uk.co.torvibex.genuinedining.presentation.audit.signature.SignatureViewModel
import uk.co.torvibex.genuinedining.presentation.forgotPassword.ForgotPasswordViewModel
import uk.co.torvibex.genuinedining.presentation.home.HomeViewModel
import uk.co.torvibex.genuinedining.presentation.lastAudit.LastAuditViewModel
import uk.co.torvibex.genuinedining.presentation.login.LoginViewModel
import uk.co.torvibex.genuinedining.presentation.search.SearchViewModel

/**************************************************************************************************
 * DI for the View Models
 *************************************************************************************************/

val viewModels = module {

    factory { MainNavHostViewModel(get(), get()) }
    // Named arguments here stay correct if the constructor's parameters are reordered; the
    // positional get() calls elsewhere depend on declaration order.
    factory { LoginViewModel(accountRepository = get()) }
    factory { ForgotPasswordViewModel(get(), get()) }
    factory {
        HomeViewModel(
            get(),
            get(),
            get()
        )
    }
    factory { SearchViewModel(venueRepository = get()) }
    // venueId is resolved through get() like the repository, so a value of its type must be
    // available when the view model is requested.
    factory {
        LastAuditViewModel(
            venueId = get(),
            repository = get()
        )
    }
    factory {
        AuditViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    // Like venueId above, auditId and type must be supplied at injection for this factory to
    // resolve.
    factory {
        CommentsViewModel(
            auditId = get(),
            type = get(),
            repository = get()
        )
    }
    factory {
        // Koin resolves each get() by the parameter's declared type, not by its argument name, so
        // auditId and questionGroupId (both Long) are taken from the parameters in their order.
        QuestionsViewModel(
            auditId = get(),
            questionGroupId = get(),
            repository = get()
        )
    }
    // Five positional get() calls; each is resolved against the constructor parameter in that
    // position.
    factory {
        SignatureViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
