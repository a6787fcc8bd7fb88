package com.brisabex.quest;

/**
 * Tipos possíveis de objetivos em uma quest.
 */
public enum QuestObjectiveType {
    /**
     * Constant names are saved as text and read back with valueOf, so renaming one breaks loading
     * of saved objectives.
     */
    KILL_ENTITY,        // Matar X entidades do tipo Y
    REACH_LEVEL,        // Atingir nível X
    TALK_TO_NPC,        // Falar com NPC X
    COLLECT_ITEM,       // Coletar X itens Y
    USE_ABILITY,        // Usar habilidade X
    TRANSFORM,          // Transformar na forma X
    REACH_POWER_LEVEL   // Atingir rank X na escala de poder
}
