/*
 * One entry of an order history, read by Gson. It holds a message, made of text plus a map of
 * named links, and a timestamp in seconds. MessageItem and LinkItem are the nested shapes of the
 * message and links keys.
 */
package com.velteza.alvevik.ws.response;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
public class OrderHistoryItem implements Serializable {

    @SerializedName("message")
    private MessageItem messageItem;

    @SerializedName("timestamp")
    private Long timestamp;

    /**
     * Gives an empty string when the message is missing. It can still return null when the message
     * exists but has no text.
     */
    public String getDescription() {
        return messageItem != null ? messageItem.getText() : "";
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Converts seconds to milliseconds: 1700 becomes 1700000. The timestamp must be present,
     * because a null Long throws NullPointerException on unboxing.
     */
    public Long getTimestampInMillis() {
        return timestamp * 1000L;
    }

    //--------------------------------------------------------------------------------------------------

    public static class MessageItem {

        /**
         * Keys are the property names of the JSON links object, and each value is one LinkItem
         * with an id and a type.
         */
        @SerializedName("links")
        private Map<String, LinkItem> links;

        @SerializedName("text")
        private String text;

        public Map<String, LinkItem> getLinks() {
            return links;
        }

        public String getText() {
            return text;
        }
    }

    //--------------------------------------------------------------------------------------------------

    public static class LinkItem {

        @SerializedName("id")
        private String id;

        @SerializedName("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
