package app.trace.context;

import java.util.logging.Level;
import java.util.logging.Logger;

import ui.a_2;

import vi.k_2;
import vi.l_2;
import vi.q_2;

public class ContextManager {
   private static final Logger LOGGER = Logger.getLogger(ContextManager.class.getName());
   private static final l_2 MANAGER;

   private ContextManager() {
   }

   public static k_2 getCurrent() {
      return MANAGER.a();
   }

   public static q_2 getSpan(k_2 scope) {
      return MANAGER.b(scope);
   }

   // Uses the OpenTelemetry shim when it is on the class path, otherwise the built-in manager.
   private static l_2 loadImplementation(ClassLoader classLoader) {
      l_2 contextManager;
      try {
         // Initialization is requested, so the shim's static initializers run here. Only
         // ClassNotFoundException falls back; other errors from this block are not caught.
         Class<?> managerClass = Class.forName("io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader);
         contextManager = a_2.a(managerClass, l_2.class);
      } catch (ClassNotFoundException e) {
         // FINE is below the default logging level, so the fallback normally leaves no log output.
         LOGGER.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.", e);
         contextManager = new DefaultContextManager();
      }

      return contextManager;
   }

   public static k_2 withSpan(k_2 scope, q_2 span) {
      return MANAGER.c(scope, span);
   }

   static {
      // The implementation is picked once when the class loads; every static method then uses it.
      MANAGER = loadImplementation(l_2.class.getClassLoader());
   }
}
