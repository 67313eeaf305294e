/*
 * Turns a request object into a JSON body, serialising it to bytes in one pass and labelling it as
 * UTF-8 JSON.
 */
package retrofit2.converter.jackson;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/** Writes a request body as JSON with the factory's writer. */
final class JacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

  private final ObjectWriter adapter;

  JacksonRequestBodyConverter(ObjectWriter adapter) {
    this.adapter = adapter;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    // Jackson's processing errors are IOExceptions, so a failure surfaces here before any body
    // exists.
    byte[] bytes = adapter.writeValueAsBytes(value);
    return RequestBody.create(bytes, MEDIA_TYPE);
  }
}
