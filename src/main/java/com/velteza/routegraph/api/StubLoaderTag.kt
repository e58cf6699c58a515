/*
 * Top-level public constant, usable without referring to StubLoader itself.
 */
package com.velteza.routegraph.api

const val TAG = "StubLoader"
