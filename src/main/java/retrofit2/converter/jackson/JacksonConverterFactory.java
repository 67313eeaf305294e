/*
 * Builds Retrofit request and response body converters from one Jackson ObjectMapper given to
 * create. For each Type that Retrofit asks about, the mapper turns it into a JavaType and derives
 * a writer or a reader bound to that type, which is then wrapped in a converter. The annotations
 * and the Retrofit instance go unused.
 */
package retrofit2.converter.jackson;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** A Retrofit converter factory which uses Jackson for JSON. */
public final class JacksonConverterFactory extends Converter.Factory {

  public static JacksonConverterFactory create(ObjectMapper mapper) {
    // Without this check a null mapper would be stored and would only fail later, at the first
    // converter lookup.
    if (mapper == null) throw new NullPointerException("mapper == null");
    return new JacksonConverterFactory(mapper);
  }

  private final ObjectMapper mapper;

  private JacksonConverterFactory(ObjectMapper mapper) {
    this.mapper = mapper;
  }

  @Override
  public Converter requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      Retrofit retrofit) {
    JavaType javaType = mapper.getTypeFactory().constructType(type);
    ObjectWriter writer = mapper.writerFor(javaType);
    return new JacksonRequestBodyConverter(writer);
  }

  @Override
  public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    JavaType javaType = mapper.getTypeFactory().constructType(type);
    ObjectReader reader = mapper.readerFor(javaType);
    return new JacksonResponseBodyConverter(reader);
  }
}
