package com.velteza.alvevik.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map holding at most maxSize entries; adding one more drops the least recently used entry.
 */
public class LRUHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public LRUHashMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
