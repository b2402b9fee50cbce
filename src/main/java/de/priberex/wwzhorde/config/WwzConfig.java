package de.priberex.wwzhorde.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import de.priberex.wwzhorde.WorldWarZMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings stored as one pretty-printed JSON file in the loader's config directory; the public
 * fields are its keys.
 */
public final class WwzConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("wwz-horde-zombies.json");

	public boolean daylightImmune = true;

	public double aggroRange = 80.0;
	public double followRange = 96.0;

	public double baseMovementSpeed = 0.34;
	public double navigationSpeed = 1.35;
	public double rushNavigationSpeed = 1.85;
	public int rushChancePerTick = 90;
	public int rushDurationTicks = 35;

	public double targetShareRadius = 18.0;
	public int targetRefreshTicks = 10;

	public boolean enableSwarmClimbing = true;
	public int minimumNearbyForClimb = 2;
	public double climbCheckRadius = 2.4;
	public double climbUpVelocity = 0.47;
	public double climbForwardVelocity = 0.12;
	public float stepHeight = 1.15F;

	public boolean enableWeakBarricadeBreaking = true;
	public int minimumNearbyForBreaking = 3;
	public int breakTicks = 45;
	public float maximumBreakableHardness = 3.5F;

	/**
	 * A successful read is clamped and written back, so the file then holds the settings actually
	 * in effect.
	 */
	public static WwzConfig load() {
		try {
			Files.createDirectories(PATH.getParent());
			if (Files.exists(PATH)) {
				try (Reader reader = Files.newBufferedReader(PATH)) {
					// Keys missing from the file keep their initializer values, and an empty file
					// yields null and falls through to the defaults.
					final WwzConfig loaded = GSON.fromJson(reader, WwzConfig.class);
					if (loaded != null) {
						loaded.sanitize();
						loaded.save();
						return loaded;
					}
				}
			}
		} catch (final Exception exception) {
			// An unreadable or broken config is left as it is and the defaults are used.
			WorldWarZMod.LOGGER.error("Could not read {}, using the defaults", PATH, exception);
			return new WwzConfig();
		}

		final WwzConfig defaults = new WwzConfig();
		defaults.sanitize();
		defaults.save();
		return defaults;
	}

	public void save() {
		try {
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(this, writer);
			}
		} catch (final IOException ignored) {
			// Write failures are ignored.
		}
	}

	/**
	 * Order matters: aggroRange and navigationSpeed are clamped before they act as lower bounds,
	 * so followRange never drops below aggroRange and rushNavigationSpeed never drops below
	 * navigationSpeed.
	 */
	private void sanitize() {
		aggroRange = clamp(aggroRange, 8.0, 160.0);
		followRange = clamp(followRange, aggroRange, 192.0);
		baseMovementSpeed = clamp(baseMovementSpeed, 0.15, 0.60);
		navigationSpeed = clamp(navigationSpeed, 0.50, 3.0);
		rushNavigationSpeed = clamp(rushNavigationSpeed, navigationSpeed, 4.0);
		// At least 10, so the per-tick rush roll always has a positive bound.
		rushChancePerTick = Math.max(10, rushChancePerTick);
		rushDurationTicks = Math.max(5, rushDurationTicks);
		targetShareRadius = clamp(targetShareRadius, 2.0, 48.0);
		targetRefreshTicks = Math.max(2, targetRefreshTicks);
		minimumNearbyForClimb = Math.max(0, minimumNearbyForClimb);
		climbCheckRadius = clamp(climbCheckRadius, 1.0, 6.0);
		climbUpVelocity = clamp(climbUpVelocity, 0.15, 0.85);
		climbForwardVelocity = clamp(climbForwardVelocity, 0.0, 0.35);
		stepHeight = (float) clamp(stepHeight, 0.6, 2.0);
		minimumNearbyForBreaking = Math.max(0, minimumNearbyForBreaking);
		// At least 5 ticks, so the crack-stage fraction never divides by zero.
		breakTicks = Math.max(5, breakTicks);
		maximumBreakableHardness = (float) clamp(maximumBreakableHardness, 0.1, 10.0);
	}

	private static double clamp(final double value, final double min, final double max) {
		return Math.max(min, Math.min(max, value));
	}
}
