/*
 * Gives the current Unix time in whole seconds, dropping the milliseconds.
 */
package app.navigation.ui

private fun epochSeconds(): Long = System.currentTimeMillis() / 1000

fun currentSeconds(): Long = epochSeconds()
