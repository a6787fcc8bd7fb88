package com.brisabex.quest;

import java.util.List;

/**
 * Registro das quests da história principal (trilha central do jogo).
 *
 * A partir desta classe o sistema sabe:
 * - Qual é a ordem dos Capítulos da story
 * - Qual capítulo vem depois de um outro
 * - Se um id de quest pertence a story ou quest lateral
 */
public class StoryQuestRegistry {

    /**
     * Ordem dos capítulos da história principal.
     */
    public static final List<String> STORY_CHAPTER_IDS = List.of(
            "main_01_awakening",   // Capítulo 1
            "main_02_power",       // Capítulo 2
            "main_03_liones"       // Capítulo 3
    );

    /**
     * Retorna o id do próximo capítulo após o recebido como parâmetro.
     * Retorna null se solicitado o último capítulo ou se o id não for capítulo.
     */
    public static String getNextChapterId(String currentQuestId) {
        // Returns -1 for an id that is not a chapter, which falls through to null.
        int idx = STORY_CHAPTER_IDS.indexOf(currentQuestId);
        // The upper bound excludes the last chapter. With 3 chapters, index 2 returns null.
        if (idx >= 0 && idx < STORY_CHAPTER_IDS.size() - 1) {
            return STORY_CHAPTER_IDS.get(idx + 1);
        }
        return null;
    }

    /**
     * Retorna o id do primeiro capítulo da história.
     */
    public static String getFirstChapterId() {
        // Returns null only if the chapter list is ever left empty.
        return STORY_CHAPTER_IDS.isEmpty() ? null : STORY_CHAPTER_IDS.get(0);
    }

    /**
     * Retorna true se o questId é um capítulo da story principal.
     */
    public static boolean isStoryQuest(String questId) {
        return STORY_CHAPTER_IDS.contains(questId);
    }

    /**
     * Retorna o número do capítulo (1-based) ou -1 se não é capítulo.
     */
    public static int getChapterNumber(String questId) {
        int idx = STORY_CHAPTER_IDS.indexOf(questId);
        // Converts to 1-based numbering, so main_02_power gives 2.
        return idx >= 0 ? idx + 1 : -1;
    }

    /**
     * Total de capítulos na story.
     */
    public static int getTotalChapters() {
        return STORY_CHAPTER_IDS.size();
    }
}
