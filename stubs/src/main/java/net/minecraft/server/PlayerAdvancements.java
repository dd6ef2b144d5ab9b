// Plain stand-in of Minecraft 1.20.1 for running the mod without the game.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
    private int completions;

    public PlayerAdvancements(ServerAdvancementManager manager) {
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
    }

    /** True when the criterion was newly granted; completing the advancement is counted. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress entry = m_135996_(advancement);
        boolean wasDone = entry.m_8193_();
        boolean granted = entry.m_8196_(criterion);
        if (!wasDone && entry.m_8193_()) {
            completions++;
        }
        return granted;
    }

    /** Host part: how many times an advancement was completed. */
    public int getCompletions() {
        return completions;
    }
}
