/*
 * Holds one vehicle record read from JSON with Gson.
 */
package br.com.lanvato.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to the JSON key in its SerializedName annotation. Both dates stay as raw
 * strings and are not parsed, and alert is a plain list of strings.
 */
data class ConsultaPlacaResponse(
    @SerializedName("plate")
    val plate: String,

    @SerializedName("model")
    val model: String,

    @SerializedName("color")
    val color: String,

    @SerializedName("year")
    val year: Int,

    @SerializedName("city")
    val city: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("chassis")
    val chassis: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("characteristicsUpdatedDate")
    val characteristicsUpdatedDate: String,

    @SerializedName("alert")
    val alert: List<String>,

    @SerializedName("hasUserLink")
    val hasUserLink: Boolean,
)
