/*
 * Empty final class that declares no members and holds no state.
 */
package com.velteza.alvevik.adapters;

public final class EmptyAdapterStub {}
