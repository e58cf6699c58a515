/*
 * Exception with a fixed message saying the server is down and to retry later.
 */
package com.velteza.alvevik.feature.route.api.exceptions

class ServerMaintenanceException() : Exception("Server is down. Please try again later.")
