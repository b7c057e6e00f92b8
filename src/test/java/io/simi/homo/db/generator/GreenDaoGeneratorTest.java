/*
 * Runs the greenDAO generator as a separate Java process and checks its output against the sources
 * committed under src/main/java. The child JVM gets this test's classpath and a temporary working
 * folder, so output written to the relative app/src/main/java path lands inside that folder. The
 * three DAO files must match byte for byte, while the entity is compared only by its field
 * declarations.
 */
package io.simi.homo.db.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator run as its users run it, from a folder holding app/src/main/java, writes the
 * committed DAO sources and an entity with the committed columns.
 */
public class GreenDaoGeneratorTest {
    private static final String DB = "io/simi/homo/db/";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void writesTheCommittedDaoAndEntitySources() throws Exception {
        File dir = temp.getRoot();
        File out = new File(dir, "app/src/main/java");
        out.mkdirs();
        Process java = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), GreenDaoGenerator.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
        // The child's output and errors are merged into the log file, and its text becomes the
        // failure message when the exit code is not 0.
        assertEquals(new String(Files.readAllBytes(new File(dir, "log").toPath()), "UTF-8"), 0, java.waitFor());

        File src = new File("src/main/java");
        for (String name : new String[]{"dao/BookEntityDao", "dao/DaoMaster", "dao/DaoSession"}) {
            assertArrayEquals(name, Files.readAllBytes(new File(src, DB + name + ".java").toPath()),
                    Files.readAllBytes(new File(out, DB + name + ".java").toPath()));
        }
        // the entity's own code lives in its keep sections: its columns must match
        assertEquals(fields(new File(src, DB + "entity/BookEntity.java")),
                fields(new File(out, DB + "entity/BookEntity.java")));
    }

    private static List<String> fields(File entity) throws Exception {
        List<String> fields = new ArrayList<>();
        for (String line : Files.readAllLines(entity.toPath())) {
            // Keeps only one-line declarations shaped like "private Type name;", trimmed and in
            // file order, so the code kept around them takes no part in the comparison.
            if (line.matches("\\s*private \\w+ \\w+;")) fields.add(line.trim());
        }
        return fields;
    }
}
