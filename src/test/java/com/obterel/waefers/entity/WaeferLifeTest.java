/*
 * Exercises server-side waefer behaviour, each test in a fresh TestWorld: spawning and rolled
 * stats, variant and natural-spawn odds, saving and loading, reactions to damage, death drops and
 * the advancement, breeding, following, temptation, resting, escaping water and ambient sounds.
 * Statistical tests sample hundreds or thousands of rolls and assert wide bands around the
 * expected count. Behaviour tests set up state, tick the level for a fixed number of ticks, then
 * check positions or the sounds the level recorded. RANGES holds each size's speed and health
 * bounds and is shared by the spawn and breeding checks.
 */
package com.obterel.waefers.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obterel.TestWorld;
import com.obterel.Waefers;
import com.obterel.waefers.item.WaeferReinsTier;
import com.obterel.waefers.item.WaefersItems;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

class WaeferLifeTest {
    /** Each size's speed and health ranges, from WaeferSize. */
    private static final Map<WaeferSize, float[]> RANGES = Map.of(
            WaeferSize.SMALL, new float[] {7.4F, 9.8F, 15.0F, 20.0F},
            WaeferSize.MEDIUM, new float[] {8.2F, 12.2F, 20.0F, 25.0F},
            WaeferSize.LARGE, new float[] {9.0F, 14.53F, 25.0F, 30.0F});
    private final TestWorld world = new TestWorld();

    /**
     * Returns every waefer currently in the level, in the level's order.
     */
    private List<WaeferEntity> waefers() {
        return world.level.getEntities().stream().filter(WaeferEntity.class::isInstance).map(WaeferEntity.class::cast).toList();
    }

    @Test
    void spawnEggRollsAWaeferThatSettlesIntoItsHoverBand() {
        ServerPlayer player = world.holding(world.player(0.5, 0.5), WaefersItems.WAEFER_SPAWN_EGG);
        // Using the egg on the block at y 63 places the waefer on its top face at y 64 and uses up
        // the single egg.
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(5, 63, 5)));
        WaeferEntity waefer = waefers().get(0);
        WaeferSize size = waefer.getSizeVariant();
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(64.0, waefer.getY());
        float[] range = RANGES.get(size);
        assertTrue(waefer.getSpeedBps() >= range[0] && waefer.getSpeedBps() <= range[1] && waefer.getMaxHealth() >= range[2] && waefer.getMaxHealth() <= range[3]);
        // Both speed attributes hold the per-tick value: speed in blocks per second divided by 20,
        // so 10 blocks per second gives 0.5.
        assertEquals(waefer.getSpeedBps() / 20.0, waefer.getAttributeValue(Attributes.FLYING_SPEED), 1.0E-6);
        assertEquals(waefer.getSpeedBps() / 20.0, waefer.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-6);
        // The scale is the size's width divided by 11/16 of a block, so a width of 11/16 gives a
        // scale of 1.0.
        assertEquals(size.width() / (11.0F / 16.0F), waefer.getScale(), 1.0E-6);
        assertEquals(waefer.getMaxHealth(), waefer.getHealth());
        assertTrue(waefer.isNoGravity());
        // After 300 ticks its height above the y 64 ground must lie within its size's hover band.
        world.tick(300);
        double height = waefer.getY() - 64.0;
        assertTrue(height >= size.minHoverHeight() && height <= size.maxHoverHeight(), "height " + height);
    }

    @Test
    void variantsAreRolledWithOneAlbinoInAHundred() {
        int albino = 0;
        Set<WaeferVariant> seen = new HashSet<>();
        // At one in a hundred, 2000 rolls should give about 20 albinos, and the band allows 4 to
        // 49; every variant must also appear at least once.
        for (int i = 0; i < 2000; i++) {
            WaeferVariant variant = WaefersEntityTypes.WAEFER.create(world.level, EntitySpawnReason.COMMAND).getVariant();
            seen.add(variant);
            albino += variant == WaeferVariant.ALBINO ? 1 : 0;
        }
        assertEquals(Set.of(WaeferVariant.values()), seen);
        assertTrue(albino > 3 && albino < 50, "albino " + albino);
    }

    @Test
    void naturalSpawnsPassInAboutOneRegionInEight() {
        WaeferEntity waefer = world.waefer(0.5, 64.0, 0.5);
        int passed = 0;
        // The 400 regions form a 20 × 20 grid of 64-block cells. Region 21, for example, is probed
        // at (74, 74) and then at (127, 64), two points in the same cell, and both probes must
        // give the same answer. One in eight of 400 is 50, and the band allows 26 to 74. Spawns
        // from the egg always pass.
        for (int region = 0; region < 400; region++) {
            waefer.setPos(region % 20 * 64 + 10, 64.0, region / 20 * 64 + 10);
            boolean natural = waefer.checkSpawnRules(world.level, EntitySpawnReason.NATURAL);
            waefer.setPos(region % 20 * 64 + 63, 64.0, region / 20 * 64);
            assertEquals(natural, waefer.checkSpawnRules(world.level, EntitySpawnReason.NATURAL));
            assertTrue(waefer.checkSpawnRules(world.level, EntitySpawnReason.SPAWN_ITEM_USE));
            passed += natural ? 1 : 0;
        }
        assertTrue(passed > 25 && passed < 75, "passed " + passed);
    }

    @Test
    void saveDataRoundTripKeepsTheWaefer() {
        ServerPlayer owner = world.player(0.5, 0.5);
        WaeferEntity waefer = world.mount(owner);
        waefer.setReinsTier(WaeferReinsTier.IRON);
        waefer.setOwnerRoamCenter(new BlockPos(3, 70, -4));
        waefer.setHealth(waefer.getMaxHealth() - 3.0F);
        ValueOutput saved = new ValueOutput();
        waefer.saveWithoutId(saved);
        WaeferEntity loaded = WaefersEntityTypes.WAEFER.create(world.level, EntitySpawnReason.LOAD);
        // The saved values are loaded into a fresh LOAD-reason entity before it is added to the
        // level.
        loaded.load(new ValueInput(saved.values()));
        world.level.addFreshEntity(loaded);
        // Size, reins, harness, rolled stats, current health, variant and roam centre must all
        // come back unchanged; ownership is checked on its own afterwards.
        assertEquals(List.of(waefer.getSizeVariant(), WaeferReinsTier.IRON, true, waefer.getSpeedBps(), waefer.getMaxHealth(), waefer.getHealth(), waefer.getVariant(), new BlockPos(3, 70, -4)),
                List.of(loaded.getSizeVariant(), loaded.getReinsTier(), loaded.hasHarness(), loaded.getSpeedBps(), loaded.getMaxHealth(), loaded.getHealth(), loaded.getVariant(), loaded.getOwnerRoamCenter()));
        assertTrue(loaded.isOwnedBy(owner));
    }

    @Test
    void missingSaveKeysFallBackAndHealthIsCappedToTheSavedMaximum() {
        WaeferEntity bare = world.waefer(0.5, 64.0, 0.5);
        // An empty save falls back to MEDIUM, no reins, no harness, CLASSIC and no roam centre,
        // with speed and health rolled within MEDIUM's range.
        bare.load(new ValueInput(Map.of()));
        assertEquals(List.of(WaeferSize.MEDIUM, WaeferReinsTier.NONE, false, WaeferVariant.CLASSIC), List.of(bare.getSizeVariant(), bare.getReinsTier(), bare.hasHarness(), bare.getVariant()));
        assertNull(bare.getOwnerRoamCenter());
        assertTrue(bare.getSpeedBps() >= 8.2F && bare.getSpeedBps() <= 12.2F && bare.getMaxHealth() >= 20.0F && bare.getMaxHealth() <= 25.0F);

        // A saved Health of 24 above a saved maximum of 15 is clamped to 15, and size 7 leaves the
        // size at MEDIUM.
        bare.load(new ValueInput(Map.of("Health", 24.0F, "max_health", 15.0F, "size", 7)));
        assertEquals(List.of(15.0F, 15.0F, WaeferSize.MEDIUM), List.of(bare.getMaxHealth(), bare.getHealth(), bare.getSizeVariant()));
    }

    @Test
    void hitsLiftAndScareAWaeferButFallsAndOtherWaefersDoNot() {
        ServerPlayer player = world.player(0.5, 0.5);
        WaeferEntity waefer = world.waefer(2.5, 70.0, 0.5);
        WaeferEntity other = world.waefer(6.5, 70.0, 0.5);
        float health = waefer.getHealth();
        // Fall damage and hits from another waefer are refused: hurtServer returns false and
        // health does not change.
        assertFalse(waefer.hurtServer(world.level, world.level.damageSources().fall(), 5.0F));
        assertFalse(waefer.hurtServer(world.level, world.level.damageSources().mobAttack(other), 5.0F));
        assertEquals(health, waefer.getHealth());

        waefer.setResting(true);
        // A player's hit wakes a resting waefer, plays the hurt sound and drives it more than 4
        // blocks east of its start, past x 6.5, within 20 ticks.
        player.attack(waefer);
        assertFalse(waefer.isResting());
        assertTrue(world.level.playedSounds.contains(WaefersSounds.HURT));
        double farthest = 0.0;
        for (int i = 0; i < 20; i++) {
            world.tick(1);
            farthest = Math.max(farthest, waefer.getX());
        }
        assertTrue(farthest > 6.5);
    }

    @Test
    void deathDropsWoolAndEquipmentAndAwardsTheKiller() {
        ServerPlayer player = world.player(0.5, 0.5);
        WaeferEntity waefer = world.mount(player);
        waefer.setReinsTier(WaeferReinsTier.DIAMOND);
        // 1000 damage kills it outright, whatever health it rolled.
        waefer.hurtServer(world.level, world.level.damageSources().playerAttack(player), 1000.0F);
        assertTrue(world.level.playedSounds.contains(WaefersSounds.DEATH));
        // Drops are checked in spawn order: 2 or 3 white wool, then the harness, then the diamond
        // reins.
        List<ItemEntity> drops = world.level.getEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        assertTrue(drops.get(0).getItem().is(Items.WOOL.white()) && drops.get(0).getItem().getCount() >= 2 && drops.get(0).getItem().getCount() <= 3);
        assertTrue(drops.get(1).getItem().is(WaefersItems.HARNESS) && drops.get(2).getItem().is(WaefersItems.DIAMOND_REINS));
        // A kill by a player grants that player the cuteness_aggression advancement.
        assertTrue(player.getAdvancements().isDone(world.server.getAdvancements().get(Waefers.id("cuteness_aggression"))));
        // One more tick removes the dead waefer from the level.
        world.tick(1);
        assertFalse(world.level.getEntities().contains(waefer));
    }

    @Test
    void twoTamedAdultsInLoveBreedABabyBetweenThem() {
        ServerPlayer owner = world.holding(world.player(0.5, 0.5), WaefersItems.GUST_BERRY);
        // Growing the stack to two berries gives one for each parent.
        owner.getMainHandItem().grow(1);
        WaeferEntity first = world.mount(owner);
        WaeferEntity second = world.mount(owner);
        owner.interactOn(first, InteractionHand.MAIN_HAND);
        owner.interactOn(second, InteractionHand.MAIN_HAND);
        assertTrue(first.isInLove() && second.isInLove());
        world.tick(100);
        WaeferEntity baby = waefers().stream().filter(WaeferEntity::isBaby).findFirst().orElseThrow();
        // The baby's size ordinal must lie between the two parents' size ordinals.
        int low = Math.min(first.getSizeVariant().ordinal(), second.getSizeVariant().ordinal());
        int high = Math.max(first.getSizeVariant().ordinal(), second.getSizeVariant().ordinal());
        assertTrue(baby.getSizeVariant().ordinal() >= low && baby.getSizeVariant().ordinal() <= high);
        float parents = first.getSpeedBps() + second.getSpeedBps();
        float[] range = RANGES.get(baby.getSizeVariant());
        // The baby's speed must lie between (parents' speeds + range minimum) / 3 and (parents'
        // speeds + range maximum) / 3, with 1e-4 slack. Parents at 10 and 11 with a MEDIUM baby
        // give about 9.73 to 11.07.
        assertTrue(baby.getSpeedBps() >= (parents + range[0]) / 3.0F - 1.0E-4F && baby.getSpeedBps() <= (parents + range[1]) / 3.0F + 1.0E-4F);
        assertEquals(baby.getMaxHealth(), baby.getHealth());
        // Both parents carry a positive age afterwards, which is the breeding cooldown.
        assertTrue(first.getAge() > 0 && second.getAge() > 0);
    }

    @Test
    void tamedWaeferFollowsItsOwnerAndRoamsAroundACentreWhenTheOwnerIsFar() {
        ServerPlayer owner = world.player(0.5, 0.5);
        // The follower starts 20 blocks from its owner and must come within 8 blocks in 100 ticks.
        WaeferEntity follower = world.waefer(20.5, 70.0, 0.5);
        follower.tame(owner);
        world.tick(100);
        assertTrue(follower.distanceToSqr(owner) < 8.0 * 8.0, "follower at " + follower.getX());

        // Once the owner is moved 200 blocks away, the follower sets a roam centre and stays
        // within 64 blocks of it horizontally.
        owner.setPos(200.5, 64.0, 0.5);
        world.tick(300);
        BlockPos centre = follower.getOwnerRoamCenter();
        assertNotNull(centre);
        double dx = follower.getX() - centre.getX();
        double dz = follower.getZ() - centre.getZ();
        assertTrue(dx * dx + dz * dz < 64.0 * 64.0);
    }

    @Test
    void temptedWaeferComesToTheBerryAndABabyFollowsItsParent() {
        ServerPlayer player = world.holding(world.player(0.5, 0.5), WaefersItems.GUST_BERRY);
        WaeferEntity wild = world.waefer(8.5, 66.0, 0.5);
        // The rider mounts a parent one block east of itself, and the baby starts about 7 blocks
        // away along z; within 60 ticks the baby must be within 4 blocks of the parent
        // horizontally, and the wild waefer within 4 blocks of the berry holder.
        ServerPlayer rider = world.player(-0.5, 30.5);
        WaeferEntity parent = world.mount(rider);
        rider.startRiding(parent);
        WaeferEntity baby = world.waefer(0.5, 66.0, 37.5);
        baby.setBaby(true);
        world.tick(60);
        assertTrue(wild.distanceToSqr(player) < 4.0 * 4.0, "wild at " + wild.getX());
        assertTrue(Math.hypot(baby.getX() - parent.getX(), baby.getZ() - parent.getZ()) < 4.0);
    }

    @Test
    void restingWaeferSettlesOnSolidGroundAndWakes() {
        // The rest goal is started and stopped directly instead of being run by the AI. After 200
        // ticks the waefer must settle near y 64.05, within 0.2, with no fall sound played.
        world.level.setBlock(new BlockPos(0, 64, 0), Blocks.SNOW);
        WaeferEntity waefer = world.waefer(0.5, 70.0, 0.5);
        WaeferRestGoal rest = new WaeferRestGoal(waefer);
        rest.start();
        assertTrue(waefer.isResting());
        world.tick(200);
        assertEquals(64.05, waefer.getY(), 0.2);
        assertFalse(world.level.playedSounds.contains(SoundEvents.GENERIC_BIG_FALL) || world.level.playedSounds.contains(SoundEvents.GENERIC_SMALL_FALL));
        rest.stop();
        assertFalse(waefer.isResting());
        assertEquals("wake", waefer.getAnimatableInstanceCache().getManager().getAnimationControllers().get("wake")
                .getTriggeredAnimation().getStages().get(0).animationName());
    }

    @Test
    void waeferInWaterIsLiftedOutAndSeeksDryGround() {
        // A 5 × 5 pool of water from y 60 to 64 sits around the spawn column.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 60; y <= 64; y++) {
                    world.level.setBlock(new BlockPos(x, y, z), Blocks.WATER);
                }
            }
        }
        WaeferEntity waefer = world.waefer(0.5, 61.0, 0.5);
        world.tick(1);
        // After one tick the bottom of its bounding box is already at y 64 or above.
        assertTrue(waefer.getBoundingBox().minY >= 64.0 - 1.0E-6);
        boolean leftThePool = false;
        // The loop stops as soon as the waefer is more than 3 blocks from its start on either
        // axis, beyond the pool's edge at ±2, and it may run for at most 100 ticks.
        for (int i = 0; i < 100 && !leftThePool; i++) {
            world.tick(1);
            leftThePool = Math.abs(waefer.getX() - 0.5) > 3.0 || Math.abs(waefer.getZ() - 0.5) > 3.0;
        }
        assertTrue(leftThePool);
    }

    @Test
    void ambientSoundsFollowAgeAndRest() {
        WaeferEntity adult = world.waefer(0.5, 70.0, 0.5);
        world.tick(600);
        assertTrue(world.level.playedSounds.stream().anyMatch(List.of(WaefersSounds.IDLE_1, WaefersSounds.IDLE_2, WaefersSounds.IDLE_3, WaefersSounds.IDLE_4)::contains));
        // An adult plays only adult idle sounds, never baby ones.
        assertFalse(world.level.playedSounds.contains(WaefersSounds.BABY_IDLE_1) || world.level.playedSounds.contains(WaefersSounds.BABY_IDLE_2));
        adult.setResting(true);
        world.level.playedSounds.clear();
        world.tick(600);
        // While resting, the adult purrs within 600 ticks.
        assertTrue(world.level.playedSounds.contains(WaefersSounds.REST_PURR));
        // While it rests, even a fall sound requested directly is not recorded.
        adult.playSound(SoundEvents.GENERIC_SMALL_FALL, 1.0F, 1.0F);
        assertFalse(world.level.playedSounds.contains(SoundEvents.GENERIC_SMALL_FALL));
        adult.setBaby(true);
        world.level.playedSounds.clear();
        // Still resting, a baby plays nothing over 600 ticks except BABY_IDLE_2.
        world.tick(600);
        assertEquals(Set.of(WaefersSounds.BABY_IDLE_2), Set.copyOf(world.level.playedSounds));
    }
}
