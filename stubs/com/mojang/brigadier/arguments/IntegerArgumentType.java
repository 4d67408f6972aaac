// Stand-in for Brigadier's IntegerArgumentType (replacement: bounded integer parsing, only the members the mod calls).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    // Errors point at the start of the number.
    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String number = reader.readWhile(c -> Character.isDigit(c) || c == '-' || c == '.');
        int end = reader.getCursor();
        reader.setCursor(start);
        if (number.isEmpty()) {
            throw reader.error("Expected integer");
        }
        int value;
        try {
            value = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw reader.error("Invalid integer '" + number + "'");
        }
        if (value < minimum) {
            throw reader.error("Integer must not be less than " + minimum + ", found " + value);
        }
        if (value > maximum) {
            throw reader.error("Integer must not be more than " + maximum + ", found " + value);
        }
        reader.setCursor(end);
        return value;
    }
}
