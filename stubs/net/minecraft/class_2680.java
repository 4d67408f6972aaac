// Stand-in for Minecraft's BlockState (class_2680).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2248.AIR;
    }

    public class_3908 method_26196(class_1937 world, class_2338 pos) {
        return block.createScreenHandlerFactory(this, world, pos);
    }

    /** A player uses the block: its onUse. */
    public class_1269 onUse(class_1937 world, class_2338 pos, class_1657 player) {
        return block.method_55766(this, world, pos, player, new class_3965());
    }

    /** The block's onStateReplaced, as the world calls it. */
    void onStateReplaced(class_1937 world, class_2338 pos, class_2680 newState) {
        block.method_9536(this, world, pos, newState, false);
    }
}
