// The example, standing in for the host (a Minecraft 1.20.1 server with Fabric): it starts the mod from
// fabric.mod.json as Fabric Loader does, ticks one stand-in world and prints what each job did.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_5134;

public final class HordeServer {
	/** Calls onInitialize on each main entrypoint that fabric.mod.json names. */
	public static void startMods() throws ReflectiveOperationException {
		// Each main entry must be a plain class name here; Fabric Loader also takes an object with
		// an adapter and a value, which getAsString rejects.
		final InputStreamReader json = new InputStreamReader(HordeServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8);
		for (final JsonElement entrypoint : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
		}
	}

	public static void main(final String[] args) throws ReflectiveOperationException {
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
		startMods();
		System.out.println("config file: " + FabricLoader.getInstance().getConfigDir().resolve("wwz-horde-zombies.json").toAbsolutePath());

		final class_3218 world = new class_3218();
		final class_1657 survival = new class_1657(world, 0.5, 64.0, 0.5);
		new class_1657(world, 60.5, 64.0, 0.5).creative = true;
		final class_2338 door = new class_2338(70, 64, 0);
		world.blocks.put(door, new class_2680(new class_2248(), 3.0F, true, class_3481.field_15495));
		final List<class_1642> horde = List.of(
				new class_1642(world, class_1299.field_6051, 71.3, 64.0, 0.3),
				new class_1642(world, class_1299.field_6054, 71.3, 64.0, 0.5),
				new class_1642(world, class_1299.field_6071, 71.3, 64.0, 0.7),
				new class_1642(world, class_1299.field_6051, 71.6, 64.0, 0.5));
		horde.get(1).onFire = true;
		final class_1642 drowned = new class_1642(world, class_1299.field_6123, 72.5, 64.0, 3.5);
		final class_1642 far = new class_1642(world, class_1299.field_6051, 85.5, 64.0, 0.5);

		System.out.println("before tick 1: zombie_villager on fire");
		world.tick();
		for (final class_1642 zombie : horde) {
			System.out.printf("%s: hunts the survival player %s, sprinting %s, speed %.2f, on fire %s, velocity (%.2f, %.2f)%n", zombie.type, zombie.target == survival,
					zombie.sprinting, zombie.navigation.speed, zombie.onFire, zombie.velocity.field_1352, zombie.velocity.field_1351);
		}
		System.out.printf("drowned: target %s, movement speed %.2f%n", drowned.target, drowned.attributes.get(class_5134.field_23719).baseValue);
		System.out.println("far zombie: target " + far.target);
		final StringBuilder stages = new StringBuilder("door crack stage from tick 1:");
		while (world.blocks.containsKey(door) && world.time < 100) {
			stages.append(' ').append(world.cracks.get(door));
			world.tick();
		}
		System.out.println(stages + "; tick " + world.time + ": door broken " + !world.blocks.containsKey(door) + ", crack " + world.cracks.get(door));
		System.out.println("far zombie (85 blocks from the player) hunts the survival player: " + (far.target == survival));
	}
}
