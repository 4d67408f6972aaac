package com.brilalio.combatmod.screen;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

/**
 * Shows the 54 slots of a grave in a 9x6 chest screen; nothing can be taken out or put in.
 */
public class ReadOnlyGraveScreenHandler extends class_1707 {

    public ReadOnlyGraveScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(class_3917.field_17327, syncId, playerInventory, inventory, 6);
    }

    @Override
    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
        // Clicks do nothing, so no item leaves or enters the grave
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Shift-clicks move nothing
        return class_1799.field_8037;
    }
}
