package app.trace.context;

import java.util.logging.Level;
import java.util.logging.Logger;

import io.opencensus.internal.Provider;

import io.opencensus.trace.ContextHandle;
import io.opencensus.trace.Span;

/**
 * Static entry point for reading and replacing the current trace span through an io.opencensus
 * ContextManager chosen once, when the class loads. The static initializer picks the
 * implementation, and getCurrent, getSpan and withSpan all delegate to it. A handle from
 * getCurrent is therefore meant for getSpan or withSpan on this same manager.
 */
public class ContextManager {
   private static final Logger LOGGER = Logger.getLogger(ContextManager.class.getName());
   private static final io.opencensus.trace.ContextManager MANAGER;

   private ContextManager() {
   }

   public static ContextHandle getCurrent() {
      return MANAGER.currentContext();
   }

   public static Span getSpan(ContextHandle scope) {
      return MANAGER.getValue(scope);
   }

   // Uses the OpenTelemetry shim when it is on the class path, otherwise the built-in manager.
   private static io.opencensus.trace.ContextManager loadImplementation(ClassLoader classLoader) {
      io.opencensus.trace.ContextManager contextManager;
      try {
         // The shim class is loaded and initialized through the interface's class loader. Only
         // ClassNotFoundException falls back to DefaultContextManager, and it is logged at FINE,
         // so an absent shim stays quiet at default log levels.
         Class<?> managerClass = Class.forName("io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader);
         contextManager = Provider.createInstance(managerClass, io.opencensus.trace.ContextManager.class);
      } catch (ClassNotFoundException e) {
         LOGGER.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.", e);
         contextManager = new DefaultContextManager();
      }

      return contextManager;
   }

   public static ContextHandle withSpan(ContextHandle scope, Span span) {
      return MANAGER.withValue(scope, span);
   }

   static {
      MANAGER = loadImplementation(io.opencensus.trace.ContextManager.class.getClassLoader());
   }
}
