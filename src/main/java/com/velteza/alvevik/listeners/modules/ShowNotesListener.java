/*
 * Package-private interface that declares no methods, so implementing it requires nothing.
 */
package com.velteza.alvevik.listeners.modules;

interface ShowNotesListener {
}
