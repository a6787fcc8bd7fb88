// Stand-in for Minecraft 1.20.1's client Main: the host launcher (single-player client with its integrated server, run from a console).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    /** Every line the player was told, in order. */
    public static final List<String> OUTPUT = new ArrayList<>();
    private static final String PLAYER_NAME = "Dev";
    static MinecraftServer server;
    static ServerPlayer player;
    private static Commands commands;
    private static File worldDir;
    /** When the next tick is due (System.nanoTime), from the console; -1 in tests, which run ticks at once. */
    private static long next = -1;

    public static void print(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    public static MinecraftServer server() {
        return server;
    }

    /** The server side of the local client's player, once logged in. */
    public static ServerPlayer player() {
        return player;
    }

    /** Starts the game on the title screen: 20 ticks a second, console lines applied on the next tick, until `quit` or the end of input. */
    public static void main(String[] args) throws Exception {
        // The first argument is taken as the world folder here; Minecraft's client Main instead
        // parses named options such as --gameDir and --username.
        worldDir = new File(args.length > 0 ? args[0] : "run/world");
        start();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (IOException ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        next = System.nanoTime();
        while (Minecraft.m_91087_().isRunning()) {
            String line = lines.poll();
            if (line != null && !run(line)) break;
            step();
        }
        save();
        print("[server] stopped");
    }

    /** One tick; from the console, then waits for the tick's turn, so that time passes at 20 ticks a second. */
    private static void step() {
        tick();
        if (next < 0) return;
        next += 50_000_000L;
        for (long sleep; (sleep = next - System.nanoTime()) > 0; ) LockSupport.parkNanos(sleep);
    }

    /** Loads the mod, starts the integrated server and enters the world at once (as the tests do); once per JVM. */
    public static synchronized void boot() throws Exception {
        if (server != null) return;
        start();
        enterWorld();
    }

    /** Loads the mod and starts the integrated server; the client stays on the title screen. */
    private static void start() throws Exception {
        loadMods();
        server = new MinecraftServer();
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** The one world is entered (the host's SelectWorldScreen): the player logs in. */
    public static void enterWorld() {
        if (player != null) return;
        ServerLevel overworld = server.overworld();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer local = new LocalPlayer(clientLevel, PLAYER_NAME);
        ServerPlayer p = new ServerPlayer(server, overworld, PLAYER_NAME);
        p.permissionLevel = 4;
        // A player with no saved file starts at 0.5, 64, 0.5 here; the game places a new player
        // near the world spawn.
        p.m_6034_(0.5, 64, 0.5);
        File file = playerFile();
        if (file != null && file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                p.m_20258_(NbtIo.m_128939_(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        local.m_20084_(p.m_20148_());
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = local;
        mc.m_91152_(null);
        overworld.m_7967_(p);
        server.m_6846_().addPlayer(p);
        player = p;
        print("[server] " + PLAYER_NAME + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    /** Forge's part: construct the @Mod classes, register the subscribers, then fire the loading events in order. */
    private static void loadMods() throws Exception {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) c.getDeclaredConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        RegisterEvent.postAll(modBus);
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());

        Minecraft mc = Minecraft.m_91087_();
        modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_));
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        modBus.post(new EntityRenderersEvent.AddLayers(EntityRenderers.createEntityRenderers(ctx), EntityRenderers.createPlayerRenderers(ctx)));
        mc.m_91152_(new TitleScreen());
    }

    /** The classes of every mod on the classpath: the folders that hold a META-INF/mods.toml. */
    private static List<Class<?>> modClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Main.class.getClassLoader();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            Path root = Path.of(tomls.nextElement().toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(f).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
        }
        return classes;
    }

    /** One game tick: the server (levels, entities, players), then the client. */
    public static void tick() {
        // Server and client tick in turn on this one thread here, while the game runs the
        // integrated server on its own thread beside the client.
        server.tick();
        if (player != null) {
            if (player.m_21224_()) respawn(false);
            LocalPlayer local = Minecraft.m_91087_().f_91074_;
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        }
        Minecraft.m_91087_().tick();
        Minecraft.m_91087_().renderFrame(0f);
    }

    /** The host's respawn (PlayerList.respawn, after death or back from the End with keepEverything): a new player object takes the old one's place and Forge's Clone event hands the mods' data on. */
    public static void respawn(boolean keepEverything) {
        ServerPlayer old = player;
        // The new player copies only the old one's UUID and permission level here and always
        // appears at 0.5, 64, 0.5; the game's PlayerList.respawn also copies other state through
        // restoreFrom and places the player at their respawn point or the world spawn.
        ServerPlayer p = new ServerPlayer(server, server.overworld(), PLAYER_NAME);
        p.permissionLevel = old.permissionLevel;
        p.m_20084_(old.m_20148_());
        p.m_6034_(0.5, 64, 0.5);
        old.m_142687_(Entity.RemovalReason.DISCARDED);
        server.m_6846_().removePlayer(old);
        player = p;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, !keepEverything));
        server.overworld().m_7967_(p);
        server.m_6846_().addPlayer(p);
        print("[server] " + PLAYER_NAME + " respawned");
    }

    /** Applies one console line; false when it asks to stop. */
    public static boolean run(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        Minecraft mc = Minecraft.m_91087_();
        if (player == null && !List.of("", "quit", "wait", "key", "click", "esc", "screen").contains(w[0])) {
            print("[console] not in a world yet: click Singleplayer");
            return true;
        }
        switch (w[0]) {
            case "" -> { }
            case "quit" -> { return false; }
            case "wait" -> {
                for (int i = Integer.parseInt(arg); i > 0; i--) step();
            }
            case "key" -> {
                String[] k = arg.split("\\s+");
                KeyMapping key = KeyMapping.byName(k[0]);
                int ticks = k.length > 1 ? Integer.parseInt(k[1]) : 1;
                if (key == null) {
                    print("[console] no key mapping " + arg);
                } else {
                    key.press(ticks);
                    for (int i = 0; i < ticks; i++) step();
                }
            }
            case "click" -> click(mc.f_91080_, arg);
            case "esc" -> {
                if (mc.f_91080_ != null) mc.f_91080_.m_7933_(256, 0, 0);
            }
            case "screen" -> showScreen(mc);
            case "use" -> {
                ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
                if (stack.m_41619_()) {
                    print("[console] nothing in hand");
                } else {
                    // The item's use is called directly here; the game goes through
                    // ServerPlayerGameMode.useItem, which checks the item cooldown and fires
                    // Forge's RightClickItem event before using the stack.
                    InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
                    player.m_21008_(InteractionHand.MAIN_HAND, r.getObject());
                }
            }
            case "slot" -> player.m_150109_().f_35977_ = Integer.parseInt(arg) - 1;
            case "look" -> {
                for (Entity e : player.m_284548_().m_6443_(Entity.class, player.m_20191_().m_82400_(32), e -> e != player && e.m_20280_(player) <= 32 * 32)) {
                    String health = e instanceof LivingEntity l ? String.format(Locale.ROOT, " health %.1f/%.1f", l.m_21223_(), l.m_21233_()) : "";
                    print(String.format(Locale.ROOT, "[look] %s %s at %.1f %.1f %.1f%s", ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()),
                            e.m_7755_().getString(), e.m_20185_(), e.m_20186_(), e.m_20189_(), health));
                }
            }
            case "interact" -> {
                Entity e = nearest(arg);
                if (e != null) {
                    if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(mc.f_91074_, e))) e.m_6096_(mc.f_91074_, InteractionHand.MAIN_HAND);
                    if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, e))) e.m_6096_(player, InteractionHand.MAIN_HAND);
                }
            }
            case "attack" -> {
                Entity e = nearest(arg);
                // The hit here is one hurt call worth the attack-damage attribute; the game's
                // Player.attack also fires Forge's AttackEntityEvent and adds enchantment bonus,
                // critical hits, sweeping and the attack cooldown.
                if (e != null) e.m_6469_(player.m_269291_().m_269075_(player), (float) player.m_21133_(Attributes.f_22281_));
            }
            default -> {
                if (line.startsWith("/")) {
                    CommandSourceStack source = new CommandSourceStack(player, player.m_284548_(), server, player.permissionLevel);
                    commands.performPrefixedCommand(source, line.trim());
                } else {
                    print("[console] unknown line: " + line);
                }
            }
        }
        return true;
    }

    private static void click(Screen screen, String label) {
        if (screen != null) {
            for (AbstractWidget w : screen.children()) {
                if (w instanceof Button b && b.f_93623_ && b.f_93624_ && b.getMessage().getString().equals(label)) {
                    b.onPress();
                    return;
                }
            }
            // No button: the player clicks on the text drawn with that label (tabs drawn by the screen itself).
            Minecraft.m_91087_().renderFrame(0f);
            int i = GuiGraphics.DRAWN.indexOf(label);
            if (i >= 0) {
                int[] at = GuiGraphics.DRAWN_AT.get(i);
                screen.m_6375_(at[0] + at[2] / 2.0, at[1] + 4, 0);
                return;
            }
        }
        print("[console] no button " + label);
    }

    /** Prints the open screen, its buttons and the text it drew (with no screen open, the text the HUD drew), then the live particles. */
    private static void showScreen(Minecraft mc) {
        mc.renderFrame(0f);
        Screen screen = mc.f_91080_;
        print("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (mc.f_91063_.fovModifier != 1.0f) print(String.format(Locale.ROOT, "[camera] fov x%.2f", mc.f_91063_.fovModifier));
        if (screen != null) {
            for (AbstractWidget w : screen.children()) {
                if (w instanceof Button b && b.f_93624_) print("[button] " + b.getMessage().getString() + (b.f_93623_ ? "" : " (inactive)"));
            }
        }
        String last = null;
        for (String text : GuiGraphics.DRAWN) {
            if (!text.equals(last)) print("[text] " + text);
            last = text;
        }
        mc.particleEngine.liveCounts().forEach((type, count) -> print("[particles] " + type + " x" + count));
    }

    /** The nearest entity of a type (`brisabex:king` or `king`), or null after telling the console. */
    private static Entity nearest(String id) {
        ResourceLocation name = new ResourceLocation(id.contains(":") ? id : "brisabex:" + id);
        Entity best = player.m_284548_().m_6443_(Entity.class, player.m_20191_().m_82400_(256),
                        e -> e != player && e.m_6084_() && name.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())))
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(player))).orElse(null);
        if (best == null) print("[console] no " + name + " nearby");
        return best;
    }

    private static File playerFile() {
        // Player data is keyed by name here; the game names each playerdata file after the
        // player's UUID.
        return worldDir == null ? null : new File(worldDir, "playerdata/" + PLAYER_NAME + ".dat");
    }

    /** Writes the player's data into the world folder (only when started from the console). */
    private static void save() throws IOException {
        File file = playerFile();
        if (file == null || player == null) return;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            NbtIo.m_128947_(player.m_20240_(new CompoundTag()), out);
        }
        print("[server] saved " + PLAYER_NAME);
    }
}
