/*
 * Holds a replaceable reference to the Application instance.
 */
package app.di2

import android.app.Application

class ApplicationHolder(var applicationContext: Application)
