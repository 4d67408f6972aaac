// Stand-in for Minecraft's MutableText (class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content;
    }

    /**
     * Formatting is dropped here, unlike Minecraft, which adds it to the text's style.
     */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    public class_5250 method_27695(class_124... formatting) {
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(content);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
