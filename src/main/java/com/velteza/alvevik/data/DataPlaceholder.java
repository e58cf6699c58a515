/*
 * Empty final class that has only a public no-argument constructor and holds no state.
 */
package com.velteza.alvevik.data;

public final class DataPlaceholder {

    public DataPlaceholder() {}
}
