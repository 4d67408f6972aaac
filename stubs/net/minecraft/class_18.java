// Stand-in for Minecraft's PersistentState (class_18).
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public void method_80() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    /** The third part is the data-fix type, unused here. */
    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> reader, Object dataFixTypes) {
    }
}
