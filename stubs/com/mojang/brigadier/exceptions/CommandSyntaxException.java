// Stand-in for Brigadier's CommandSyntaxException (replacement: a message plus optional input position).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    // -1 when the position is unknown.
    public int getCursor() {
        return cursor;
    }

    // E.g. "Unknown or incomplete command at position 14: hearts set Bob<--[HERE]".
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return super.getMessage();
        }
        int from = Math.max(0, cursor - 10);
        String context = (from > 0 ? "..." : "") + input.substring(from, Math.min(cursor, input.length()));
        return super.getMessage() + " at position " + cursor + ": " + context + "<--[HERE]";
    }
}
