/*
 * Gives null for any list index, after first reading that index from items.
 */
package uk.co.torvibex.genuinedining.presentation.home

import kotlin.jvm.internal.Lambda
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex

class IndexedNullKeyLambda2(
    private val items: List<VenueIndex>,
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        // The read still throws for an index outside items, so a bad index fails instead of
        // returning null.
        items[index]
        return null
    }
}
