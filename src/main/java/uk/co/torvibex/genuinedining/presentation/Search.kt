/*
 * Serializable singleton with no data; as a data object, it gets a readable toString.
 */
package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

@Serializable
data object Search
