/*
 * Defines an item tied to a block, passing the block and settings to its superclass unchanged.
 */
package corruption_pulse_4s4i73y7.item;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;

public class CorruptionPulseItem extends class_1747 {

    public CorruptionPulseItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // The stack argument is never read, so every stack of this item gets true.
        return true;
    }
}
