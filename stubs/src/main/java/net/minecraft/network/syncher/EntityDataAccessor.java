// Stand-in for Minecraft 1.20.1's EntityDataAccessor: the key of one synched field.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    public int m_135015_() { return id; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
