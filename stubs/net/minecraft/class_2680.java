// Stand-in for Minecraft 1.20.1's BlockState: its block, hardness, collision and tags.
package net.minecraft;

import java.util.List;

public record class_2680(class_2248 block, float hardness, boolean collides, class_6862... tags) {
	public static final class_2680 AIR = new class_2680(new class_2248(), 0.0F, false);

	/**
	 * Only the shared AIR instance counts as air; the game asks the block itself.
	 */
	public boolean method_26215() {
		return this == AIR;
	}

	public class_265 method_26220(final class_1922 world, final class_2338 pos) {
		return new class_265(!collides);
	}

	public float method_26214(final class_1922 world, final class_2338 pos) {
		return hardness;
	}

	public boolean method_26164(final class_6862 tag) {
		return List.of(tags).contains(tag);
	}

	public class_2248 method_26204() {
		return block;
	}
}
