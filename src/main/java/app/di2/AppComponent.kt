/*
 * Declares what the dependency graph exposes: the Application and the RouteApi repository.
 */
package app.di2

import android.app.Application
import network.api2.RouteApi

interface AppComponent {

    fun getApplication(): Application
    fun getRepository(): RouteApi
}
