// Stand-in for Minecraft 1.20.1's GoalSelector: each tick stops goals that can't continue, starts usable ones whose flags are free
// (or held by a less important interruptable goal), and ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) i++;
        entries.add(i, new Entry(priority, goal));
    }

    public void m_25373_() {
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running && !e.goal.m_8045_()) stop(e);
        }
        for (Entry e : new ArrayList<>(entries)) {
            // There are no disabled flags here: Minecraft's selector skips goals that use a
            // disabled flag and stops running goals that do.
            if (e.running || !canReplaceLocks(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.m_7684_()) {
                Entry holder = locks.get(f);
                if (holder != null && holder.running) stop(holder);
                locks.put(f, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private boolean canReplaceLocks(Entry e) {
        for (Goal.Flag f : e.goal.m_7684_()) {
            Entry holder = locks.get(f);
            if (holder != null && holder.running && (holder.priority <= e.priority || !holder.goal.m_6767_())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
        for (Goal.Flag f : e.goal.m_7684_()) {
            if (locks.get(f) == e) locks.remove(f);
        }
    }

    /** Plumbing: the goals running now. */
    public List<Goal> runningGoals() {
        List<Goal> out = new ArrayList<>();
        for (Entry e : entries) if (e.running) out.add(e.goal);
        return out;
    }
}
