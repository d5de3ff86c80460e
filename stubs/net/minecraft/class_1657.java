// Host stand-in for Minecraft's PlayerEntity: a player that is a spectator or not.
package net.minecraft;

public class class_1657 extends class_1297 {
	private final boolean spectator;

	public class_1657(boolean spectator) {
		super(class_1299.field_6097);
		this.spectator = spectator;
	}

	public boolean method_7325() {
		return spectator;
	}
}
