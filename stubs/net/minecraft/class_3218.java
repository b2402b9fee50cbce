// Stand-in for Minecraft 1.20.1's ServerWorld; tick() ends by firing END_WORLD_TICK, as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 implements class_1922 {
	public final List<class_1297> entities = new ArrayList<>();
	public final Map<class_2338, class_2680> blocks = new HashMap<>();
	public final Map<class_2338, Integer> cracks = new HashMap<>();
	public final class_1928 gameRules = new class_1928();
	public long time;

	public void tick() {
		time++;
		for (final ServerTickEvents.EndWorldTick listener : ServerTickEvents.END_WORLD_TICK.listeners) {
			listener.onEndTick(this);
		}
	}

	public long method_8510() {
		return time;
	}

	public Iterable<class_1297> method_27909() {
		return entities;
	}

	public class_1297 method_14190(final UUID uuid) {
		return entities.stream().filter(entity -> entity.uuid.equals(uuid)).findFirst().orElse(null);
	}

	public List<class_1657> method_18456() {
		return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
	}

	public <T extends class_1297> List<T> method_8390(final Class<T> type, final class_238 box, final Predicate<? super T> predicate) {
		return entities.stream()
				.filter(type::isInstance)
				.map(type::cast)
				.filter(entity -> entity.method_5829().intersects(box) && predicate.test(entity))
				.toList();
	}

	public class_1928 method_8450() {
		return gameRules;
	}

	public class_2680 method_8320(final class_2338 pos) {
		return blocks.getOrDefault(pos, class_2680.AIR);
	}

	/**
	 * The stage is kept per position and the entity id is ignored; the game sends it to nearby
	 * players under that id.
	 */
	public void method_8517(final int entityId, final class_2338 pos, final int stage) {
		if (stage >= 0 && stage < 10) {
			cracks.put(pos, stage);
		} else {
			cracks.remove(pos);
		}
	}

	/**
	 * Drop and breaker are ignored: the block is only removed, with none of the game's item drops
	 * or effects.
	 */
	public boolean method_8651(final class_2338 pos, final boolean drop, final class_1297 breaker) {
		return blocks.remove(pos) != null;
	}
}
