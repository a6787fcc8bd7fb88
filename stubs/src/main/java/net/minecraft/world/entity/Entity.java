// Stand-in for Minecraft 1.20.1's Entity: position, rotation, motion, id/UUID, tags, persistent data, save/load, removal.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /** Top of the flat ground (stone below y=64). */
    protected static final double GROUND_Y = 64.0;

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private Component customName;
    private boolean customNameVisible;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean sprinting;
    private boolean crouching;
    private int remainingFireTicks;

    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public double f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;
    public boolean f_19812_;
    public boolean f_19864_;
    public boolean f_19811_;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
        this.gatherCapabilities();
    }

    protected void m_8097_() {}

    protected void m_7380_(CompoundTag tag) {}

    protected void m_7378_(CompoundTag tag) {}

    // ── identity ─────────────────────────────────────────────────────────
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public int getId() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource m_217043_() { return f_19796_; }
    /**
     * A new DamageSources on each call, where the game hands back the level's shared one.
     */
    public DamageSources m_269291_() { return new DamageSources(); }

    public MinecraftServer m_20194_() {
        return level == null || level.f_46443_ ? null : net.minecraft.client.main.Main.server();
    }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.toString());
    }

    public Component m_5446_() { return m_7755_(); }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { this.customName = name; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }

    public void m_213846_(Component message) {}

    // ── position / rotation / motion ─────────────────────────────────────
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double fraction) { return y + getBbHeightD() * fraction; }
    public double m_20188_() { return y + getEyeHeight(); }
    public float getEyeHeight() { return m_20206_() * 0.85f; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /**
     * Ignores partial and gives the current eye position; the game interpolates from the previous
     * tick's position.
     */
    public Vec3 m_20299_(float partial) { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_20219_(Vec3 pos) { m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.f_19790_ = x;
        this.f_19791_ = y;
        this.f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    public void m_6021_(double x, double y, double z) { m_6027_(x, y, z); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float m_6080_() { return 0; }
    public void m_5616_(float rot) {}
    public void m_5618_(float rot) {}

    public Vec3 m_20252_(float partial) { return viewVector(xRot, yRot); }
    public Vec3 m_20154_() { return m_20252_(1.0f); }

    protected static Vec3 viewVector(float xRot, float yRot) {
        double p = Math.toRadians(xRot);
        double w = Math.toRadians(-yRot);
        double c = Math.cos(p);
        return new Vec3(Math.sin(w) * c, -Math.sin(p), Math.cos(w) * c);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        this.f_19812_ = true;
    }

    public boolean m_20096_() { return onGround; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public float m_20205_() { return type.getWidth(); }
    public float m_20206_() { return type.getHeight(); }
    private double getBbHeightD() { return m_20206_(); }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    // ── state ─────────────────────────────────────────────────────────────
    public boolean m_20147_() { return invulnerable; }
    /**
     * Always false here; the game asks the entity type whether it is fire immune.
     */
    public boolean m_5825_() { return false; }
    public boolean m_20142_() { return sprinting; }
    public boolean m_6047_() { return crouching; }
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_6060_() { return remainingFireTicks > 0; }

    /**
     * Living entities get no Fire Protection shortening here, though the game applies it, and the
     * game does not skip fire-immune entities.
     */
    public void m_20254_(int seconds) {
        if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    protected void m_7840_(double fallY, boolean onGround, BlockState state, BlockPos pos) {}

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResult interact(Player player, InteractionHand hand) { return m_6096_(player, hand); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ── removal ───────────────────────────────────────────────────────────
    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean m_146965_() { return destroy; }
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.m_146965_()) invalidateCaps();
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }
    public boolean m_213877_() { return removalReason != null; }

    // ── ticking ───────────────────────────────────────────────────────────
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: remembers the old position, burns, and moves by the motion. */
    public void m_6075_() {
        f_19790_ = x;
        f_19791_ = y;
        f_19792_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        // The game checks for damage before counting down, and fire-immune entities lose four
        // ticks a turn there; here 40 ticks hurt at 20 and 0 rather than 40 and 20.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
            if (remainingFireTicks % 20 == 0 && !m_5825_()) m_6469_(m_269291_().m_269549_(), 1.0f);
        }
        // The game's baseTick moves nothing; each entity moves in its own tick, colliding with
        // blocks.
        applyMotion();
        f_19797_++;
    }

    /** Plain physics: moves by the motion, gravity, stands on the flat ground, friction. */
    protected void applyMotion() {
        Vec3 v = deltaMovement;
        double ny = y + v.f_82480_;
        boolean wasOnGround = onGround;
        if (!f_19811_ && ny <= GROUND_Y) {
            // The game passes this tick's vertical movement, negative when falling, and the block
            // landed on; here it is the old height above the ground, never negative, with a null
            // state.
            if (!wasOnGround) m_7840_(Math.max(0, f_19791_ - GROUND_Y), true, null, BlockPos.m_274561_(x, GROUND_Y - 1, z));
            ny = GROUND_Y;
            onGround = true;
            v = new Vec3(v.f_82479_, 0, v.f_82481_);
        } else {
            onGround = false;
        }
        m_6034_(x + v.f_82479_, ny, z + v.f_82481_);
        double friction = onGround ? 0.546 : 0.91;
        // One gravity of 0.08 for every entity; in the game it varies by kind, items falling by
        // 0.04.
        double vy = noGravity ? v.f_82480_ * 0.98 : (onGround ? 0 : (v.f_82480_ - 0.08) * 0.98);
        deltaMovement = new Vec3(v.f_82479_ * friction, vy, v.f_82481_ * friction);
        if (Math.abs(deltaMovement.f_82479_) < 0.003 && Math.abs(deltaMovement.f_82481_) < 0.003 && Math.abs(deltaMovement.f_82480_) < 0.003) {
            deltaMovement = Vec3.f_82478_;
        }
    }

    // ── sounds and drops ──────────────────────────────────────────────────
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /**
     * No check for a silent entity, which the game makes before playing.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (level != null) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    public ItemEntity m_19983_(ItemStack stack) {
        // The game also sets a default pickup delay and adds the item to Forge's captured drops
        // when capture is on.
        if (stack.m_41619_() || level == null || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    // ── save / load ──────────────────────────────────────────────────────
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128356_("UUIDMost", uuid.getMostSignificantBits());
        tag.m_128356_("UUIDLeast", uuid.getLeastSignificantBits());
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (invulnerable) tag.m_128379_("Invulnerable", true);
        tag.m_128405_("Fire", remainingFireTicks);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) list.add(StringTag.m_129297_(t));
            tag.m_128365_("Tags", list);
        }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy());
        tag.m_128365_("ForgeCaps", serializeCaps());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128441_("UUIDMost")) uuid = new UUID(tag.m_128454_("UUIDMost"), tag.m_128454_("UUIDLeast"));
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        noGravity = tag.m_128471_("NoGravity");
        invulnerable = tag.m_128471_("Invulnerable");
        remainingFireTicks = tag.m_128451_("Fire");
        tags.clear();
        ListTag list = tag.m_128437_("Tags", 8);
        for (int i = 0; i < list.size(); i++) tags.add(list.m_128778_(i));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").copy();
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", x)
                + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }
}
