/*
 * Hooks two Player methods at their start, and both read only the player's current vehicle and
 * keep no state. Fall damage is skipped while that vehicle is any waefer. A melee attack is
 * dropped when its target is the very waefer the player rides.
 */
package com.obterel.mixin;

import com.obterel.waefers.entity.WaeferEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class WaeferRiderProtectionMixin {

    /** No fall damage while riding a waefer. */
    @Inject(method = "causeFallDamage", at = @At("HEAD"), cancellable = true)
    private void waefers$preventRiderFallDamage(
            double fallDistance, float damageMultiplier, DamageSource damageSource,
            CallbackInfoReturnable<Boolean> callback) {

        Player player = (Player) (Object) this;
        if (player.getVehicle() instanceof WaeferEntity) {
            // Setting a return value on the cancellable callback ends the method here, so the
            // original fall-damage body never runs.
            callback.setReturnValue(false);
        }
    }

    /**
     * Riders cannot attack the waefer they are riding.
     */
    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void waefers$preventRiderHarmingWaefer(Entity target, CallbackInfo callback) {
        Player player = (Player) (Object) this;
        // An identity check, not just a type check: attacking some other waefer, one the player is
        // not riding, still goes through.
        if (target instanceof WaeferEntity && player.getVehicle() == target) {
            callback.cancel();
        }
    }
}
