// Stand-in for Minecraft's AgeableMob, written for this project: age counting toward adulthood.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AgeableMob extends Mob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);
    public int getAge() { return age; }

    public void setAge(int age) {
        int oldAge = this.age;
        this.age = age;
        // No synced baby flag here; Minecraft also writes it to entity data when the boundary is
        // crossed.
        if (oldAge < 0 != age < 0) {
            ageBoundaryReached();
        }
    }

    @Override public boolean isBaby() { return age < 0; }
    public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }
    protected void ageBoundaryReached() {}

    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && age != 0) {
            setAge(age < 0 ? age + 1 : age - 1);
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setAge(input.getIntOr("Age", 0));
    }
}
