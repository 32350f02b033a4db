// Stand-in for Minecraft's Item, written for this project: its properties and eating it.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    protected final Properties properties;

    public Item(Properties properties) {
        if (properties.id == null) {
            throw new IllegalStateException("Item id not set");
        }
        this.properties = properties;
    }

    public int getMaxStackSize() { return properties.maxStackSize; }
    public FoodProperties getFood() { return properties.food; }

    /**
     * Eats at once on the server in this stub, while Minecraft only starts using the item here and
     * applies nutrition and consume effects when the eating time runs out.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        FoodProperties food = properties.food;
        if (food == null || !player.canEat(food.canAlwaysEat())) {
            return InteractionResult.PASS;
        }
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            player.getFoodData().eat(food.nutrition(), food.saturation());
            properties.consumable.onConsumeEffects().forEach(effect -> effect.apply(level, stack, player));
            stack.consume(1, player);
        }
        return InteractionResult.CONSUME;
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public static class Properties {
        ResourceKey<Item> id;
        int maxStackSize = 64;
        FoodProperties food;
        Consumable consumable;
        EntityType<?> spawnEgg;

        public Properties food(FoodProperties food, Consumable consumable) {
            this.food = food;
            this.consumable = consumable;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEgg = type;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
