// Stand-in for DataFixerUpper's Codec: decodes a value from a data format and encodes it back.
package com.mojang.serialization;

import java.util.Map;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }
    };

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    /** This codec as the value under one key of a map. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return ops.get(input, name).flatMap(value -> codec.parse(ops, value));
            }

            @Override
            public <T> DataResult<Map<T, T>> encode(A value, DynamicOps<T> ops, Map<T, T> out) {
                return codec.encodeStart(ops, value).map(encoded -> {
                    out.put(ops.createString(name), encoded);
                    return out;
                });
            }
        };
    }
}
