// Stand-in for DataFixerUpper's JavaOps: plain Java values (String, Map, List) as a data format.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JavaOps implements DynamicOps<Object> {
    public static final JavaOps INSTANCE = new JavaOps();

    @Override
    public Object createString(String value) {
        return value;
    }

    @Override
    public DataResult<String> getStringValue(Object input) {
        if (input instanceof String s) return DataResult.success(s);
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public Object createMap(Map<Object, Object> map) {
        return new LinkedHashMap<>(map);
    }

    @Override
    public DataResult<Object> get(Object input, String key) {
        if (input instanceof Map<?, ?> map && map.containsKey(key)) return DataResult.success(map.get(key));
        return DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override
    public Object createList(Stream<Object> values) {
        return values.collect(Collectors.toList());
    }

    @Override
    public DataResult<Stream<Object>> getStream(Object input) {
        if (input instanceof List<?> list) return DataResult.success(list.stream().map(o -> (Object) o));
        return DataResult.error(() -> "Not a list: " + input);
    }
}
