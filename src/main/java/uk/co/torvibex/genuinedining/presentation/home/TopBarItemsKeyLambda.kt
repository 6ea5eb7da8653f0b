/*
 * Turns a key function on venues into one on list indices by applying key to items[index]. An
 * out-of-range index throws.
 */
package uk.co.torvibex.genuinedining.presentation.home

import kotlin.jvm.internal.Lambda
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex

class TopBarItemsKeyLambda(
    private val key: (VenueIndex) -> Any,
    private val items: List<VenueIndex>,
) : Lambda<Any>(1), Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])
}
