package de.priberex.wwzhorde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import de.priberex.wwzhorde.config.WwzConfig;
import example.HordeServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldWarZModTest {
	private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("wwz-horde-zombies.json");
	private static final class_2338 WALL = new class_2338(10, 64, 0);

	private final class_3218 world = new class_3218();
	private final class_1657 player = new class_1657(world, 0.5, 64.0, 0.5);

	@BeforeAll
	static void startMod() throws Exception {
		// Deleting the file first makes startMods write the defaults the first test compares
		// against.
		Files.deleteIfExists(CONFIG_FILE);
		HordeServer.startMods();
	}

	/** A zombie that never rushes; at x 11.3, WALL is ahead of it. */
	private class_1642 zombie(final class_1299<?> type, final double x) {
		final class_1642 zombie = new class_1642(world, type, x, 64.0, 0.5);
		// A roll of 1 never starts a rush; aRushLastsRushDurationTicks uses 0 to start one.
		zombie.random = bound -> 1;
		return zombie;
	}

	private void tick(final int times) {
		for (int i = 0; i < times; i++) {
			world.tick();
		}
	}

	@Test
	void startWritesTheDefaultConfigAndHandsTheWorldTickToTheMod() throws Exception {
		assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new WwzConfig()), Files.readString(CONFIG_FILE));
		final class_1642 zombie = zombie(class_1299.field_6051, 11.3);
		tick(1);
		assertSame(player, zombie.method_5968());
	}

	@Test
	void configIsClampedAndWrittenBackOrFallsBackToDefaults() throws Exception {
		// Out-of-range values come back clamped (500 to 160, 1 to 5) and are saved.
		Files.writeString(CONFIG_FILE, "{\"aggroRange\": 500, \"followRange\": 10, \"breakTicks\": 1}");
		final WwzConfig clamped = WwzConfig.load();
		assertEquals(160.0, clamped.aggroRange);
		assertEquals(160.0, clamped.followRange);
		assertEquals(5, clamped.breakTicks);
		assertTrue(Files.readString(CONFIG_FILE).contains("\"breakTicks\": 5"));

		// Unreadable JSON gives the defaults and leaves the file untouched.
		Files.writeString(CONFIG_FILE, "not json");
		assertEquals(80.0, WwzConfig.load().aggroRange);
		assertEquals("not json", Files.readString(CONFIG_FILE));
	}

	@Test
	void affectedZombiesAreSetUpAndADrownedIsLeftAlone() {
		final List<class_1642> zombies = List.of(zombie(class_1299.field_6051, 11.3), zombie(class_1299.field_6054, 11.3),
				zombie(class_1299.field_6071, 11.3), zombie(class_1299.field_6123, 11.3));
		tick(1);
		for (final class_1642 zombie : zombies) {
			final boolean drowned = zombie.type == class_1299.field_6123;
			// The drowned keeps the stub's values: 0.23 speed, 35 follow range, 0.6 step.
			assertEquals(drowned ? 0.23 : 0.34, zombie.attributes.get(class_5134.field_23719).baseValue);
			assertEquals(drowned ? 35.0 : 96.0, zombie.attributes.get(class_5134.field_23717).baseValue);
			assertEquals(drowned ? 0.6F : 1.15F, zombie.stepHeight);
			assertEquals(!drowned, zombie.canBreakDoors);
			assertEquals(drowned ? null : player, zombie.method_5968());
		}
	}

	@Test
	void huntsTheNearestSurvivalPlayerInAggroRange() {
		final class_1642 zombie = zombie(class_1299.field_6051, 11.3);
		// Distances from the zombie: creative 2.3, spectator 1.3, player 10.8, farther 18.7, the
		// last 88.7, past the aggro range of 80.
		new class_1657(world, 9.0, 64.0, 0.5).creative = true;
		new class_1657(world, 10.0, 64.0, 0.5).spectator = true;
		final class_1657 farther = new class_1657(world, 30.0, 64.0, 0.5);
		new class_1657(world, 100.0, 64.0, 0.5);
		tick(1);
		assertSame(player, zombie.method_5968());
		assertTrue(zombie.sprinting);
		assertSame(player, zombie.navigation.target);
		assertEquals(1.35, zombie.navigation.speed);

		// With these two dead, only the player 88.7 away is left alive, so the target is dropped.
		player.alive = false;
		farther.alive = false;
		tick(1);
		assertNull(zombie.method_5968());
		assertFalse(zombie.sprinting);
	}

	@Test
	void aRushLastsRushDurationTicks() {
		final class_1642 zombie = zombie(class_1299.field_6051, 11.3);
		zombie.random = bound -> 0;
		tick(1);
		zombie.random = bound -> 1;
		// The rush begun on tick 1 holds through tick 35 and ends on tick 36.
		tick(34);
		assertEquals(1.85, zombie.navigation.speed);
		tick(1);
		assertEquals(1.35, zombie.navigation.speed);
	}

	@Test
	void aZombieBeyondAggroRangeGetsTheTargetOfTheHordeAndKeepsIt() {
		// 69.5 from the player, inside the aggro range of 80; far is 84.5 away.
		zombie(class_1299.field_6051, 70.0);
		final class_1642 far = zombie(class_1299.field_6051, 85.0);
		tick(12);
		assertSame(player, far.method_5968());
		tick(24);
		assertSame(player, far.method_5968());
	}

	@Test
	void burningZombiesArePutOutOnlyWhenDaylightImmune() {
		final class_1642 zombie = zombie(class_1299.field_6051, 11.3);
		zombie.onFire = true;
		tick(1);
		assertFalse(zombie.onFire);

		WorldWarZMod.CONFIG.daylightImmune = false;
		try {
			zombie.onFire = true;
			tick(1);
			assertTrue(zombie.onFire);
		} finally {
			// CONFIG is shared by all tests, so the default returns even if an assertion fails.
			WorldWarZMod.CONFIG.daylightImmune = true;
		}
	}

	@Test
	void zombiesClimbAWallOnlyTogether() {
		world.blocks.put(WALL, new class_2680(new class_2248(), 1.5F, true));
		final class_1642 zombie = zombie(class_1299.field_6051, 11.3);
		tick(1);
		assertEquals(0.0, zombie.velocity.field_1351);

		zombie(class_1299.field_6054, 11.3);
		zombie(class_1299.field_6071, 11.3);
		tick(1);
		assertEquals(0.47, zombie.velocity.field_1351);
	}

	@Test
	void aHordeBreaksOnlyWeakBarricadesAndOnlyWithMobGriefing() {
		final class_2680 door = new class_2680(new class_2248(), 3.0F, true, class_3481.field_15495);
		world.blocks.put(WALL, door);
		// Three zombies leave the door standing for 45 ticks.
		for (int i = 0; i < 3; i++) {
			zombie(class_1299.field_6051, 11.3);
		}
		tick(45);
		assertSame(door, world.method_8320(WALL));

		zombie(class_1299.field_6051, 11.3);
		world.gameRules.values.put(class_1928.field_19388, false);
		tick(45);
		assertSame(door, world.method_8320(WALL));

		world.gameRules.values.clear();
		for (final class_2680 wall : List.of(
				new class_2680(new class_2248(), 5.0F, true, class_3481.field_15495), new class_2680(new class_2248(), 1.5F, true))) {
			world.blocks.put(WALL, wall);
			tick(45);
			assertSame(wall, world.method_8320(WALL));
		}

		world.blocks.put(WALL, door);
		tick(1);
		// Crack stage 0 on the first tick, 9 on the 44th; on the 45th the door is gone and the
		// crack cleared.
		assertEquals(0, world.cracks.get(WALL));
		tick(43);
		assertEquals(9, world.cracks.get(WALL));
		tick(1);
		assertTrue(world.method_8320(WALL).method_26215());
		assertNull(world.cracks.get(WALL));
	}

	@Test
	void aZombieThatLeftTheWorldIsSetUpAnewWhenItComesBack() {
		final class_1642 zombie = zombie(class_1299.field_6051, 11.3);
		tick(1);
		world.entities.remove(zombie);
		tick(199);
		world.entities.add(zombie);
		// Resetting the step height shows setup runs again after 199 ticks away.
		zombie.stepHeight = 0.6F;
		tick(1);
		assertEquals(1.15F, zombie.stepHeight);
	}
}
