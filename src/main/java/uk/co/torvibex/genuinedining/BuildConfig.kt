package uk.co.torvibex.genuinedining

/**
 * The build's constants. FLAVOR names the brand the build is for; a flavor starting with
 * "portico" takes the Portico palette, anything else the Genuine Dining one.
 */
object BuildConfig {
    const val FLAVOR = "genuineDining"
}
