/*
 * Defines the JSON body for submitting a store audit with kotlinx.serialization: per-item scores
 * and photos, a signature path, lists of good and bad findings, and coordinates sent as strings.
 */
package uk.co.torvibex.genuinedining.data.network.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreAuditRequest(
    val uuid: String,
    @SerialName(value = "signature_path")
    val signaturePath: String,
    @SerialName(value = "schedule_id")
    val scheduleId: Long?,
    val scores: List<Score>,
    val photos: List<Photo>,
    @SerialName(value = "things_done_right")
    val thingsDoneRight: List<String>,
    @SerialName(value = "things_done_bad")
    val thingsDoneBad: List<String>,
    val latitude: String,
    val longitude: String
) {

    /**
     * comment and timestamp have defaults, so decoding accepts JSON where they are absent.
     */
    @Serializable
    data class Photo(
        val path: String,
        val comment: String = "",
        val timestamp: Long? = null
    )

    @Serializable
    data class Score(
        val id: Long,
        val score: Int,
        val text: String?
    )

}
