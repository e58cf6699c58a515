/*
 * Retrofit converter factory that turns request bodies into JSON and JSON responses into objects
 * using a Moshi instance. For each type Retrofit asks about, it looks up a Moshi adapter for that
 * type and its JsonQualifier annotations, applies the lenient, failOnUnknown and serializeNulls
 * settings, and wraps the adapter in RequestBodyConverter or ResponseBodyConverter.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@link Converter.Factory} which uses Moshi for JSON.
 */
public final class MoshiConverterFactory extends Converter.Factory {
  /**
   * Create an instance using {@code moshi} for conversion.
   */
  public static MoshiConverterFactory create(Moshi moshi) {
    // This is the only path to the private constructor, and it passes false for all three flags,
    // so adapters keep Moshi's default behaviour.
    if (moshi == null) throw new NullPointerException("moshi == null");
    return new MoshiConverterFactory(moshi, false, false, false);
  }

  private final Moshi moshi;
  private final boolean lenient;
  private final boolean failOnUnknown;
  private final boolean serializeNulls;

  private MoshiConverterFactory(Moshi moshi, boolean lenient, boolean failOnUnknown,
      boolean serializeNulls) {
    this.moshi = moshi;
    this.lenient = lenient;
    this.failOnUnknown = failOnUnknown;
    this.serializeNulls = serializeNulls;
  }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // For request bodies only the parameter annotations supply qualifiers; the method
        // annotations are not consulted.
        JsonAdapter<Object> adapter = this.moshi.adapter(type, qualifiersOf(parameterAnnotations));
        // Each enabled setting wraps the adapter in a new one, so the three options can stack in
        // any combination.
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        if (this.failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (this.serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new RequestBodyConverter<>(adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // For responses Retrofit passes the service method's annotations, which are filtered down
        // to qualifiers in the same way.
        JsonAdapter<Object> adapter = this.moshi.adapter(type, qualifiersOf(annotations));
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        if (this.failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (this.serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new ResponseBodyConverter<>(adapter);
    }

  private static Set<? extends Annotation> qualifiersOf(Annotation[] annotations) {
    Set<Annotation> result = null;
    for (Annotation annotation : annotations) {
      if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
        if (result == null) result = new LinkedHashSet<>();
        result.add(annotation);
      }
    }
    return result != null
        ? Collections.unmodifiableSet(result)
        : Collections.<Annotation>emptySet();
  }
}
