package app.trace.context;

import ji.s_2;

import ui.b_2;

import vi.j_2;
import vi.q_2;

@Deprecated
public final class SpanContextUtils {
   /**
    * getSpan and withSpan share this one key.
    */
   private static final s_2.e_2<q_2> SPAN_KEY = s_2.u("opencensus-trace-span-key");

   // Falls back to the blank span when the context holds none.
   public static q_2 getSpan(s_2 context) {
      q_2 span = SPAN_KEY.a(b_2.b(context, "context"));
      // Callers never receive null from this method.
      return span == null ? j_2.e : span;
   }

   public static s_2 withSpan(s_2 context, q_2 span) {
      return b_2.b(context, "context").M(SPAN_KEY, span);
   }
}
