/*
 * Reads every source under src/main/java as text, skipping bindings and files named like X.1.java.
 * For each source that mentions @BindView or @OnClick, it opens the _ViewBinding beside it. Field
 * and handler names are pulled out by regex and looked for in the binding as a non-null assignment
 * target.name = and as a call target.name(. Every problem found is reported together.
 */
package com.dradafen.iot;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every class that carries ButterKnife annotations has its _ViewBinding, and that binding sets each
 * @BindView field and calls each @OnClick method.
 */
public class ViewBindingCoverageTest {
    /**
     * Group 1 is the field name. Before it the pattern allows extra annotations, a modifier, and a
     * type that may hold dots, generics and commas.
     */
    private static final Pattern BIND_VIEW = Pattern.compile("@BindView\\([^)]*\\)\\s*(?:@\\w+\\s*)*(?:public|protected|private)?\\s*[\\w.<>, ]+?\\s+(\\w+)\\s*;");
    /**
     * Group 1 is the name of a void handler method.
     */
    private static final Pattern ON_CLICK = Pattern.compile("@OnClick\\([^)]*\\)\\s*(?:@\\w+\\s*)*(?:public|protected|private)?\\s*void\\s+(\\w+)\\s*\\(");

    @Test
    public void everyAnnotatedFieldAndHandlerIsBound() throws IOException {
        List<String> faults = new ArrayList<>();
        List<Path> sources;
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            sources = walk.filter(p -> p.toString().endsWith(".java") && !p.toString().endsWith("_ViewBinding.java")
                    && !p.getFileName().toString().matches(".*\\.\\d\\.java")).collect(Collectors.toList());
        }
        int checked = 0;
        for (Path source : sources) {
            String text = new String(Files.readAllBytes(source), StandardCharsets.UTF_8);
            if (!text.contains("@BindView") && !text.contains("@OnClick")) continue;
            // The binding is expected next to its source, with _ViewBinding added before the
            // extension.
            Path binding = Paths.get(source.toString().replace(".java", "_ViewBinding.java"));
            if (!Files.exists(binding)) {
                faults.add(source + ": no _ViewBinding");
                continue;
            }
            String bound = new String(Files.readAllBytes(binding), StandardCharsets.UTF_8);
            Matcher m = BIND_VIEW.matcher(text);
            while (m.find()) {
                // The negative lookahead means a line setting the field to null does not count as
                // binding it.
                if (!Pattern.compile("target\\." + m.group(1) + "\\s*=\\s*+(?!null)").matcher(bound).find()) faults.add(binding + ": field " + m.group(1) + " unbound");
            }
            m = ON_CLICK.matcher(text);
            while (m.find()) {
                if (!bound.contains("target." + m.group(1) + "(")) faults.add(binding + ": method " + m.group(1) + " not wired");
            }
            checked++;
        }
        // More than 250 annotated classes must be seen, so a narrowed walk or a broken filter
        // fails instead of passing on a handful of checks.
        assertTrue("no annotated class found", checked > 250);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
