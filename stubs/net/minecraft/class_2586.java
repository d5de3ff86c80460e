// Host stand-in for Minecraft's BlockEntity: its type, and saving to and loading from NBT.
package net.minecraft;

public abstract class class_2586 {
	private final class_2591<?> type;

	/**
	 * Position and state are dropped here, while Minecraft's block entity keeps both.
	 */
	public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
		this.type = type;
	}

	public class_2591<?> method_11017() {
		return type;
	}

	protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
	}

	protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
	}

	public final class_2487 method_38244(class_7225.class_7874 registries) {
		class_2487 nbt = new class_2487();
		method_11007(nbt, registries);
		return nbt;
	}

	public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) {
		method_11014(nbt, registries);
	}
}
