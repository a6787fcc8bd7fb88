package com.brisabex.event;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.item.LostvayneSwordItem;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SpawnAngelAuraPacket;
import com.brisabex.network.packets.SpawnDemonAuraPacket;
import com.brisabex.network.packets.SpawnFairyAuraPacket;
import com.brisabex.network.packets.SpawnLostvaynParticlesPacket;
import com.brisabex.race.Race;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handler centralizado para spawnar auras e partículas de transformação
 * 
 * QUANDO: Chamado a cada tick de entidade viva
 * O QUE FAZ: Verifica estado do jogador e envia packets para clientes próximos
 * 
 * OTIMIZAÇÕES:
 * - Usa intervalos para não enviar packets a cada tick
 * - Servidor apenas orquestra
 */
public class AuraParticleHandler {
    
    // Intervalos para otimização (não spawnar a cada tick)
    private static final int INTERVAL_BASE = 2;      // A cada 2 ticks (10x/s)
    /**
     * With 1, ticks % 1 is always 0, so the packet goes out every tick.
     */
    private static final int INTERVAL_INTENSE = 1;   // Toda tick (20x/s)
    /**
     * Every third tick is about 6.7 packets per second at 20 ticks per second.
     */
    private static final int INTERVAL_LOSTVAYNE = 3; // A cada 3 (partículas de carga)
    
    // Raio padrão para enviar packets
    private static final double VISIBILITY_RADIUS = 32.0;
    
    // ===== GERENCIAMENTO DE ESPADA LOSTVAYNE CARREGANDO =====
    // Quando jogador está carregando Lostvayne, partículas especiais são spawnadas
    private static final Map<UUID, Boolean> chargingPlayers = new HashMap<>();
    
    /**
     * Marca ou desmarca um jogador como carregando a espada Lostvayne
     */
    public static void setCharging(UUID uuid, boolean isCharging) {
        if (isCharging) {
            chargingPlayers.put(uuid, true);
        } else {
            chargingPlayers.remove(uuid);
        }
    }
    
    /**
     * Verifica se um jogador está carregando
     */
    public static boolean isCharging(UUID uuid) {
        // A UUID that was never marked reads as false.
        return chargingPlayers.getOrDefault(uuid, false);
    }
    
    /**
     * Chamado a cada tick de cada entidade viva
     * Verificamos se é jogador e se essa tick é quando devemos spawnar partículas
     */
    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // Verifica se é um player
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only server players reach here. Positions come from the server, and packets go to
        // clients within VISIBILITY_RADIUS.
        if (player.m_9236_() instanceof ServerLevel level) {
            java.util.UUID uuid = player.m_20148_();
            Vec3 pos = player.m_20182_();
            // Every interval check uses the player's own tick counter.
            int ticks = player.f_19797_;
            
            // ===== PARTÍCULAS LOSTVAYNE (SE ESTIVER CARREGANDO) =====
            if (isCharging(uuid)) {
                // A player who is no longer holding the sword has the charging mark cleared here,
                // without needing setCharging(false), so later ticks skip this branch.
                if (!LostvayneSwordItem.isHoldingLostvayne(player)) {
                    // Parou de segurar a espada: remove marker
                    chargingPlayers.remove(uuid);
                } else {
                    // Ainda carregando: enviar partículas a cada 3 ticks
                    if (ticks % INTERVAL_LOSTVAYNE == 0) {
                        NNTPacketHandler.sendToNearby(
                            new SpawnLostvaynParticlesPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_),
                            level,
                            pos,
                            VISIBILITY_RADIUS
                        );
                    }
                }
            }
            
            // ===== PARTÍCULAS/AURAS DE TRANSFORMAÇÃO =====
            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                
                if (stats.isTransformed()) {
                    String trans = stats.getCurrentTransformation();
                    // A transformed player with no transformation name sends nothing this tick.
                    if (trans == null) return;
                    
                    // Dispatch baseado na race
                    Race race = stats.getRace();
                    // ANGEL and GODDESS share the divine aura. Any other race sends no aura.
                    switch (race) {
                        case FAIRY -> handleFairyAura(ticks, trans, level, pos);
                        case DEMON -> handleDemonAura(ticks, trans, level, pos);
                        case ANGEL, GODDESS -> handleAngelAura(ticks, trans, level, pos);
                    }
                }
            });
        }
    }
    
    /**
     * AURA DE FADA: enviada para transformações de fada
     */
    private void handleFairyAura(int ticks, String trans, ServerLevel level, 
                                 Vec3 pos) {
        // A name that is not in this race's list sends nothing, even if it belongs to another
        // race.
        if (!isFairyTransformation(trans)) return;
        
        // Apenas envia packet com intervalo (a cada 2 ticks)
        if (ticks % INTERVAL_BASE != 0) return;
        
        NNTPacketHandler.sendToNearby(
            new SpawnFairyAuraPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_),
            level,
            pos,
            VISIBILITY_RADIUS
        );
    }
    
    /**
     * trans is never null here because the caller returns on null first. A switch on a null String
     * would throw.
     */
    private boolean isFairyTransformation(String trans) {
        return switch (trans) {
            case "fairy_increase", "true_fairy" -> true;
            default -> false;
        };
    }
    
    /**
     * AURA DE DEMÔNIO: enviada para transformações demoníacas
     */
    private void handleDemonAura(int ticks, String trans, ServerLevel level, 
                                 Vec3 pos) {
        if (!isDemonTransformation(trans)) return;
        
        // True Demon usa intervalo menor (mais intenso)
        int interval = trans.equals("true_demon") ? INTERVAL_INTENSE : INTERVAL_BASE;
        // true_demon sends every tick, while demon_mark and assault_mode send every second tick.
        // Only the demon packet carries the transformation name.
        if (ticks % interval != 0) return;
        
        NNTPacketHandler.sendToNearby(
            new SpawnDemonAuraPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, trans),
            level,
            pos,
            VISIBILITY_RADIUS
        );
    }
    
    private boolean isDemonTransformation(String trans) {
        return switch (trans) {
            case "demon_mark", "assault_mode", "true_demon" -> true;
            default -> false;
        };
    }
    
    /**
     * AURA DIVINA: enviada para transformações divinas (deusa/anjo)
     */
    private void handleAngelAura(int ticks, String trans, ServerLevel level, 
                                 Vec3 pos) {
        if (!isDivineTransformation(trans)) return;
        
        // Stigma usa intervalo menor (mais intenso)
        int interval = trans.equals("stigma") ? INTERVAL_INTENSE : INTERVAL_BASE;
        // stigma sends every tick, while goddess_form and angel_ark send every second tick.
        if (ticks % interval != 0) return;
        
        NNTPacketHandler.sendToNearby(
            new SpawnAngelAuraPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_),
            level,
            pos,
            VISIBILITY_RADIUS
        );
    }
    
    private boolean isDivineTransformation(String trans) {
        return switch (trans) {
            case "goddess_form", "stigma", "angel_ark" -> true;
            default -> false;
        };
    }
}
