package codec;

import B2.CompletionSink;

/**
 * 数据类型转换器。
 *
 * @param <S> 源类型
 * @param <T> 目标类型
 */
public interface Converter<S, T> {

    /**
     * 将类型为{@code S}的源对象转换为目标对象。
     *
     * @param obj 待转换对象
     */
    T convert(S obj, CompletionSink c);
}
