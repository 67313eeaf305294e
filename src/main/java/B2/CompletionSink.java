package B2;

/**
 * The options handed to a {@code codec.Converter} along with the value; the converters in the tree
 * do not read them.
 */
public interface CompletionSink {
}
