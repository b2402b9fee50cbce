// Stand-in for Minecraft 1.20.1's Entity, placed in its world when made; no physics.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private static int nextId;

	public final UUID uuid = UUID.randomUUID();
	public final int id = nextId++;
	public double x;
	public double y;
	public double z;
	public class_243 velocity = new class_243(0.0, 0.0, 0.0);
	public float width = 0.6F;
	public float height = 1.95F;
	public float stepHeight = 0.6F;
	public boolean alive = true;
	public boolean onFire;
	public boolean sprinting;

	public class_1297(final class_3218 world, final double x, final double y, final double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		world.entities.add(this);
	}

	public UUID method_5667() {
		return uuid;
	}

	public int method_5628() {
		return id;
	}

	public boolean method_5805() {
		return alive;
	}

	public boolean method_5809() {
		return onFire;
	}

	public void method_5646() {
		onFire = false;
	}

	public void method_5728(final boolean value) {
		sprinting = value;
	}

	public void method_49477(final float value) {
		stepHeight = value;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public float method_17681() {
		return width;
	}

	/**
	 * The box is rebuilt from the position and fixed size on each call; in the game the entity
	 * keeps a stored box and takes its size from its type.
	 */
	public class_238 method_5829() {
		final double half = width / 2.0;
		return new class_238(x - half, y, z - half, x + half, y + height, z + half);
	}

	public double method_5858(final class_1297 other) {
		return method_19538().method_1020(other.method_19538()).method_1027();
	}

	public class_243 method_18798() {
		return velocity;
	}

	public void method_18800(final double velocityX, final double velocityY, final double velocityZ) {
		velocity = new class_243(velocityX, velocityY, velocityZ);
	}
}
