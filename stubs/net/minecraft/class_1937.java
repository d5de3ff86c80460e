// Host stand-in for Minecraft's World: block states by position (air where unset), block entities with their tickers, entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
	public final boolean field_9236;
	private final Map<class_2338, class_2680> states = new HashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
	private final Map<class_2338, Runnable> tickers = new LinkedHashMap<>();
	private final List<class_1297> entities = new ArrayList<>();

	public class_1937(boolean isClient) {
		this.field_9236 = isClient;
	}

	public class_2680 method_8320(class_2338 pos) {
		return states.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	public class_3610 method_8316(class_2338 pos) {
		return new class_3610(method_8320(pos).method_26204() != class_2246.field_10382);
	}

	public boolean method_22347(class_2338 pos) {
		return method_8320(pos).method_26215();
	}

	/**
	 * A block that is a class_2343 gets its block entity and ticker here, as Minecraft does.
	 */
	public void method_8501(class_2338 pos, class_2680 state) {
		states.put(pos, state);
		blockEntities.remove(pos);
		tickers.remove(pos);
		if (state.method_26204() instanceof class_2343 provider) {
			addBlockEntity(provider, pos, state);
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends class_2586> void addBlockEntity(class_2343 provider, class_2338 pos, class_2680 state) {
		T blockEntity = (T) provider.method_10123(pos, state);
		blockEntities.put(pos, blockEntity);
		class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) blockEntity.method_11017());
		if (ticker != null) {
			tickers.put(pos, () -> ticker.tick(this, pos, state, blockEntity));
		}
	}

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	/**
	 * One world tick: every block entity ticker runs.
	 */
	public void method_18471() {
		List.copyOf(tickers.values()).forEach(Runnable::run);
	}

	public boolean method_8649(class_1297 entity) {
		return entities.add(entity);
	}

	public List<class_1657> method_18456() {
		return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
	}

	/**
	 * Entities are matched by the block position at their feet, not, as in Minecraft, by their
	 * bounding box meeting the box.
	 */
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		return entities.stream().filter(type::isInstance).map(type::cast)
				.filter(e -> box.method_1008(e.method_24515().method_10263(), e.method_24515().method_10264(), e.method_24515().method_10260()))
				.filter(predicate).toList();
	}
}
