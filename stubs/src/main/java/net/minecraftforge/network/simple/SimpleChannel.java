// Stand-in for Forge 47's SimpleChannel: delivers each message in-process, encoded to bytes and decoded again.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.main.Main;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        // The index and direction are ignored and messages are keyed by class alone, while Forge
        // writes the index as the packet's discriminator and drops a message arriving in the wrong
        // direction.
        if (messages.put(type, new Message<>(encoder, decoder, handler)) != null) {
            throw new IllegalStateException("Message " + type.getName() + " registered twice on " + name);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder().accept(msg, buf);
        M decoded = m.decoder().apply(buf.flip());
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread; in Forge it runs later on the receiving
        // side's network thread.
        m.handler().accept(decoded, () -> ctx);
    }

    /** To the server, as the local client's player. */
    public <M> void sendToServer(M msg) {
        ServerPlayer sender = Main.player();
        if (sender != null) deliver(msg, sender);
    }

    /** To the client, when the target takes in the local client's player. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        ServerPlayer client = Main.player();
        if (client != null && target.includes(client)) deliver(msg, null);
    }
}
