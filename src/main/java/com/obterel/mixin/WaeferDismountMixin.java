/*
 * Cancels any entity's stopRiding call at its start when the entity is a player riding a live
 * waefer and waefer.consumeDismountApproval() returns false.
 */
package com.obterel.mixin;

import com.obterel.waefers.entity.WaeferEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public class WaeferDismountMixin {

    @Inject(method = "stopRiding", at = @At("HEAD"), cancellable = true)
    private void waefers$requireDoubleClickToDismount(CallbackInfo callback) {
        Entity entity = (Entity) (Object) this;
        // Short-circuiting places the approval call last, so it runs only for a player on a live
        // waefer, and a dead waefer lets its rider off without it.
        if (entity instanceof Player player
                && player.getVehicle() instanceof WaeferEntity waefer
                && waefer.isAlive()
                && !waefer.consumeDismountApproval()) {
            callback.cancel();
        }
    }
}
