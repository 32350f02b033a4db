// Stand-in for Minecraft's SpawnEggItem, written for this project: spawns its type on the block.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Always spawns one block above the clicked position; Minecraft picks the spot from the
        // clicked face and the clicked block's shape.
        if (context.level() instanceof ServerLevel level
                && properties.spawnEgg.spawn(level, context.clickedPos().above(), EntitySpawnReason.SPAWN_ITEM_USE) != null) {
            context.player().getItemInHand(context.hand()).consume(1, context.player());
        }
        return InteractionResult.SUCCESS;
    }
}
