/*
 * Declares no members; its private constructor only prevents instantiation.
 */
package com.velteza.alvevik.feature.push.api;

public final class ResourceIds {

    private ResourceIds() {
    }
}
