/*
 * Implements the grave block whose GraveBlockEntity holds the stored items. Its overrides return
 * fixed values for shape, fluid and placement queries. They open the block entity's screen when
 * the block is used where world.field_9236 is false. They call GraveManager when a player breaks
 * the block or it is replaced by a different block, so grave tracking follows the block's
 * lifetime.
 */
package com.brilalio.combatmod.block;

import com.brilalio.combatmod.block.entity.GraveBlockEntity;
import com.brilalio.combatmod.grave.GraveManager;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class GraveBlock extends class_2237 {
    public static final MapCodec<GraveBlock> CODEC = method_54094(GraveBlock::new);

    /**
     * Box from (0.25, 0, 0.0625) to (0.75, 0.9375, 0.9375), so 0.5 across x, 0.875 across z and
     * 0.9375 tall; method_9530 returns it for every state.
     */
    private static final class_265 SHAPE = class_259.method_1081(0.25, 0.0, 0.0625, 0.75, 0.9375, 0.9375);

    public GraveBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    /**
     * Unlike method_9530, this returns class_259.method_1073() for every state and position, not
     * SHAPE.
     */
    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    protected boolean method_9616(class_2680 state, class_1750 context) {
        return false;
    }

    @Override
    public boolean method_22358(class_2680 state, class_3611 fluid) {
        return false;
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    /**
     * A screen is opened only where world.field_9236 is false, using the factory the state
     * supplies for this position and skipping it if that is null; field_5812 is returned on both
     * sides.
     */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236) {
            class_3908 screenHandlerFactory = state.method_26196(world, pos);

            if (screenHandlerFactory != null) {
                player.method_17355(screenHandlerFactory);
            }
        }

        return class_1269.field_5812;
    }

    /**
     * On the server the removal permit is cleared before tracking is dropped, and only then is the
     * GraveBlockEntity passed to class_1264.method_5451, so GraveManager no longer lists this
     * position while the contents are handled; super runs on both paths.
     */
    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            GraveManager.clearRemovalPermit(serverWorld, pos);

            GraveManager.removeGraveTracking(serverWorld, pos);

            if (world.method_8321(pos) instanceof GraveBlockEntity graveBlockEntity) {
                class_1264.method_5451(world, pos, graveBlockEntity);
            }

            return super.method_9576(world, pos, state, player);
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    /**
     * Tracking is removed only when the new state belongs to another block, so a change between
     * states of this same block keeps the grave tracked.
     */
    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            if (newState.method_26204() != this) {
                GraveManager.removeGraveTracking(serverWorld, pos);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GraveBlockEntity(pos, state);
    }
}
