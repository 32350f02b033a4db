// Stand-in for Minecraft's Items, written for this project.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item WHEAT = register("wheat");
    public static final Item GOLDEN_DANDELION = register("golden_dandelion");
    public static final Dyed WOOL = new Dyed(register("white_wool"));

    private static Item register(String name) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
    }

    public record Dyed(Item white) {}
}
