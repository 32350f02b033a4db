// Stand-in for Minecraft's TamableAnimal, written for this project.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class TamableAnimal extends Animal {
    private UUID owner;
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    /**
     * Tameness here is just having an owner; the game keeps a separate tame flag in synced data.
     */
    public boolean isTame() { return owner != null; }
    public void tame(Player player) { owner = player.getUUID(); }
    public LivingEntity getOwner() { return owner != null && level().getEntity(owner) instanceof LivingEntity living ? living : null; }
    public boolean isOwnedBy(LivingEntity entity) { return entity == getOwner(); }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (owner != null) {
            output.putString("Owner", owner.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        String saved = input.getStringOr("Owner", null);
        owner = saved == null ? null : UUID.fromString(saved);
    }
}
