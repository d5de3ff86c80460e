// Host stand-in for Minecraft's RegistryKeys: the keys of the registries the mod names.
package net.minecraft;

public class class_7924 {
	public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
	public static final class_5321<class_2378<class_2591<?>>> field_41255 = key("block_entity_type");
	public static final class_5321<class_2378<class_1792>> field_41197 = key("item");

	private static <T> class_5321<class_2378<T>> key(String path) {
		return new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", path));
	}
}
