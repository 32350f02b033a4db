/*
 * Rewrites the result of Entity.getPose to SITTING for players whose vehicle is a waefer, and
 * leaves every other entity's pose as computed.
 */
package com.obterel.mixin;

import com.obterel.waefers.entity.WaeferEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class WaeferRidingPoseMixin {

    /** Players riding a waefer always report the sitting pose. */
    @Inject(method = "getPose", at = @At("RETURN"), cancellable = true)
    private void waefers$useSittingPoseOnWaefer(CallbackInfoReturnable<Pose> callback) {
        Entity entity = (Entity) (Object) this;
        if (entity instanceof Player player && player.getVehicle() instanceof WaeferEntity) {
            // Injecting at RETURN lets the normal pose computation finish first, and only its
            // result is swapped, whatever pose it chose.
            callback.setReturnValue(Pose.SITTING);
        }
    }
}
