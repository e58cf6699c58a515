/*
 * Parses a Retrofit response body into a value with a Moshi adapter, skipping a leading UTF-8 byte
 * order mark and requiring the whole body to be one JSON document.
 */
package app.json;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

  /**
   * UTF-8 byte order mark (BOM), skipped when a response body starts with it.
   */
  private static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");

  private final JsonAdapter<T> adapter;

  ResponseBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource source = value.source();
        try {
            // rangeEquals returns false when the source cannot supply all three bytes, so a body
            // shorter than the mark simply skips this step.
            if (source.rangeEquals(
                    0,
                    ResponseBodyConverter.UTF8_BOM)) {
                source.skip(ResponseBodyConverter.UTF8_BOM.size());
            }

            JsonReader jsonReader = JsonReader.of(source);
            T result = this.adapter.fromJson(jsonReader);
            // Anything left after the first value makes the call fail instead of being silently
            // dropped.
            if (jsonReader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }

}
