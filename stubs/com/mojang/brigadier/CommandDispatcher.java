// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line word by word and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S> next = find(node.children, word, source);
            if (next == null) {
                throw new CommandSyntaxException(node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            if (next.type != null) arguments.put(next.name, next.type.parse(word));
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** A literal matching the word first, else the first argument node; nodes the source may not use are hidden. */
    private ArgumentBuilder<S> find(List<ArgumentBuilder<S>> children, String word, S source) {
        ArgumentBuilder<S> argument = null;
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.equals(word)) return child;
            if (child.type != null && argument == null) argument = child;
        }
        return argument;
    }
}
