/*
 * Lists the four HTTP verbs a Request2 can carry.
 */
package http

enum class HttpMethod {
    GET, POST, PUT, DELETE
}
