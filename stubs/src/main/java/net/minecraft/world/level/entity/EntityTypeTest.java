// Stand-in for Minecraft 1.20.1's EntityTypeTest: a class check used to pick entities out of a level.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> type) {
        return new EntityTypeTest<>() {
            @Override
            public T tryCast(B entity) { return type.isInstance(entity) ? type.cast(entity) : null; }

            @Override
            public Class<? extends B> getBaseClass() { return type; }
        };
    }

    /** tryCast: the entity as T, or null. */
    T tryCast(B entity);

    Class<? extends B> getBaseClass();
}
