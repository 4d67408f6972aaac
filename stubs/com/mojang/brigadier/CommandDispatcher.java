// Stand-in for Brigadier's CommandDispatcher (replacement: real parsing, only the members the mod calls).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    // Root commands in registration order. A second root with the same name is simply tried after
    // the first one, which behaves like a merge of the two trees.
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Match<S> match = matchChildren(roots, reader, source, new HashMap<>());
        return match.command().run(new CommandContext<>(source, match.arguments()));
    }

    private record Match<S>(Command<S> command, Map<String, Object> arguments) {
    }

    // Tries each visible child at the reader's position, literals before arguments, and returns the
    // first complete match. If none matches, throws the error that got furthest into the input.
    private Match<S> matchChildren(List<ArgumentBuilder<S, ?>> children, StringReader reader, S source,
                                   Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>(children);
        ordered.sort(Comparator.comparing(child -> !(child instanceof LiteralArgumentBuilder)));
        CommandSyntaxException best = null;
        for (ArgumentBuilder<S, ?> child : ordered) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    if (!reader.readWhile(c -> c != ' ').equals(literal.getLiteral())) {
                        continue;
                    }
                } else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    childArguments.put(argument.getName(), argument.getType().parse(reader));
                }
                return matchAfter(child, reader, source, childArguments);
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) {
                    best = e;
                }
            }
        }
        if (best != null) {
            throw best;
        }
        reader.setCursor(start);
        throw reader.error(start == 0 ? "Unknown or incomplete command" : "Incorrect argument for command");
    }

    // Continues after a node that has just been parsed: either the input ends here, or a single space
    // separates it from the next child.
    private Match<S> matchAfter(ArgumentBuilder<S, ?> node, StringReader reader, S source,
                                Map<String, Object> arguments) throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw reader.error("Unknown or incomplete command");
            }
            return new Match<>(node.getCommand(), arguments);
        }
        if (reader.peek() != ' ') {
            throw reader.error("Expected whitespace to end one argument, but found trailing data");
        }
        reader.skip();
        return matchChildren(node.getArguments(), reader, source, arguments);
    }
}
