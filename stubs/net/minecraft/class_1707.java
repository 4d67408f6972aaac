// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707).
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1661 playerInventory;
    private final class_1263 inventory;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.playerInventory = playerInventory;
        this.inventory = inventory;
    }

    public class_1263 getInventory() {
        return inventory;
    }

    /** PICKUP: an empty cursor takes the slot's stack. */
    @Override
    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
        if (cursorStack.method_7960()) {
            cursorStack = inventory.method_5441(slot);
        }
    }

    /** Moves the slot's stack into the first empty main slot of the player. */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        int free = playerInventory.field_7547.indexOf(class_1799.field_8037);
        if (free < 0) {
            return class_1799.field_8037;
        }
        class_1799 moved = inventory.method_5441(slot);
        playerInventory.field_7547.set(free, moved);
        return moved;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }
}
