package uk.co.torvibex.bootstrap.data.network.models

/**
 * [ACCESS_TOKEN] signifies that the request should be authenticated with an AuthToken.
 * [PUBLIC] signifies that the request needs no user token.
 * */
enum class AuthorizationType {
    ACCESS_TOKEN,
    PUBLIC
}
