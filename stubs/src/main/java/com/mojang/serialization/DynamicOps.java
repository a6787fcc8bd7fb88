// Stand-in for DataFixerUpper's DynamicOps: how a data format builds and reads strings, maps and lists.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createMap(Map<T, T> map);

    /** The value under key in a map, or an error. */
    DataResult<T> get(T input, String key);

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);
}
