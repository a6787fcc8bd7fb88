// Stand-in for Minecraft 1.20.1's DamageSource: a message id with the direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;
    private final boolean fire;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity, boolean fire) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.fire = fire;
    }

    public String m_19385_() { return msgId; }
    public Entity m_7639_() { return causingEntity; }

    /** Plumbing: fire damage (ignored by fire-immune entities and fire resistance). */
    public boolean isFire() { return fire; }

    /** Plumbing: damage that armor does not reduce (the game's bypasses_armor tag, among the sources here). */
    public boolean bypassesArmor() {
        return msgId.equals("generic") || msgId.equals("onFire") || msgId.equals("magic") || msgId.equals("wither");
    }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}
