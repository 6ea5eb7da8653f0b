/*
 * Function that ignores its argument and always returns null. It is shared through INSTANCE, so
 * callers need not create a new one.
 */
package uk.co.torvibex.genuinedining.presentation.home

import kotlin.jvm.internal.Lambda

class TopBarItemsNullKeyLambda : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? = null

    companion object {
        @JvmField
        val INSTANCE = TopBarItemsNullKeyLambda()
    }
}
