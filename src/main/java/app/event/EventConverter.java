package app.event;

import ui.b_2;

import vi.h_2;
import vi.o_2;
import vi.p_2;

/**
 * Converts between the two event representations {@link o_2} and {@link p_2}.
 * An event that already has the requested type is returned unchanged.
 */
public final class EventConverter {

  /** Returns {@code event} as an {@link o_2}, converting it from a {@link p_2} if needed. */
  public static o_2 toRecordedEvent(h_2 event) {
    b_2.b(event, "event");
    if (event instanceof o_2) {
      return (o_2) event;
    }
    // Any h_2 that is neither o_2 nor p_2 fails this cast with ClassCastException.
    p_2 wire = (p_2) event;
    return o_2.a(mapDirection(wire.e()), wire.d())
            .d(wire.f())
            .b(wire.b())
            .a();
  }

  /** Returns {@code event} as a {@link p_2}, converting it from an {@link o_2} if needed. */
  public static p_2 toWireEvent(h_2 event) {
    b_2.b(event, "event");
    if (event instanceof p_2) {
      return (p_2) event;
    }
    o_2 rec = (o_2) event;
    return p_2.a(mapDirection(rec.d()), rec.c())
            .d(rec.e())
            .b(rec.b())
            .a();
  }

  /**
   * Only RECV maps to RECEIVED; every other value, null included, becomes SENT.
   */
  private static o_2.b_2 mapDirection(p_2.b_2 direction) {
    return direction == p_2.b_2.RECV
            ? o_2.b_2.RECEIVED
            : o_2.b_2.SENT;
  }

  /**
   * Mirror of the method above: only RECEIVED maps to RECV, anything else, null included, to SENT.
   */
  private static p_2.b_2 mapDirection(o_2.b_2 direction) {
    return direction == o_2.b_2.RECEIVED
            ? p_2.b_2.RECV
            : p_2.b_2.SENT;
  }
}
