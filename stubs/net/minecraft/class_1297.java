// Host stand-in for Minecraft's Entity: a type and a position.
package net.minecraft;

public class class_1297 {
	private final class_1299<?> type;
	private double x, y, z;

	public class_1297(class_1299<?> type) {
		this.type = type;
	}

	public class_1299<?> method_5864() {
		return type;
	}

	/**
	 * yaw and pitch are ignored here, while Minecraft also sets the entity's rotation.
	 */
	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double method_5649(double x, double y, double z) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
