/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.velteza.multipackagedelivery.data.sync

class SyncService
