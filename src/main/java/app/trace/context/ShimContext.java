package app.trace.context;

import ji.s_2;

import vi.k_2;

class ShimContext implements k_2 {
   private final s_2 delegate;

   public ShimContext(s_2 delegate) {
      this.delegate = delegate;
   }

   @Override
   public void b(k_2 scope) {
      // The scope passed in must be a ShimContext; any other k_2 throws ClassCastException.
      ShimContext other = (ShimContext)scope;
      this.delegate.o(other.delegate);
   }

   @Override
   public k_2 a() {
      return new ShimContext(this.delegate.d());
   }

   s_2 getDelegate() {
      return this.delegate;
   }
}
