// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec for a record from its fields' codecs.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Part of a record O: decodes an F from the record's map and encodes its share of an O into a map. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {
    }

    private final Function<O, F> getter;
    private final MapCodec<F> decoder;
    private final MapCodec<O> encoder;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> decoder, MapCodec<O> encoder) {
        this.getter = getter;
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    /** A single field: its codec, read from the record by getter. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> field) {
        return new RecordCodecBuilder<>(getter, field, new MapCodec<O>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, T input) {
                return DataResult.error(() -> "encode-only");
            }

            @Override
            public <T> DataResult<Map<T, T>> encode(O value, DynamicOps<T> ops, Map<T, T> out) {
                return field.encode(getter.apply(value), ops, out);
            }
        });
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        // Only records of one or two fields can be built here, through the two group overloads;
        // DataFixerUpper's Instance has group overloads for up to sixteen fields.
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return new MapCodec<O>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, T input) {
                return record.decoder.decode(ops, input);
            }

            @Override
            public <T> DataResult<Map<T, T>> encode(O value, DynamicOps<T> ops, Map<T, T> out) {
                return record.encoder.encode(value, ops, out);
            }
        };
    }

    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {
        }

        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1,
                                                                            App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        @Override
        public <A, R> App<RecordCodecBuilder.Mu<O>, R> map(Function<? super A, ? extends R> function,
                                                            App<RecordCodecBuilder.Mu<O>, A> a) {
            RecordCodecBuilder<O, A> ra = unbox(a);
            return new RecordCodecBuilder<O, R>(ra.getter.andThen(function), new MapCodec<R>() {
                @Override
                public <T> DataResult<R> decode(DynamicOps<T> ops, T input) {
                    return ra.decoder.decode(ops, input).map(function);
                }

                @Override
                public <T> DataResult<Map<T, T>> encode(R value, DynamicOps<T> ops, Map<T, T> out) {
                    return DataResult.error(() -> "decode-only");
                }
            }, ra.encoder);
        }

        @Override
        public <A, B, R> App<RecordCodecBuilder.Mu<O>, R> apply2(BiFunction<A, B, R> function,
                                                                  App<RecordCodecBuilder.Mu<O>, A> a,
                                                                  App<RecordCodecBuilder.Mu<O>, B> b) {
            RecordCodecBuilder<O, A> ra = unbox(a);
            RecordCodecBuilder<O, B> rb = unbox(b);
            MapCodec<R> decoder = new MapCodec<>() {
                @Override
                public <T> DataResult<R> decode(DynamicOps<T> ops, T input) {
                    // A failing first field stops decoding here before the second field is read,
                    // so only its message comes back; DataFixerUpper's builder decodes both fields
                    // and joins their errors.
                    return ra.decoder.decode(ops, input)
                            .flatMap(va -> rb.decoder.decode(ops, input).map(vb -> function.apply(va, vb)));
                }

                @Override
                public <T> DataResult<Map<T, T>> encode(R value, DynamicOps<T> ops, Map<T, T> out) {
                    return DataResult.error(() -> "decode-only");
                }
            };
            MapCodec<O> encoder = new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, T input) {
                    return DataResult.error(() -> "encode-only");
                }

                @Override
                public <T> DataResult<Map<T, T>> encode(O value, DynamicOps<T> ops, Map<T, T> out) {
                    return ra.encoder.encode(value, ops, out).flatMap(m -> rb.encoder.encode(value, ops, m));
                }
            };
            return new RecordCodecBuilder<>(o -> function.apply(ra.getter.apply(o), rb.getter.apply(o)), decoder, encoder);
        }
    }
}
