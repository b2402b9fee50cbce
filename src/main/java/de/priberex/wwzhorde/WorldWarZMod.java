/*
 * Runs server-side behavior for a set of mobs at the end of every world tick. Each living mob of
 * three chosen entity types gets retargeted to the nearest eligible player and paced with random
 * rush bursts, and it passes its target to idle peers. When enough peers crowd it, the mob is
 * pushed upward or wears down a blocking block over time. Per-mob progress lives in a static map
 * keyed by UUID, created on first tick and pruned every 200 ticks. onInitialize must run before
 * any tick, since every step reads the static CONFIG.
 */
package de.priberex.wwzhorde;

import de.priberex.wwzhorde.config.WwzConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2389;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_5134;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-side behavior for zombie-like horde mobs.
 */
public final class WorldWarZMod implements ModInitializer {
	public static final String MOD_ID = "wwzhorde";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Null until onInitialize loads it; every tick path dereferences it without a check.
	 */
	public static WwzConfig CONFIG;

	/**
	 * Keyed by entity UUID and shared by every world the callback runs for; only the tick methods
	 * below read or write it.
	 */
	private static final Map<UUID, ZombieBrainState> STATES = new HashMap<>();

	@Override
	public void onInitialize() {
		CONFIG = WwzConfig.load();

		// Fires once per server world per tick, so tickWorld sees one world at a time.
		ServerTickEvents.END_WORLD_TICK.register(WorldWarZMod::tickWorld);
		LOGGER.info("WWZ Horde Zombies initialized for Minecraft 1.20.1");
	}

	/**
	 * Compares type objects by identity, so only these three exact types pass, not any other type
	 * whose entity shares the same class.
	 */
	public static boolean isAffectedZombie(final class_1642 zombie) {
		final class_1299<?> type = zombie.method_5864();
		return type == class_1299.field_6051
				|| type == class_1299.field_6054
				|| type == class_1299.field_6071;
	}

	private static void tickWorld(final class_3218 world) {
		final long worldTime = world.method_8510();

		for (final class_1297 entity : world.method_27909()) {
			if (!(entity instanceof final class_1642 zombie)) {
				continue;
			}

			if (!zombie.method_5805() || !isAffectedZombie(zombie)) {
				continue;
			}

			tickZombie(world, zombie, worldTime);
		}

		// Periodically drop state for zombies that no longer exist in this world.
		if ((worldTime % 200L) == 0L) {
			final Iterator<Map.Entry<UUID, ZombieBrainState>> iterator = STATES.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<UUID, ZombieBrainState> entry = iterator.next();
				// A null lookup means the UUID is not in this world, so its state is dropped; if
				// the mob shows up again it gets a fresh state and is initialized again.
				if (world.method_14190(entry.getKey()) == null) {
					iterator.remove();
				}
			}
		}
	}

	private static void tickZombie(final class_3218 world, final class_1642 zombie, final long worldTime) {
		// The state is created lazily, so initializeZombie runs on the first tick a UUID is seen,
		// not at spawn.
		final ZombieBrainState brain = STATES.computeIfAbsent(zombie.method_5667(), ignored -> new ZombieBrainState());
		if (!brain.initialized) {
			initializeZombie(zombie);
			brain.initialized = true;
		}

		if (CONFIG.daylightImmune && zombie.method_5809()) {
			zombie.method_5646();
		}

		class_1309 target = zombie.method_5968();
		// Even a valid target is replaced on refresh time, so a mob switches to a closer player.
		// With targetRefreshTicks 20 at time 1000, the next forced search is at 1020.
		if (target == null || !isValidTarget(zombie, target) || worldTime >= brain.nextTargetRefresh) {
			final class_1657 nearest = findNearestPlayer(world, zombie, CONFIG.aggroRange);
			if (nearest != null) {
				zombie.method_5980(nearest);
				target = nearest;
			} else if (target != null && !isValidTarget(zombie, target)) {
				zombie.method_5980(null);
				target = null;
			}
			brain.nextTargetRefresh = worldTime + CONFIG.targetRefreshTicks;
		}

		// Without a target the mob stops its aggressive mode and abandons any block in progress,
		// so the crack overlay is removed.
		if (target == null) {
			zombie.method_5728(false);
			clearBreaking(world, zombie, brain);
			return;
		}

		// A new burst can start only once the old one has run out. Each idle tick it starts when
		// the roll bounded by rushChancePerTick returns 0, about 1 in 200 for a value of 200.
		if (brain.rushTicks > 0) {
			brain.rushTicks--;
		} else if (zombie.method_6051().method_43048(CONFIG.rushChancePerTick) == 0) {
			brain.rushTicks = CONFIG.rushDurationTicks;
		}

		final double navigationSpeed = brain.rushTicks > 0 ? CONFIG.rushNavigationSpeed : CONFIG.navigationSpeed;

		zombie.method_5728(true);
		zombie.method_5942().method_6335(target, navigationSpeed);

		// Staggers sharing by entity id so each mob shares once per 12 ticks. Id 30 gives 30 % 12
		// = 6, so it shares at times 6, 18, 30 and so on.
		if ((worldTime % 12L) == (zombie.method_5628() % 12L)) {
			shareTarget(world, zombie, target);
		}

		int nearby = 0;
		boolean obstacleAhead = false;
		class_2338 obstaclePos = null;

		// When both features are off, nearby stays 0 and no obstacle is probed, which saves the
		// entity query and block reads.
		if (CONFIG.enableSwarmClimbing || CONFIG.enableWeakBarricadeBreaking) {
			nearby = countNearbyAffectedZombies(world, zombie, CONFIG.climbCheckRadius);
			obstaclePos = findObstacleAhead(world, zombie, target);
			obstacleAhead = obstaclePos != null;
		}

		if (CONFIG.enableSwarmClimbing && nearby >= CONFIG.minimumNearbyForClimb) {
			// Climbing also triggers when the target stands more than 1.5 blocks higher, even with
			// no block ahead.
			final boolean targetIsAbove = target.method_23318() > zombie.method_23318() + 1.5;
			if (obstacleAhead || targetIsAbove) {
				performSwarmClimb(zombie, target);
			}
		}

		// Breaking also needs a boolean game rule of the world to be on; in every other case any
		// breaking in progress is reset.
		if (CONFIG.enableWeakBarricadeBreaking
				&& obstacleAhead
				&& nearby >= CONFIG.minimumNearbyForBreaking
				&& world.method_8450().method_8355(class_1928.field_19388)) {
			tryBreakWeakBarricade(world, zombie, brain, obstaclePos);
		} else {
			clearBreaking(world, zombie, brain);
		}
	}

	private static void initializeZombie(final class_1642 zombie) {
		setBaseAttribute(zombie, class_5134.field_23719, CONFIG.baseMovementSpeed);
		setBaseAttribute(zombie, class_5134.field_23717, CONFIG.followRange);
		zombie.method_49477(CONFIG.stepHeight);
		zombie.method_7201(true);
	}

	private static void setBaseAttribute(
			final class_1642 zombie,
			final class_1320 attribute,
			final double value
	) {
		// If the mob has no instance of this attribute, the value is skipped without error.
		final class_1324 instance = zombie.method_5996(attribute);
		if (instance != null) {
			instance.method_6192(value);
		}
	}

	private static class_1657 findNearestPlayer(
			final class_3218 world,
			final class_1642 zombie,
			final double range
	) {
		class_1657 best = null;
		// Starting from range squared means only players within range qualify. With <=, a later
		// player at an equal distance wins the tie.
		double bestSq = range * range;

		for (final class_1657 player : world.method_18456()) {
			if (!isValidPlayer(player)) {
				continue;
			}

			final double distanceSq = zombie.method_5858(player);
			if (distanceSq <= bestSq) {
				bestSq = distanceSq;
				best = player;
			}
		}

		return best;
	}

	private static boolean isValidTarget(final class_1642 zombie, final class_1309 target) {
		if (!target.method_5805()) {
			return false;
		}

		if (target instanceof final class_1657 player && !isValidPlayer(player)) {
			return false;
		}

		// Allows 16 blocks beyond followRange: followRange 40 gives a limit of 56, compared as
		// 3136 squared.
		final double max = CONFIG.followRange + 16.0;
		return zombie.method_5858(target) <= max * max;
	}

	private static boolean isValidPlayer(final class_1657 player) {
		// Both extra player checks must be false for the player to count as a target.
		return player.method_5805() && !player.method_7325() && !player.method_7337();
	}

	private static void shareTarget(
			final class_3218 world,
			final class_1642 source,
			final class_1309 target
	) {
		// The box grows by targetShareRadius horizontally but only 6 vertically. Peers that
		// already hold a valid target keep it.
		final class_238 box = source.method_5829().method_1009(CONFIG.targetShareRadius, 6.0, CONFIG.targetShareRadius);
		for (final class_1642 other : world.method_8390(
				class_1642.class,
				box,
				zombie -> zombie != source && zombie.method_5805() && isAffectedZombie(zombie)
		)) {
			final class_1309 current = other.method_5968();
			if (current != null && isValidTarget(other, current)) {
				continue;
			}
			other.method_5980(target);
		}
	}

	private static int countNearbyAffectedZombies(
			final class_3218 world,
			final class_1642 source,
			final double radius
	) {
		// Only 1.8 vertically, so zombies on other floors do not count toward the climb or break
		// thresholds.
		final class_238 box = source.method_5829().method_1009(radius, 1.8, radius);
		return world.method_8390(
				class_1642.class,
				box,
				zombie -> zombie != source && zombie.method_5805() && isAffectedZombie(zombie)
		).size();
	}

	private static class_2338 findObstacleAhead(
			final class_3218 world,
			final class_1642 zombie,
			final class_1309 target
	) {
		class_243 delta = target.method_19538().method_1020(zombie.method_19538());
		delta = new class_243(delta.field_1352, 0.0, delta.field_1350);
		// If the target is almost straight above or below, the flat direction is near zero and
		// cannot be normalized, so no obstacle is reported.
		if (delta.method_1027() < 0.0001) {
			return null;
		}

		delta = delta.method_1029();
		// The probe distance grows with width and never drops below 0.65; a width of 0.6 gives 0.6
		// * 0.65 + 0.45 = 0.84.
		final double forward = Math.max(0.65, zombie.method_17681() * 0.65 + 0.45);
		// Lifting Y by 0.15 samples the block at foot level instead of the floor under the mob.
		// The feet block is checked before the body block above it.
		final class_2338 feet = class_2338.method_49637(
				zombie.method_23317() + delta.field_1352 * forward,
				zombie.method_23318() + 0.15,
				zombie.method_23321() + delta.field_1350 * forward
		);
		final class_2338 body = feet.method_10084();

		if (hasCollision(world, feet)) {
			return feet;
		}
		if (hasCollision(world, body)) {
			return body;
		}
		return null;
	}

	private static boolean hasCollision(final class_3218 world, final class_2338 pos) {
		final class_2680 state = world.method_8320(pos);
		// A block counts only if it passes the first state check and has a non-empty collision
		// shape at that position.
		return !state.method_26215() && !state.method_26220(world, pos).method_1110();
	}

	private static void performSwarmClimb(final class_1642 zombie, final class_1309 target) {
		class_243 toward = target.method_19538().method_1020(zombie.method_19538());
		toward = new class_243(toward.field_1352, 0.0, toward.field_1350);
		// If the target is straight above, toward stays near zero, so only the vertical speed
		// changes.
		if (toward.method_1027() > 0.0001) {
			toward = toward.method_1029().method_1021(CONFIG.climbForwardVelocity);
		}

		final class_243 velocity = zombie.method_18798();
		// Taking the max never reduces an upward speed the mob already has.
		final double up = Math.max(velocity.field_1351, CONFIG.climbUpVelocity);
		zombie.method_18800(velocity.field_1352 + toward.field_1352, up, velocity.field_1350 + toward.field_1350);
	}

	private static void tryBreakWeakBarricade(
			final class_3218 world,
			final class_1642 zombie,
			final ZombieBrainState brain,
			final class_2338 pos
	) {
		final class_2680 state = world.method_8320(pos);
		if (!isWeakBarricade(world, pos, state)) {
			clearBreaking(world, zombie, brain);
			return;
		}

		// Switching to a different block clears the old overlay and restarts progress from zero.
		if (!pos.equals(brain.breakingPos)) {
			clearBreaking(world, zombie, brain);
			brain.breakingPos = pos.method_10062();
			brain.breakProgressTicks = 0;
		}

		brain.breakProgressTicks++;

		// With breakTicks 60, tick 30 gives floor(30 / 60 * 10) = 5. The stage is capped at 9, so
		// the last tick before the break still shows a valid stage.
		final int stage = Math.min(9, (int) Math.floor((double) brain.breakProgressTicks / CONFIG.breakTicks * 10.0));
		world.method_8517(zombie.method_5628(), pos, stage);

		// At breakTicks the block is broken, the overlay is cleared with stage -1, and progress
		// resets for the next block.
		if (brain.breakProgressTicks >= CONFIG.breakTicks) {
			world.method_8651(pos, true, zombie);
			world.method_8517(zombie.method_5628(), pos, -1);
			brain.breakingPos = null;
			brain.breakProgressTicks = 0;
		}
	}

	private static boolean isWeakBarricade(
			final class_3218 world,
			final class_2338 pos,
			final class_2680 state
	) {
		final float hardness = state.method_26214(world, pos);
		// Negative hardness and anything above maximumBreakableHardness are rejected before any
		// tags are checked.
		if (hardness < 0.0F || hardness > CONFIG.maximumBreakableHardness) {
			return false;
		}

		return state.method_26164(class_3481.field_15495)
				|| state.method_26164(class_3481.field_16584)
				|| state.method_26164(class_3481.field_25147)
				|| state.method_26204() instanceof class_2389;
	}

	private static void clearBreaking(
			final class_3218 world,
			final class_1642 zombie,
			final ZombieBrainState brain
	) {
		// Does nothing when no block is in progress, so callers can run it on every tick.
		if (brain.breakingPos != null) {
			world.method_8517(zombie.method_5628(), brain.breakingPos, -1);
			brain.breakingPos = null;
			brain.breakProgressTicks = 0;
		}
	}

	/**
	 * Holds per-mob progress across ticks. nextTargetRefresh is a world time, rushTicks counts
	 * down a burst, and breakingPos is null when no block is being broken.
	 */
	private static final class ZombieBrainState {
		boolean initialized;
		long nextTargetRefresh;
		int rushTicks;
		class_2338 breakingPos;
		int breakProgressTicks;
	}
}
