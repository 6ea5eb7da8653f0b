/*
 * Adapts a key function of index and venue into one of index alone by looking up items[index].
 */
package uk.co.torvibex.genuinedining.presentation.home

import kotlin.jvm.internal.Lambda
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex

class IndexedKeyLambda2(
    private val key: (Int, VenueIndex) -> Any,
    private val items: List<VenueIndex>,
) : Lambda<Any>(1), Function1<Int, Any> {

    /**
     * An index outside 0 until items.size throws rather than producing a key.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
