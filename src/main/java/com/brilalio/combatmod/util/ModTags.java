/*
 * Holds one static constant, FRAGMENTS_ITEMS, built once at class load by createTag from the
 * namespace "fragmentsmod" and the path "fragments_items".
 */
package com.brilalio.combatmod.util;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class ModTags {
    public static class Items {
        public static final class_6862<class_1792> FRAGMENTS_ITEMS = createTag("fragments_items");

        private static class_6862<class_1792> createTag(String name) {
            return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("fragmentsmod", name));
        }
    }
}
