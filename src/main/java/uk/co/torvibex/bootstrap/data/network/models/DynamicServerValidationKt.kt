/*
 * Extensions for reading a DynamicServerValidation: flattening its messages, joining them, or
 * looking up one key.
 */
@file:JvmName("DynamicServerValidationKt")

package uk.co.torvibex.bootstrap.data.network.models

/**
 * Drops the keys and keeps messages in the map's iteration order.
 */
fun DynamicServerValidation.toList() = validation.values.flatten()

fun DynamicServerValidation.joinErrors(separator: String = "\n") = toList().joinToString(separator)

/**
 * Yields null for a key that is absent.
 */
operator fun DynamicServerValidation.get(field: String) = validation[field]
