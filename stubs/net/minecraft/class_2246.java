// Host stand-in for Minecraft's Blocks: air, water, grass and the four blocks grass becomes.
package net.minecraft;

public class class_2246 {
	public static final class_2248 field_10124 = b(), field_10382 = b(), field_10219 = b(),
			field_10253 = b(), field_10566 = b(), field_10255 = b(), field_22090 = b();

	private static class_2248 b() {
		return new class_2248(class_4970.class_2251.method_9637());
	}
}
