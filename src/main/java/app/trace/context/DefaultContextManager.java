package app.trace.context;

import ji.s_2;

import vi.k_2;
import vi.l_2;
import vi.q_2;

public class DefaultContextManager implements l_2 {
   protected DefaultContextManager() {
   }

   /**
    * Scopes must come from this manager; a scope of another k_2 type throws ClassCastException.
    */
   private static s_2 unwrap(k_2 scope) {
      return ((ShimContext)scope).getDelegate();
   }

   private static k_2 wrap(s_2 context) {
      return new ShimContext(context);
   }

   @Override
   public k_2 a() {
      return wrap(s_2.k());
   }

   @Override
   public q_2 b(k_2 scope) {
      return SpanContextUtils.getSpan(unwrap(scope));
   }

   @Override
   public k_2 c(k_2 scope, q_2 span) {
      return wrap(SpanContextUtils.withSpan(unwrap(scope), span));
   }
}
