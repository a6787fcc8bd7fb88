/*
 * Sends a banner choice as an enum and, when handled, shows the matching BannerOverlay banner. The
 * three Type constants map one-to-one onto BannerOverlay.BannerType by name.
 */
package com.brisabex.network.packets;

import com.brisabex.client.overlay.BannerOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BannerPacket {

    public enum Type { VITORIA, PERDEDOR, SUBIU_DE_NIVEL }

    private final Type type;

    public BannerPacket(Type type) {
        this.type = type;
    }

    public static void encode(BannerPacket pkt, FriendlyByteBuf buf) {
        // decode reads this enum back by passing Type.class, so both ends must share the same Type
        // constants in the same form.
        buf.m_130068_(pkt.type);
    }

    public static BannerPacket decode(FriendlyByteBuf buf) {
        return new BannerPacket(buf.m_130066_(Type.class));
    }

    public static void handle(BannerPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The switch has no default, so adding a Type constant without a case here stops
            // compilation.
            BannerOverlay.BannerType t = switch (pkt.type) {
                case VITORIA        -> BannerOverlay.BannerType.VITORIA;
                case PERDEDOR       -> BannerOverlay.BannerType.PERDEDOR;
                case SUBIU_DE_NIVEL -> BannerOverlay.BannerType.SUBIU_DE_NIVEL;
            };
            BannerOverlay.show(t);
        });
        ctx.get().setPacketHandled(true);
    }
}
