package app.trace.context;

import io.grpc.Context;

import io.opencensus.internal.Utils;

import io.opencensus.trace.BlankSpan;
import io.opencensus.trace.Span;

@Deprecated
public final class SpanContextUtils {
   /**
    * A single shared key, so every span written by withSpan is the one getSpan reads back.
    */
   private static final Context.Key<Span> SPAN_KEY = Context.key("opencensus-trace-span-key");

   // Falls back to the blank span when the context holds none.
   public static Span getSpan(Context context) {
      // The context is checked for null, with the message "context", before the key lookup.
      Span span = SPAN_KEY.get(Utils.checkNotNull(context, "context"));
      return span == null ? BlankSpan.INSTANCE : span;
   }

   public static Context withSpan(Context context, Span span) {
      return Utils.checkNotNull(context, "context").withValue(SPAN_KEY, span);
   }
}
