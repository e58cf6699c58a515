package app.trace.context;

import io.grpc.Context;

import io.opencensus.trace.ContextHandle;

class ShimContext implements ContextHandle {
   private final Context delegate;

   public ShimContext(Context delegate) {
      this.delegate = delegate;
   }

   @Override
   public void detach(ContextHandle scope) {
      // The scope passed in must be a ShimContext; any other ContextHandle throws ClassCastException.
      ShimContext other = (ShimContext)scope;
      this.delegate.detach(other.delegate);
   }

   @Override
   public ContextHandle attach() {
      return new ShimContext(this.delegate.attach());
   }

   Context getDelegate() {
      return this.delegate;
   }
}
