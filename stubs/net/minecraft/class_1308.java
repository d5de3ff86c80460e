// Host stand-in for Minecraft's MobEntity.
package net.minecraft;

public class class_1308 extends class_1297 {
	public class_1308(class_1299<?> type) {
		super(type);
	}
}
