package com.brisabex.quest;

/**
 * Possíveis estados de uma quest para o jogador.
 */
public enum QuestStatus {
    /**
     * Saved by name() and read back with valueOf, so renaming a constant breaks loading of saved
     * quests.
     */
    LOCKED,     // Bloqueada
    AVAILABLE,  // Disponível para aceitar
    ACTIVE,     // Aceita e em progresso
    COMPLETED,  // Concluída com sucesso
    FAILED      // Falhou
}
