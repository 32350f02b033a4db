/*
 * Builds the mod's items and registers them as static fields are initialized, then lists them in
 * vanilla creative tabs. Each field goes through register, which creates a namespaced key, puts it
 * on the properties, builds the item and adds it to the item registry. Calling registerItems first
 * initializes this class, so the items are registered before any tab listener can refer to them.
 * getReinsTier and getReinsItem convert between the three rein items and WaeferReinsTier in both
 * directions, with NONE standing for "no reins".
 */
package com.obterel.waefers.item;

import com.obterel.Waefers;
import com.obterel.waefers.entity.WaefersEntityTypes;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;

public class WaefersItems {
    /**
     * On eating, applies Slow Falling for 100 ticks (five seconds at 20 ticks per second) at
     * amplifier 0, with a chance of 1.0, so the effect is always applied.
     */
    private static final Consumable GUST_BERRY_CONSUMABLE = Consumable.builder()
            .onConsume(new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100, 0), 1.0F))
            .build();
    /**
     * alwaysEdible lets the berry be eaten even at full hunger, so the slow-falling effect can be
     * triggered at any time.
     */
    private static final FoodProperties GUST_BERRY_FOOD = new FoodProperties.Builder()
            .nutrition(5)
            .saturationModifier(0.3F)
            .alwaysEdible()
            .build();

    public static final Item GUST_BERRY = register(
            "gust_berry",
            Item::new,
            new Item.Properties().food(GUST_BERRY_FOOD, GUST_BERRY_CONSUMABLE)
    );

    public static final Item HARNESS = register("waefer_harness",
            Item::new, 
            new Item.Properties().stacksTo(1)
    );

    /**
     * Each rein item matches exactly one tier in getReinsTier and getReinsItem, so adding a tier
     * means updating both methods and the enum.
     */
    public static final Item LEATHER_REINS = register("leather_reins", Item::new, new Item.Properties().stacksTo(1));
    public static final Item IRON_REINS = register("iron_reins", Item::new, new Item.Properties().stacksTo(1));
    public static final Item DIAMOND_REINS = register("diamond_reins", Item::new, new Item.Properties().stacksTo(1));

    public static final Item WAEFER_FIELD_GUIDE = register("waefer_field_guide",
            Item::new,
            new Item.Properties().stacksTo(1)
    );

    /**
     * Reading WaefersEntityTypes.WAEFER here makes that class initialize during this one's static
     * setup, so the entity type must be ready by then.
     */
    public static final Item WAEFER_SPAWN_EGG = register("waefer_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(WaefersEntityTypes.WAEFER)
    );

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        final ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Waefers.id(name)
        );
        // The key is put on the properties before the factory builds the item, and the same key is
        // then used for registration, so the item's id and its registry entry always match.
        final Item item = factory.apply(properties.setId(key));

        return Registry.register(
                BuiltInRegistries.ITEM,
                key,
                item
        );
    }

    /**
     * Each listener adds entries to a vanilla tab found by its default-namespace id, in the order
     * they are accepted; in tools_and_utilities, for example, the field guide comes before the
     * harness and the reins.
     */
    public static void registerItems() {
        var spawnEggsTabKey = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("spawn_eggs"));

        CreativeModeTabEvents.modifyOutputEvent(spawnEggsTabKey)
                .register((FabricCreativeModeTabOutput output) ->
                        output.accept(WAEFER_SPAWN_EGG)
                );

        var toolsTab = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("tools_and_utilities"));

        CreativeModeTabEvents
                .modifyOutputEvent(toolsTab)
                .register((FabricCreativeModeTabOutput output) -> {
                    output.accept(WAEFER_FIELD_GUIDE);
                    output.accept(HARNESS);
                    output.accept(LEATHER_REINS);
                    output.accept(IRON_REINS);
                    output.accept(DIAMOND_REINS);
                });

        var foodTab = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("food_and_drinks"));

        CreativeModeTabEvents
                .modifyOutputEvent(foodTab)
                .register((FabricCreativeModeTabOutput output) ->
                        output.accept(GUST_BERRY)
                );
    }

    /**
     * Tests the stack against each rein item in turn; any other stack, including an empty one,
     * gives NONE.
     */
    public static WaeferReinsTier getReinsTier(ItemStack stack) {
        if (stack.is(LEATHER_REINS)) {
            return WaeferReinsTier.LEATHER;
        }
        if (stack.is(IRON_REINS)) {
            return WaeferReinsTier.IRON;
        }
        if (stack.is(DIAMOND_REINS)) {
            return WaeferReinsTier.DIAMOND;
        }
        return WaeferReinsTier.NONE;
    }

    /**
     * Reverses getReinsTier for the three real tiers. NONE has no item and throws, so callers must
     * check for NONE before calling.
     */
    public static Item getReinsItem(WaeferReinsTier tier) {
        return switch (tier) {
            case LEATHER -> LEATHER_REINS;
            case IRON -> IRON_REINS;
            case DIAMOND -> DIAMOND_REINS;
            case NONE -> throw new IllegalArgumentException("A Waefer has no reins equipped");
        };
    }
}
