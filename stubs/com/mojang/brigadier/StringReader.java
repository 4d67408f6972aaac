// Stand-in for Brigadier's StringReader (replacement: a small cursor over the command input).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.IntPredicate;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    // Reads characters while they match and returns them (possibly empty).
    public String readWhile(IntPredicate accepted) {
        int start = cursor;
        while (canRead() && accepted.test(peek())) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message, string, cursor);
    }
}
