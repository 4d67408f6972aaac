// Stand-in for Minecraft's AbstractBlock (class_4970).
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /**
     * The factory is ignored and an empty codec is returned, where Minecraft builds the block's
     * codec from the factory.
     */
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>();
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1081(0, 0, 0, 1, 1, 1);
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9530(state, world, pos, context);
    }

    protected boolean method_9616(class_2680 state, class_1750 context) {
        return false;
    }

    public boolean method_22358(class_2680 state, class_3611 fluid) {
        return true;
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Removes the block entity when the block at pos changes to another block. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_26204() != newState.method_26204()) {
            world.method_8544(pos);
        }
    }

    /** The screen this block opens; only a block entity block has one. */
    protected class_3908 createScreenHandlerFactory(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    public static class class_2251 {
        private class_5321<class_2248> key;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /**
         * These setters keep nothing and just return this, while Minecraft's block settings record
         * each value.
         */
        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 method_51369() {
            return this;
        }

        public class_2251 method_22488() {
            return this;
        }

        public class_2251 method_45477() {
            return this;
        }

        public class_2251 method_50012(class_3619 behavior) {
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        public class_5321<class_2248> key() {
            return key;
        }
    }
}
