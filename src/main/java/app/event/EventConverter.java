package app.event;

import io.opencensus.internal.Utils;

import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

/**
 * Converts between the two event representations {@link MessageEvent} and {@link NetworkEvent}.
 * An event that already has the requested type is returned unchanged.
 */
public final class EventConverter {

  /** Returns {@code event} as an {@link MessageEvent}, converting it from a {@link NetworkEvent} if needed. */
  public static MessageEvent toRecordedEvent(BaseMessageEvent event) {
    Utils.checkNotNull(event, "event");
    if (event instanceof MessageEvent) {
      return (MessageEvent) event;
    }
    // Any BaseMessageEvent that is neither MessageEvent nor NetworkEvent fails this cast with ClassCastException.
    NetworkEvent wire = (NetworkEvent) event;
    return MessageEvent.builder(mapDirection(wire.getType()), wire.getMessageId())
            .setUncompressedMessageSize(wire.getUncompressedMessageSize())
            .setCompressedMessageSize(wire.getCompressedMessageSize())
            .build();
  }

  /** Returns {@code event} as a {@link NetworkEvent}, converting it from an {@link MessageEvent} if needed. */
  public static NetworkEvent toWireEvent(BaseMessageEvent event) {
    Utils.checkNotNull(event, "event");
    if (event instanceof NetworkEvent) {
      return (NetworkEvent) event;
    }
    MessageEvent rec = (MessageEvent) event;
    return NetworkEvent.builder(mapDirection(rec.getType()), rec.getMessageId())
            .setUncompressedMessageSize(rec.getUncompressedMessageSize())
            .setCompressedMessageSize(rec.getCompressedMessageSize())
            .build();
  }

  /**
   * Only RECV maps to RECEIVED; every other value, null included, becomes SENT.
   */
  private static MessageEvent.Type mapDirection(NetworkEvent.Type direction) {
    return direction == NetworkEvent.Type.RECV
            ? MessageEvent.Type.RECEIVED
            : MessageEvent.Type.SENT;
  }

  /**
   * Mirror of the method above: only RECEIVED maps to RECV, anything else, null included, to SENT.
   */
  private static NetworkEvent.Type mapDirection(MessageEvent.Type direction) {
    return direction == MessageEvent.Type.RECEIVED
            ? NetworkEvent.Type.RECV
            : NetworkEvent.Type.SENT;
  }
}
