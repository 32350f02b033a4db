/*
 * Exercises the waefer mount through player interactions in a TestWorld: taming and feeding,
 * fitting and removing harness and reins, mounting and flying, sprint rams, id fallbacks, ride
 * speed factors and the gust berry as player food. Most steps go through the use helper, which
 * puts an item in the main hand and then has the player interact with the waefer, so each
 * assertion follows the mod's own interaction handling. Movement tests advance time with
 * world.tick and read positions and velocities only after the controls have had time to settle.
 */
package com.obterel.waefers.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obterel.TestWorld;
import com.obterel.Waefers;
import com.obterel.waefers.item.WaeferReinsTier;
import com.obterel.waefers.item.WaefersItems;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;
import org.junit.jupiter.api.Test;

class WaeferRidingTest {
    /**
     * JUnit 5 makes a new test instance for each test method by default, so every test starts from
     * its own fresh world.
     */
    private final TestWorld world = new TestWorld();

    /**
     * Tests pass null as the item wherever they expect the interaction to mount the waefer or take
     * gear off.
     */
    private InteractionResult use(ServerPlayer player, Item item, WaeferEntity waefer) {
        world.holding(player, item);
        return player.interactOn(waefer, InteractionHand.MAIN_HAND);
    }

    @Test
    void berriesTameOneTimeInThreeAndFoodHeals() {
        ServerPlayer player = world.player(0.5, 0.5);
        int tamed = 0;
        // At one in three, 300 tries give 100 expected tames with a standard deviation of about
        // 8.2, so the 71 to 129 window sits about 3.5 deviations from the mean each side and
        // rarely fails by chance.
        for (int i = 0; i < 300; i++) {
            // A new wild waefer on each try keeps every attempt independent.
            WaeferEntity wild = WaefersEntityTypes.WAEFER.create(world.level, EntitySpawnReason.COMMAND);
            assertEquals(InteractionResult.SUCCESS, use(player, WaefersItems.GUST_BERRY, wild));
            // The berry is used up whether or not the taming roll succeeds.
            assertTrue(player.getMainHandItem().isEmpty());
            tamed += wild.isOwnedBy(player) ? 1 : 0;
        }
        assertTrue(tamed > 70 && tamed < 130, "tamed " + tamed);

        WaeferEntity waefer = world.waefer(2.5, 64.0, 0.5);
        waefer.setHealth(10.0F);
        // Wheat heals an untamed waefer by 2, from 10 to 12, and a berry on a tamed one heals 2.5,
        // from 12 to 14.5.
        use(player, Items.WHEAT, waefer);
        assertEquals(12.0F, waefer.getHealth());
        waefer.tame(player);
        use(player, WaefersItems.GUST_BERRY, waefer);
        assertEquals(14.5F, waefer.getHealth());
        waefer.setHealth(waefer.getMaxHealth());
        // At full health the berry is still consumed and puts the waefer in love mode instead.
        use(player, WaefersItems.GUST_BERRY, waefer);
        assertTrue(waefer.isInLove() && player.getMainHandItem().isEmpty());
    }

    @Test
    void sneakingOwnerFitsHarnessThenBetterReinsAndTakesThemOffInTurn() {
        ServerPlayer owner = world.player(0.5, 0.5);
        owner.setShiftKeyDown(true);
        WaeferEntity waefer = world.waefer(1.5, 64.0, 0.5);
        waefer.tame(owner);
        // Reins without a harness are refused with an overlay message, and the reins stay in hand.
        use(owner, WaefersItems.LEATHER_REINS, waefer);
        assertEquals("message.waefers.needs_harness", owner.getOverlayMessage().key());
        assertFalse(waefer.hasReins() || owner.getMainHandItem().isEmpty());
        use(owner, WaefersItems.HARNESS, waefer);
        assertTrue(waefer.hasHarness() && owner.getMainHandItem().isEmpty());
        use(owner, WaefersItems.IRON_REINS, waefer);
        // Leather reins do not replace the iron ones and stay in hand, while diamond reins replace
        // them and the iron reins go back to the inventory.
        use(owner, WaefersItems.LEATHER_REINS, waefer);
        assertSame(WaeferReinsTier.IRON, waefer.getReinsTier());
        assertFalse(owner.getMainHandItem().isEmpty());
        use(owner, WaefersItems.DIAMOND_REINS, waefer);
        assertSame(WaeferReinsTier.DIAMOND, waefer.getReinsTier());
        assertEquals(1, owner.getInventory().countItem(WaefersItems.IRON_REINS));

        // Bare-hand use takes gear off in reverse order, reins first and then the harness,
        // returning each to the inventory.
        use(owner, null, waefer);
        assertTrue(waefer.hasHarness() && !waefer.hasReins());
        use(owner, null, waefer);
        assertFalse(waefer.hasHarness());
        assertEquals(1, owner.getInventory().countItem(WaefersItems.DIAMOND_REINS));
        assertEquals(1, owner.getInventory().countItem(WaefersItems.HARNESS));

        // A baby refuses the harness even from a sneaking owner.
        waefer.setBaby(true);
        use(owner, WaefersItems.HARNESS, waefer);
        assertFalse(waefer.hasHarness());
    }

    @Test
    void ownerMountsAHarnessedAdultAndFliesIt() {
        ServerPlayer owner = world.player(0.5, 0.5);
        ServerPlayer stranger = world.player(3.5, 0.5);
        WaeferEntity waefer = world.mount(owner);
        waefer.setHasHarness(false);
        // With no harness nobody can mount, and a stranger cannot mount even once the harness is
        // on.
        use(owner, null, waefer);
        assertNull(owner.getVehicle());
        assertEquals("message.waefers.needs_harness", owner.getOverlayMessage().key());
        waefer.setHasHarness(true);
        use(stranger, null, waefer);
        assertNull(stranger.getVehicle());
        use(owner, null, waefer);
        assertSame(waefer, owner.getVehicle());
        assertSame(owner, waefer.getControllingPassenger());

        // Height is read 5 ticks after the jump key is released, must stay the same for 38 more
        // ticks and then drop within the next 10, so the hover ends between 43 and 53 ticks after
        // release.
        double start = waefer.getY();
        owner.setJumping(true);
        world.tick(10);
        owner.setJumping(false);
        world.tick(5);
        double top = waefer.getY();
        assertTrue(top > start + 0.5);
        world.tick(38);
        assertEquals(top, waefer.getY(), 1.0E-6);
        world.tick(10);
        assertTrue(waefer.getY() < top);

        // Yaw 90 faces negative x in Minecraft, so forward flight at cruise speed shows up as
        // negative x velocity.
        owner.setYRot(90.0F);
        owner.zza = 1.0F;
        world.tick(60);
        // The ride speed is in blocks per second and velocity in blocks per tick, hence the
        // division by 20.
        double cruise = waefer.getRideSpeedBps(false) / 20.0;
        assertEquals(90.0F, waefer.getYRot());
        assertEquals(-cruise, waefer.getDeltaMovement().x, 1.0E-6);
        assertEquals(0.0, waefer.getDeltaMovement().z, 1.0E-6);
        // At yaw 0, backward is negative z and strafing right of xxa is positive x: sideways runs
        // at half cruise speed and backward at a quarter, e.g. cruise 0.4 gives x 0.2 and z -0.1.
        owner.setYRot(0.0F);
        owner.zza = -1.0F;
        owner.xxa = 1.0F;
        world.tick(60);
        assertEquals(cruise * 0.5, waefer.getDeltaMovement().x, 1.0E-6);
        assertEquals(-cruise * 0.25, waefer.getDeltaMovement().z, 1.0E-6);
    }

    @Test
    void sprintingRiderRamsTheFirstLivingTargetAhead() {
        ServerPlayer owner = world.player(0.5, 0.5);
        WaeferEntity waefer = world.mount(owner);
        // Loading a saved state gives the waefer a harness, size 2, 14.5 blocks per second, 30 max
        // health, reins tier id 3 and this player as owner before the owner starts riding.
        waefer.load(new ValueInput(Map.of("x", 0.5, "y", 64.0, "z", 0.5, "has_harness", true, "size", 2, "speed_bps", 14.5F, "max_health", 30.0F, "reins_tier", 3,
                "Owner", owner.getUUID().toString())));
        owner.startRiding(waefer);
        ServerPlayer target = world.player(0.5, 6.5);
        // This waefer sits one block beside the target at the same distance and must come out
        // unhurt, as must the rider.
        WaeferEntity otherWaefer = world.waefer(-0.5, 64.0, 6.5);
        waefer.setRiderControls(true, 1.0F, 0.0F);
        owner.zza = 1.0F;
        int ticks = 0;
        // The loop stops at the first hit or after 40 ticks, so a ram that never lands fails on
        // the health check below.
        while (target.getHealth() == target.getMaxHealth() && ticks++ < 40) {
            world.tick(1);
        }
        assertEquals(target.getMaxHealth() - 10.0F, target.getHealth());
        assertEquals(otherWaefer.getMaxHealth(), otherWaefer.getHealth());
        assertEquals(owner.getMaxHealth(), owner.getHealth());
        // The hit knocks the target forward along positive z by more than one block per tick.
        assertTrue(target.getDeltaMovement().z > 1.0);
        assertTrue(world.level.playedSounds.contains(WaefersSounds.RAM) && !world.level.particles.isEmpty());
        assertTrue(owner.getAdvancements().isDone(world.server.getAdvancements().get(Waefers.id("fast_and_furriest"))));
        // Putting the target straight back in front for one more tick deals no further damage.
        target.setDeltaMovement(0.0, 0.0, 0.0);
        target.setPos(waefer.getX(), 64.0, waefer.getZ() + 3.0);
        world.tick(1);
        assertEquals(target.getMaxHealth() - 10.0F, target.getHealth());
    }

    @Test
    void ramNeedsASprintingRiderPressingForward() {
        ServerPlayer owner = world.player(0.5, 0.5);
        WaeferEntity waefer = world.mount(owner);
        owner.startRiding(waefer);
        ServerPlayer target = world.player(waefer.getX(), waefer.getZ() + 2.0);
        // Neither sprinting off nor sprinting while pressing backward may hurt the target.
        waefer.setRiderControls(false, 1.0F, 0.0F);
        world.tick(5);
        waefer.setRiderControls(true, -1.0F, 0.0F);
        world.tick(5);
        assertEquals(target.getMaxHealth(), target.getHealth());
        // Ram damage is half of the speed times 1.3, floored at 1: a speed of 10 blocks per second
        // gives 6.5, and anything under about 1.54 is raised to 1.
        float damage = waefer.getSpeedBps() * 1.3F / 2.0F;
        waefer.setRiderControls(true, 1.0F, 0.0F);
        world.tick(1);
        assertEquals(target.getMaxHealth() - Math.max(1.0F, damage), target.getHealth(), 1.0E-4);
        // Unlike the loaded waefer in the ram test above, this hit must not grant
        // fast_and_furriest.
        assertFalse(owner.getAdvancements().isDone(world.server.getAdvancements().get(Waefers.id("fast_and_furriest"))));
    }

    @Test
    void rulesOfSizesTiersAndVariants() {
        // Out-of-range ids fall back to MEDIUM size, NONE tier and the CLASSIC variant instead of
        // failing.
        assertSame(WaeferSize.MEDIUM, WaeferSize.fromId(-1));
        assertSame(WaeferSize.MEDIUM, WaeferSize.fromId(3));
        assertSame(WaeferReinsTier.NONE, WaeferReinsTier.fromId(9));
        assertSame(WaeferVariant.CLASSIC, WaeferVariant.fromId(5));
        // NONE has no reins item, so asking for one throws, while an empty stack maps back to
        // NONE.
        assertThrows(IllegalArgumentException.class, () -> WaefersItems.getReinsItem(WaeferReinsTier.NONE));
        assertSame(WaeferReinsTier.NONE, WaefersItems.getReinsTier(ItemStack.EMPTY));
        WaeferEntity waefer = world.waefer(0.5, 64.0, 0.5);
        waefer.setReinsTier(WaeferReinsTier.DIAMOND);
        // Diamond reins scale base speed by 1.35, then sprinting by 1.3 and cruising by 0.65, so a
        // base of 10 gives 17.55 sprinting and 8.775 cruising.
        assertEquals(waefer.getSpeedBps() * 1.35F * 1.3F, waefer.getRideSpeedBps(true), 1.0E-4);
        assertEquals(waefer.getSpeedBps() * 1.35F * 0.65F, waefer.getRideSpeedBps(false), 1.0E-4);
    }

    @Test
    void gustBerryIsEdibleWhenFullAndGivesSlowFalling() {
        ServerPlayer player = world.holding(world.player(0.5, 0.5), WaefersItems.GUST_BERRY);
        assertEquals(InteractionResult.CONSUME, player.getMainHandItem().use(world.level, player, InteractionHand.MAIN_HAND));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(5, WaefersItems.GUST_BERRY.getFood().nutrition());
        assertEquals(8.0F, player.getFoodData().getSaturationLevel(), 1.0E-6);
        assertEquals(100, player.getEffect(MobEffects.SLOW_FALLING).getDuration());
        assertEquals(0, player.getEffect(MobEffects.SLOW_FALLING).getAmplifier());
    }
}
