/*
 * Holds one text value serialized along with the base item's state. The text starts as an empty
 * string rather than null, and setText stores whatever it is given, null included.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

public class SerializableTextItem extends BaseSerializableItem implements Serializable {
    private String text = "";

    public SerializableTextItem() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
