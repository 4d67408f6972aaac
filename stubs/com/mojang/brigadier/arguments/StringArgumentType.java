// Stand-in for Brigadier's StringArgumentType (replacement: one word or a quoted string, only the members the mod calls).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Only a leading double quote starts a quoted string in this stub; Brigadier also accepts
        // single quotes as quote marks.
        if (reader.canRead() && reader.peek() == '"') {
            return readQuoted(reader);
        }
        String word = reader.readWhile(StringArgumentType::isUnquotedChar);
        if (word.isEmpty()) {
            throw reader.error("Expected string");
        }
        return word;
    }

    // Inside quotes only \" and \\ are valid escapes.
    private static String readQuoted(StringReader reader) throws CommandSyntaxException {
        reader.skip();
        StringBuilder result = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.peek();
            reader.skip();
            if (c == '"') {
                return result.toString();
            }
            if (c == '\\' && reader.canRead()) {
                c = reader.peek();
                if (c != '"' && c != '\\') {
                    throw reader.error("Invalid escape sequence '\\" + c + "' in quoted string");
                }
                reader.skip();
            }
            result.append(c);
        }
        throw reader.error("Unclosed quoted string");
    }

    private static boolean isUnquotedChar(int c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
