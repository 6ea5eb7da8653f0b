/*
 * Contract for enum entries that each name the server-side field they map to.
 */
package uk.co.torvibex.bootstrap.data.network.models

interface ValidationField {
	val fieldName: String
}
