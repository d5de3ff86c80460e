// Host stand-in for Minecraft's EntityType: a spawn group; creating one makes a hostile of that type.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1657> field_6097 = new class_1299<>(class_1311.field_17715);
	public static final class_1299<class_1588> field_6086 = m(), field_6116 = m(), field_38095 = m(), field_6119 = m(),
			field_6051 = m(), field_6137 = m(), field_6046 = m(), field_6079 = m(), field_6084 = m(), field_6091 = m(),
			field_6145 = m(), field_6123 = m(), field_6071 = m(), field_6098 = m(), field_6069 = m(), field_6125 = m(),
			field_6078 = m(), field_6105 = m(), field_6117 = m(), field_6090 = m(), field_6134 = m(), field_6118 = m(),
			field_6050 = m(), field_22281 = m(), field_25751 = m(), field_21973 = m(), field_23696 = m(), field_6076 = m(),
			field_6099 = m(), field_6102 = m(), field_6107 = m();

	private final class_1311 group;

	private class_1299(class_1311 group) {
		this.group = group;
	}

	private static class_1299<class_1588> m() {
		return new class_1299<>(class_1311.field_6302);
	}

	public class_1311 method_5891() {
		return group;
	}

	/**
	 * Always builds a hostile, ignoring world and reason, unlike Minecraft, which builds the
	 * type's own entity.
	 */
	@SuppressWarnings("unchecked")
	public T method_5883(class_1937 world, class_3730 reason) {
		return (T) new class_1588(this);
	}
}
