/*
 * Serializes a value to JSON with a Moshi adapter and wraps the bytes as an OkHttp request body of
 * type application/json with UTF-8.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

  private final JsonAdapter<T> adapter;

  RequestBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

    @Override
    public RequestBody convert(T value) throws IOException {
        // The value is written completely into an in-memory Buffer first, so the body's length is
        // known and any adapter failure throws during conversion, before the request is sent.
        Buffer buffer = new Buffer();
        JsonWriter jsonWriter = JsonWriter.of(buffer);
        this.adapter.toJson(jsonWriter, value);
        return RequestBody.create(JSON_MEDIA_TYPE,
                buffer.readByteString());
    }
}
