package com.velteza.alvevik.ws.response;

import java.io.Serializable;
import java.util.Map;

import json.ApiField;

/**
 * One entry of an order's history: a message with links and a timestamp in seconds.
 */
public class OrderHistoryItem implements Serializable {

    @ApiField("message")
    private MessageItem messageItem;

    @ApiField("timestamp")
    private Long timestamp;

    /**
     * Returns an empty string, not null, when there is no message. The text itself may still be
     * null.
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
     * Seconds times 1000, e.g. 90 gives 90000. Requires a non-null timestamp.
     */
    public Long getTimestampInMillis() {
        return timestamp * 1000L;
    }

    //--------------------------------------------------------------------------------------------------

    public static class MessageItem {

        @ApiField("links")
        private Map<String, LinkItem> links;

        @ApiField("text")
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

        @ApiField("id")
        private String id;

        @ApiField("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
