// Host stand-in for Minecraft's NbtCompound: int values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public record class_2487(Map<String, Integer> ints) {
	public class_2487() {
		this(new HashMap<>());
	}

	public void method_10569(String key, int value) {
		ints.put(key, value);
	}

	public Optional<Integer> method_10550(String key) {
		return Optional.ofNullable(ints.get(key));
	}
}
