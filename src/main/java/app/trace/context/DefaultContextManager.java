package app.trace.context;

import io.grpc.Context;

import io.opencensus.trace.ContextHandle;
import io.opencensus.trace.Span;

/**
 * Adapts gRPC Context to the opencensus ContextManager interface. It wraps each Context in a
 * ShimContext and stores the span under the key that SpanContextUtils manages.
 */
public class DefaultContextManager implements io.opencensus.trace.ContextManager {
   protected DefaultContextManager() {
   }

   /**
    * Scopes must come from this manager; a scope of another ContextHandle type throws ClassCastException.
    */
   private static Context unwrap(ContextHandle scope) {
      return ((ShimContext)scope).getDelegate();
   }

   private static ContextHandle wrap(Context context) {
      return new ShimContext(context);
   }

   @Override
   public ContextHandle currentContext() {
      return wrap(Context.current());
   }

   @Override
   public Span getValue(ContextHandle scope) {
      return SpanContextUtils.getSpan(unwrap(scope));
   }

   @Override
   public ContextHandle withValue(ContextHandle scope, Span span) {
      // The incoming scope is left unchanged. The result is a new wrapped Context that carries
      // span plus everything the old one held.
      return wrap(SpanContextUtils.withSpan(unwrap(scope), span));
   }
}
