// Host stand-in for Minecraft's AbstractBlock and its Settings; the stand-in world reads no setting.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
	public class_4970(class_2251 settings) {
	}

	public static class class_2251 {
		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_31710(class_3620 color) {
			return this;
		}

		public class_2251 method_9629(float hardness, float resistance) {
			return this;
		}

		public class_2251 method_9626(class_2498 sounds) {
			return this;
		}

		public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
			return this;
		}

		public class_2251 method_63500(class_5321<class_2248> key) {
			return this;
		}
	}
}
