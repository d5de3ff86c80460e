package corruption_pulse_4s4i73y7.block;

import corruption_pulse_4s4i73y7.entity.CorruptionBlockEntity;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * The placed corruption block: each one gets a CorruptionBlockEntity, ticked on every world tick.
 */
public class CorruptionBlock extends class_2248 implements class_2343 {

	public CorruptionBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new CorruptionBlockEntity(pos, state);
	}

	/**
	 * CorruptionBlockEntity.tick ignores block entities of any other class.
	 */
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		return CorruptionBlockEntity::tick;
	}
}
