/*
 * Stamps a legacy block-ID schematic, bundled as a classpath resource, into a server level at a
 * given origin. A static table, built once when the class loads, turns each numeric block ID into
 * one BlockState. place reads the schematic's dimensions and block array, then visits every cell.
 * It skips ID 0, sets each remaining cell in the level, and uses the ID 1 state for any ID that
 * has no entry. The file is reread on every call, and any exception stops the remaining cells
 * while keeping those already set.
 */
package com.brisabex.world.structure;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no instance state; all of its work goes through the static table and the static place
 * method.
 */
public class BoarHatStructure {

    // Legacy MCEdit block IDs → BlockState
    private static final Map<Integer, BlockState> LEGACY_MAP = new HashMap<>();

    static {
        // Kept in the table, but place skips ID 0 before the lookup, so this entry is never read
        // there.
        LEGACY_MAP.put(0,   Blocks.f_50016_.m_49966_());          // air
        LEGACY_MAP.put(1,   Blocks.f_50069_.m_49966_());          // stone
        LEGACY_MAP.put(2,   Blocks.f_50440_.m_49966_());          // grass_block
        LEGACY_MAP.put(3,   Blocks.f_50493_.m_49966_());          // dirt
        LEGACY_MAP.put(4,   Blocks.f_50652_.m_49966_());          // cobblestone
        // Lookups use the ID alone, so every plank kind stored under ID 5 comes out as this single
        // state. The same holds for every ID in the table.
        LEGACY_MAP.put(5,   Blocks.f_50705_.m_49966_());          // planks (oak → usar oak)
        LEGACY_MAP.put(6,   Blocks.f_50746_.m_49966_());          // sapling
        LEGACY_MAP.put(7,   Blocks.f_50752_.m_49966_());          // bedrock
        // IDs 8 and 9 share one state, as do 10 and 11 below, so flowing and still liquids in the
        // schematic are placed identically.
        LEGACY_MAP.put(8,   Blocks.f_49990_.m_49966_());          // flowing_water
        LEGACY_MAP.put(9,   Blocks.f_49990_.m_49966_());          // water
        LEGACY_MAP.put(10,  Blocks.f_49991_.m_49966_());          // flowing_lava
        LEGACY_MAP.put(11,  Blocks.f_49991_.m_49966_());          // lava
        LEGACY_MAP.put(12,  Blocks.f_49992_.m_49966_());          // sand
        LEGACY_MAP.put(13,  Blocks.f_49994_.m_49966_());          // gravel
        LEGACY_MAP.put(14,  Blocks.f_49995_.m_49966_());          // gold_ore
        LEGACY_MAP.put(15,  Blocks.f_49996_.m_49966_());          // iron_ore
        LEGACY_MAP.put(16,  Blocks.f_49997_.m_49966_());          // coal_ore
        LEGACY_MAP.put(17,  Blocks.f_49999_.m_49966_());          // log
        LEGACY_MAP.put(18,  Blocks.f_50050_.m_49966_());          // leaves
        LEGACY_MAP.put(19,  Blocks.f_50056_.m_49966_());          // sponge
        LEGACY_MAP.put(20,  Blocks.f_50058_.m_49966_());          // glass
        LEGACY_MAP.put(21,  Blocks.f_50059_.m_49966_());          // lapis_ore
        LEGACY_MAP.put(22,  Blocks.f_50060_.m_49966_());          // lapis_block
        // There is no key 23 before this entry, so a cell with ID 23 takes the fallback in place
        // and becomes the ID 1 state.
        LEGACY_MAP.put(24,  Blocks.f_50062_.m_49966_());          // sandstone
        LEGACY_MAP.put(25,  Blocks.f_50065_.m_49966_());          // note_block
        LEGACY_MAP.put(26,  Blocks.f_50066_.m_49966_());          // bed
        LEGACY_MAP.put(27,  Blocks.f_50030_.m_49966_());          // golden_rail
        LEGACY_MAP.put(28,  Blocks.f_50031_.m_49966_());          // detector_rail
        LEGACY_MAP.put(29,  Blocks.f_50032_.m_49966_());          // sticky_piston
        LEGACY_MAP.put(30,  Blocks.f_50033_.m_49966_());          // web
        LEGACY_MAP.put(31,  Blocks.f_50034_.m_49966_());          // grass tall
        LEGACY_MAP.put(32,  Blocks.f_50036_.m_49966_());          // dead_bush
        LEGACY_MAP.put(33,  Blocks.f_50039_.m_49966_());          // piston
        // Holds a single wool state; because only the ID is used, every wool cell in the schematic
        // becomes this one state.
        LEGACY_MAP.put(35,  Blocks.f_50041_.m_49966_());          // wool (white)
        LEGACY_MAP.put(37,  Blocks.f_50111_.m_49966_());          // flower_yellow
        LEGACY_MAP.put(38,  Blocks.f_50112_.m_49966_());          // flower_red
        LEGACY_MAP.put(39,  Blocks.f_50072_.m_49966_());          // mushroom_brown
        LEGACY_MAP.put(40,  Blocks.f_50073_.m_49966_());          // mushroom_red
        LEGACY_MAP.put(41,  Blocks.f_50074_.m_49966_());          // gold_block
        LEGACY_MAP.put(42,  Blocks.f_50075_.m_49966_());          // iron_block
        LEGACY_MAP.put(43,  Blocks.f_50405_.m_49966_());          // double stone slab
        // Uses the same constant as ID 43, so the double and single slab IDs give one block. The
        // pairs 125/126 and 181/182 follow the same pattern.
        LEGACY_MAP.put(44,  Blocks.f_50405_.m_49966_());          // stone slab
        LEGACY_MAP.put(45,  Blocks.f_50076_.m_49966_());          // bricks
        LEGACY_MAP.put(46,  Blocks.f_50077_.m_49966_());          // tnt
        LEGACY_MAP.put(47,  Blocks.f_50078_.m_49966_());          // bookshelf
        LEGACY_MAP.put(48,  Blocks.f_50079_.m_49966_());          // mossy_cobblestone
        LEGACY_MAP.put(49,  Blocks.f_50080_.m_49966_());          // obsidian
        LEGACY_MAP.put(50,  Blocks.f_50081_.m_49966_());          // torch
        LEGACY_MAP.put(51,  Blocks.f_50083_.m_49966_());          // fire
        LEGACY_MAP.put(52,  Blocks.f_50085_.m_49966_());          // mob_spawner
        LEGACY_MAP.put(53,  Blocks.f_50086_.m_49966_());          // oak_stairs
        LEGACY_MAP.put(54,  Blocks.f_50087_.m_49966_());          // chest
        LEGACY_MAP.put(56,  Blocks.f_50089_.m_49966_());          // diamond_ore
        LEGACY_MAP.put(57,  Blocks.f_50090_.m_49966_());          // diamond_block
        LEGACY_MAP.put(58,  Blocks.f_50091_.m_49966_());          // crafting_table
        LEGACY_MAP.put(60,  Blocks.f_50093_.m_49966_());          // farmland
        LEGACY_MAP.put(61,  Blocks.f_50094_.m_49966_());          // furnace
        // Uses the same constant as ID 61, so the lit and unlit IDs place one identical state.
        LEGACY_MAP.put(62,  Blocks.f_50094_.m_49966_());          // lit_furnace
        LEGACY_MAP.put(64,  Blocks.f_50154_.m_49966_());          // oak_door
        LEGACY_MAP.put(65,  Blocks.f_50155_.m_49966_());          // ladder
        LEGACY_MAP.put(66,  Blocks.f_50156_.m_49966_());          // rail
        LEGACY_MAP.put(67,  Blocks.f_50157_.m_49966_());          // stone_stairs
        LEGACY_MAP.put(68,  Blocks.f_50158_.m_49966_());          // wall_sign
        LEGACY_MAP.put(69,  Blocks.f_50164_.m_49966_());          // lever
        LEGACY_MAP.put(70,  Blocks.f_50165_.m_49966_());          // stone_pressure_plate
        LEGACY_MAP.put(71,  Blocks.f_50166_.m_49966_());          // iron_door
        LEGACY_MAP.put(72,  Blocks.f_50167_.m_49966_());          // wooden_pressure_plate
        LEGACY_MAP.put(73,  Blocks.f_50173_.m_49966_());          // redstone_ore
        LEGACY_MAP.put(76,  Blocks.f_50174_.m_49966_());          // redstone_torch
        LEGACY_MAP.put(77,  Blocks.f_50124_.m_49966_());          // stone_button
        LEGACY_MAP.put(78,  Blocks.f_50125_.m_49966_());          // snow_layer
        LEGACY_MAP.put(79,  Blocks.f_50126_.m_49966_());          // ice
        LEGACY_MAP.put(80,  Blocks.f_50127_.m_49966_());          // snow_block
        LEGACY_MAP.put(81,  Blocks.f_50128_.m_49966_());          // cactus
        LEGACY_MAP.put(82,  Blocks.f_50129_.m_49966_());          // clay
        LEGACY_MAP.put(83,  Blocks.f_50130_.m_49966_());          // reeds
        LEGACY_MAP.put(85,  Blocks.f_50132_.m_49966_());          // fence
        LEGACY_MAP.put(86,  Blocks.f_50143_.m_49966_());          // pumpkin
        LEGACY_MAP.put(87,  Blocks.f_50134_.m_49966_());          // netherrack
        LEGACY_MAP.put(88,  Blocks.f_50135_.m_49966_());          // soul_sand
        LEGACY_MAP.put(89,  Blocks.f_50141_.m_49966_());          // glowstone
        LEGACY_MAP.put(91,  Blocks.f_50144_.m_49966_());          // lit_pumpkin
        LEGACY_MAP.put(92,  Blocks.f_50145_.m_49966_());          // cake
        // Keys 93 and 94 are absent just above, so those IDs fall back to the ID 1 state.
        LEGACY_MAP.put(95,  Blocks.f_50147_.m_49966_());          // stained_glass
        LEGACY_MAP.put(96,  Blocks.f_50216_.m_49966_());          // trapdoor
        LEGACY_MAP.put(97,  Blocks.f_50226_.m_49966_());          // monster_egg (stone)
        LEGACY_MAP.put(98,  Blocks.f_50222_.m_49966_());          // stonebrick
        LEGACY_MAP.put(99,  Blocks.f_50180_.m_49966_());          // brown_mushroom_block
        LEGACY_MAP.put(100, Blocks.f_50181_.m_49966_());          // red_mushroom_block
        LEGACY_MAP.put(101, Blocks.f_50183_.m_49966_());          // iron_bars
        LEGACY_MAP.put(102, Blocks.f_50185_.m_49966_());          // glass_pane
        LEGACY_MAP.put(103, Blocks.f_50186_.m_49966_());          // melon_block
        LEGACY_MAP.put(106, Blocks.f_50191_.m_49966_());          // vine
        LEGACY_MAP.put(107, Blocks.f_50192_.m_49966_());          // fence_gate
        LEGACY_MAP.put(108, Blocks.f_50193_.m_49966_());          // brick_stairs
        LEGACY_MAP.put(109, Blocks.f_50194_.m_49966_());          // stone_brick_stairs
        LEGACY_MAP.put(110, Blocks.f_50195_.m_49966_());          // mycelium
        LEGACY_MAP.put(111, Blocks.f_50196_.m_49966_());          // lily_pad
        LEGACY_MAP.put(112, Blocks.f_50197_.m_49966_());          // nether_brick
        LEGACY_MAP.put(113, Blocks.f_50198_.m_49966_());          // nether_brick_fence
        LEGACY_MAP.put(114, Blocks.f_50199_.m_49966_());          // nether_brick_stairs
        LEGACY_MAP.put(116, Blocks.f_50201_.m_49966_());          // enchanting_table
        LEGACY_MAP.put(117, Blocks.f_50255_.m_49966_());          // brewing_stand
        LEGACY_MAP.put(120, Blocks.f_50258_.m_49966_());          // end_portal_frame
        LEGACY_MAP.put(121, Blocks.f_50259_.m_49966_());          // end_stone
        LEGACY_MAP.put(123, Blocks.f_50261_.m_49966_());          // redstone_lamp
        LEGACY_MAP.put(125, Blocks.f_50398_.m_49966_());          // double wooden slab
        LEGACY_MAP.put(126, Blocks.f_50398_.m_49966_());          // wooden slab
        LEGACY_MAP.put(127, Blocks.f_50262_.m_49966_());          // cocoa
        LEGACY_MAP.put(128, Blocks.f_50263_.m_49966_());          // sandstone_stairs
        LEGACY_MAP.put(129, Blocks.f_50264_.m_49966_());          // emerald_ore
        LEGACY_MAP.put(130, Blocks.f_50265_.m_49966_());          // ender_chest
        LEGACY_MAP.put(132, Blocks.f_50267_.m_49966_());          // tripwire_hook
        LEGACY_MAP.put(133, Blocks.f_50268_.m_49966_());          // emerald_block
        LEGACY_MAP.put(134, Blocks.f_50269_.m_49966_());          // spruce_stairs
        LEGACY_MAP.put(135, Blocks.f_50270_.m_49966_());          // birch_stairs
        LEGACY_MAP.put(136, Blocks.f_50271_.m_49966_());          // jungle_stairs
        LEGACY_MAP.put(137, Blocks.f_50272_.m_49966_());          // command_block
        LEGACY_MAP.put(138, Blocks.f_50273_.m_49966_());          // beacon
        LEGACY_MAP.put(139, Blocks.f_50274_.m_49966_());          // cobblestone_wall
        LEGACY_MAP.put(141, Blocks.f_50249_.m_49966_());          // carrots
        LEGACY_MAP.put(142, Blocks.f_50250_.m_49966_());          // potatoes
        LEGACY_MAP.put(143, Blocks.f_50251_.m_49966_());          // wooden_button
        LEGACY_MAP.put(145, Blocks.f_50322_.m_49966_());          // anvil
        LEGACY_MAP.put(146, Blocks.f_50325_.m_49966_());          // trapped_chest
        LEGACY_MAP.put(147, Blocks.f_50326_.m_49966_());          // light_weighted_pressure_plate
        LEGACY_MAP.put(148, Blocks.f_50327_.m_49966_());          // heavy_weighted_pressure_plate
        LEGACY_MAP.put(151, Blocks.f_50329_.m_49966_());          // daylight_detector
        LEGACY_MAP.put(152, Blocks.f_50330_.m_49966_());          // redstone_block
        LEGACY_MAP.put(153, Blocks.f_50331_.m_49966_());          // quartz_ore
        LEGACY_MAP.put(154, Blocks.f_50332_.m_49966_());          // hopper
        LEGACY_MAP.put(155, Blocks.f_50333_.m_49966_());          // quartz_block
        LEGACY_MAP.put(156, Blocks.f_50284_.m_49966_());          // quartz_stairs
        LEGACY_MAP.put(157, Blocks.f_50285_.m_49966_());          // activator_rail
        LEGACY_MAP.put(158, Blocks.f_50286_.m_49966_());          // dropper
        LEGACY_MAP.put(159, Blocks.f_50287_.m_49966_());          // stained_hardened_clay
        LEGACY_MAP.put(160, Blocks.f_50303_.m_49966_());          // stained_glass_pane
        LEGACY_MAP.put(161, Blocks.f_50054_.m_49966_());          // leaves2
        LEGACY_MAP.put(162, Blocks.f_50003_.m_49966_());          // log2
        LEGACY_MAP.put(163, Blocks.f_50372_.m_49966_());          // acacia_stairs
        LEGACY_MAP.put(164, Blocks.f_50373_.m_49966_());          // dark_oak_stairs
        LEGACY_MAP.put(165, Blocks.f_50374_.m_49966_());          // slime_block
        LEGACY_MAP.put(167, Blocks.f_50376_.m_49966_());          // iron_trapdoor
        LEGACY_MAP.put(168, Blocks.f_50377_.m_49966_());          // prismarine
        LEGACY_MAP.put(169, Blocks.f_50386_.m_49966_());          // sea_lantern
        LEGACY_MAP.put(170, Blocks.f_50335_.m_49966_());          // hay_block
        LEGACY_MAP.put(171, Blocks.f_50336_.m_49966_());          // carpet
        LEGACY_MAP.put(172, Blocks.f_50352_.m_49966_());          // hardened_clay
        LEGACY_MAP.put(173, Blocks.f_50353_.m_49966_());          // coal_block
        LEGACY_MAP.put(174, Blocks.f_50354_.m_49966_());          // packed_ice
        LEGACY_MAP.put(175, Blocks.f_50355_.m_49966_());          // double_plant (grass)
        LEGACY_MAP.put(176, Blocks.f_50414_.m_49966_());          // banner
        LEGACY_MAP.put(177, Blocks.f_50430_.m_49966_());          // wall_banner
        // Reuses the constant from ID 151, so both daylight detector IDs give the same state.
        LEGACY_MAP.put(178, Blocks.f_50329_.m_49966_());          // inverted_daylight_detector
        LEGACY_MAP.put(179, Blocks.f_50394_.m_49966_());          // red_sandstone
        LEGACY_MAP.put(180, Blocks.f_50397_.m_49966_());          // red_sandstone_stairs
        LEGACY_MAP.put(181, Blocks.f_50467_.m_49966_());          // double red_sandstone slab
        LEGACY_MAP.put(182, Blocks.f_50467_.m_49966_());          // red_sandstone slab
        LEGACY_MAP.put(183, Blocks.f_50474_.m_49966_());          // spruce_fence_gate
        LEGACY_MAP.put(184, Blocks.f_50475_.m_49966_());          // birch_fence_gate
        LEGACY_MAP.put(185, Blocks.f_50476_.m_49966_());          // jungle_fence_gate
        LEGACY_MAP.put(186, Blocks.f_50478_.m_49966_());          // dark_oak_fence_gate
        LEGACY_MAP.put(187, Blocks.f_50477_.m_49966_());          // acacia_fence_gate
        LEGACY_MAP.put(188, Blocks.f_50479_.m_49966_());          // spruce_fence
        LEGACY_MAP.put(189, Blocks.f_50480_.m_49966_());          // birch_fence
        LEGACY_MAP.put(190, Blocks.f_50481_.m_49966_());          // jungle_fence
        LEGACY_MAP.put(191, Blocks.f_50483_.m_49966_());          // dark_oak_fence
        LEGACY_MAP.put(192, Blocks.f_50482_.m_49966_());          // acacia_fence
        LEGACY_MAP.put(193, Blocks.f_50484_.m_49966_());          // spruce_door
        LEGACY_MAP.put(194, Blocks.f_50485_.m_49966_());          // birch_door
        LEGACY_MAP.put(195, Blocks.f_50486_.m_49966_());          // jungle_door
        LEGACY_MAP.put(196, Blocks.f_50487_.m_49966_());          // acacia_door
        // Highest key in the table. IDs 198 to 255, and every number skipped below this one, take
        // the fallback in place.
        LEGACY_MAP.put(197, Blocks.f_50488_.m_49966_());          // dark_oak_door
    }

    /**
     * Runs synchronously on the caller's thread and reopens and reparses the schematic each time;
     * nothing is cached between calls. Each cell's world position is built from origin and that
     * cell's schematic x, y, z.
     */
    public static void place(ServerLevel level, BlockPos origin) {
        try {
            // The leading slash makes the path absolute on the classpath, so it resolves from the
            // resource root whatever this class's package is.
            InputStream is = BoarHatStructure.class.getResourceAsStream(
                    "/data/brisabex/schematics/boar_hat.schematic");
            // A missing resource is reported on standard error, and the method returns before
            // touching the level.
            if (is == null) {
                System.err.println("[BrisaBex] Schematic 'boar_hat.schematic' não encontrado!");
                return;
            }

            // Parses the whole stream into one compound tag. A malformed or unreadable file throws
            // here and ends up in the catch block with nothing placed.
            CompoundTag nbt = NbtIo.m_128939_(is);

            // These three dimensions bound the loops below. If any of them is zero or negative,
            // the loops run zero times and nothing is placed.
            int width   = nbt.m_128448_("Width");
            int height  = nbt.m_128448_("Height");
            int length  = nbt.m_128448_("Length");
            // Holds one byte per cell, indexed as computed in the loop. It needs at least
            // width*height*length entries, or the walk throws partway through.
            byte[] blocks = nbt.m_128463_("Blocks");
            nbt.m_128463_("Data");

            int placed = 0;
            // The loop order y, then z, then x matches the index layout, so idx grows by exactly
            // one per inner step and the array is read front to back.
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    for (int x = 0; x < width; x++) {
                        // Y-major layout: with width 5 and length 4, the cell x=2, y=1, z=3 sits
                        // at (1*4+3)*5+2 = 37.
                        int idx = (y * length + z) * width + x;
                        // Java bytes are signed, so the mask turns a stored -56 into 200. Without
                        // it, IDs above 127 would become negative keys and always miss the table.
                        int blockId = blocks[idx] & 0xFF;

                        // Air cells are skipped rather than written, so whatever already fills
                        // those positions in the level stays as it is.
                        if (blockId == 0) continue; // air

                        // Any ID with no table entry, such as 23 or 198, gets the same state the
                        // table stores for ID 1.
                        BlockState state = LEGACY_MAP.getOrDefault(
                                blockId, Blocks.f_50069_.m_49966_());

                        // The schematic's x, y, z act as offsets from origin, so each cell's world
                        // position does not depend on the loop order.
                        BlockPos pos = origin.m_7918_(x, y, z);
                        // Flag value 3 adds bit 1 to the client-update bit 2 that the tree piece
                        // passes on its own. Each cell is set right away, one at a time.
                        level.m_7731_(pos, state, 3);
                        placed++;
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, including an index past the end of the block array, stops the walk.
            // Cells already set stay in the level, since nothing is undone.
            System.err.println("[BrisaBex] Erro ao carregar schematic: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
