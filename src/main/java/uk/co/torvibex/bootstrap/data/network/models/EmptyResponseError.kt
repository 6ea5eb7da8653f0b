/*
 * Marker Throwable with no message or cause, told apart from other failures only by its type.
 */
package uk.co.torvibex.bootstrap.data.network.models

class EmptyResponseError : Throwable()
