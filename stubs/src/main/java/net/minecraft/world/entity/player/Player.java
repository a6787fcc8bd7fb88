// Stand-in for Minecraft 1.20.1's Player: name/profile, abilities, inventory (main hand = selected hotbar slot), messages printed to the console.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.gameProfile = new GameProfile(id, name);
        this.inventory = new Inventory(this);
        m_20084_(id);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_);
    }

    public GameProfile m_36316_() { return gameProfile; }
    public Abilities m_150110_() { return abilities; }
    public Inventory m_150109_() { return inventory; }

    public boolean m_7500_() { return abilities.f_35937_; }
    @Override
    public boolean m_5833_() { return false; }
    public void m_6885_() {}

    @Override
    public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    @Override
    public boolean m_6673_(DamageSource source) {
        return abilities.f_35934_ || super.m_6673_(source);
    }

    @Override
    public void m_213846_(Component message) { Main.print("[chat] " + message.getString()); }

    public void m_5661_(Component message, boolean actionBar) {
        Main.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    // ── inventory as equipment ───────────────────────────────────────────
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (inventory == null) return super.m_6844_(slot);
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_[0];
            default -> inventory.f_35975_[slot.m_20749_()];
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (inventory == null) {
            super.m_8061_(slot, stack);
            return;
        }
        ItemStack s = stack == null ? ItemStack.EMPTY : stack;
        switch (slot) {
            case MAINHAND -> inventory.f_35974_[inventory.f_35977_] = s;
            case OFFHAND -> inventory.f_35976_[0] = s;
            default -> inventory.f_35975_[slot.m_20749_()] = s;
        }
    }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    /** drop: throws the stack in front of the player as an item entity. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_() || m_9236_() == null) return null;
        // The item keeps the ten-tick pickup delay from ItemEntity's constructor, where Minecraft
        // gives a dropped stack forty ticks, and the trace flag is ignored, so no thrower is
        // recorded.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
