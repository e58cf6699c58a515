package network.api2

/**
 * The parsed body of a successful call; data is null when the server sent no body.
 */
class ApiResponse<T>(val data: T?)
