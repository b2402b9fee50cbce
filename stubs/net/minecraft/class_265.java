// Stand-in for Minecraft 1.20.1's VoxelShape: empty or not.
package net.minecraft;

public record class_265(boolean empty) {
	public boolean method_1110() {
		return empty;
	}
}
