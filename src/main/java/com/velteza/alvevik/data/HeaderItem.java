/*
 * Carries a string resource id that marks a section header in a mixed item list.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;

public class HeaderItem implements Serializable {

    private int headerId;

    public HeaderItem(int headerId) {
        this.headerId = headerId;
    }

    public int getHeaderId() {
        return headerId;
    }
}
