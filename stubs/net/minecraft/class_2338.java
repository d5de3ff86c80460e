// Host stand-in for Minecraft's BlockPos: compared by its coordinates.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(method_10263 + dx, method_10264 + dy, method_10260 + dz);
	}

	public class_2338 method_10062() {
		return this;
	}

	public class_2338 method_10074() {
		return method_10069(0, -1, 0);
	}

	public class_2338 method_10084() {
		return method_10086(1);
	}

	public class_2338 method_10086(int n) {
		return method_10069(0, n, 0);
	}

	public double method_10262(class_2338 other) {
		double dx = method_10263 - other.method_10263, dy = method_10264 - other.method_10264, dz = method_10260 - other.method_10260;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Prints "(x, y, z)", while Minecraft's BlockPos prints its class name and named coordinates.
	 */
	@Override
	public String toString() {
		return "(" + method_10263 + ", " + method_10264 + ", " + method_10260 + ")";
	}
}
