// Stand-in for Minecraft's PlayerAdvancements, written for this project.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<Identifier, Set<String>> awarded = new HashMap<>();

    /**
     * Records progress only; Minecraft also grants rewards on completion.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return advancement.criteria().contains(criterion) && awarded.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(AdvancementHolder advancement) {
        return awarded.getOrDefault(advancement.id(), Set.of()).containsAll(advancement.criteria());
    }
}
