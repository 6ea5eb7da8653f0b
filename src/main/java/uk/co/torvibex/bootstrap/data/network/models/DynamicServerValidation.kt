/*
 * Holds validation messages grouped by key; from returns null whenever
 * ServerValidationAdapter.errors yields null.
 */
package uk.co.torvibex.bootstrap.data.network.models

data class DynamicServerValidation(val validation: Map<String, List<String>>) {
    companion object {

        fun from(jsonReader: String) =
            ServerValidationAdapter.errors(jsonReader)?.let { DynamicServerValidation(it) }
    }
}
