package me.Belvator.ModifyMessages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;

import standin.ConsoleServer;

/** Starts the stand-in server with the plug-in in a clean folder (Maven runs the tests in target/test-run). */
abstract class ConsoleTest {
    protected ConsoleServer server;
    private ByteArrayOutputStream output;
    /**
     * How many characters of output printed() has already handed back.
     */
    private int read;

    @BeforeEach
    void startClean() throws Exception {
        for (String folder : new String[] {"plugins", "world"}) {
            if (new File(folder).exists()) {
                try (Stream<Path> paths = Files.walk(new File(folder).toPath())) {
                    // Deepest paths come first, so each folder is empty by the time it is deleted.
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
        }
        feed("<item><title>ModifyMessages v1.0</title></item>");
        start();
    }

    /** Points the version checker at a feed with these items; an older version than the plug-in's logs nothing. */
    protected static void feed(String items) throws IOException {
        File file = new File("files.rss");
        Files.writeString(file.toPath(), "<rss version=\"2.0\"><channel><title>files</title>" + items + "</channel></rss>");
        // VersionChecker reads this property on every call, so a new feed needs no restart.
        System.setProperty("modifymessages.feed", file.toURI().toString());
    }

    /** Starts (again) the server, and so enables the plug-in; what enabling printed is left unread. */
    protected void start() throws ReflectiveOperationException, IOException {
        // a server start loads the plug-in's class afresh: its statics take the values of a fresh load
        try (URLClassLoader fresh = new URLClassLoader(
                new URL[] {ModifyMessagesMain.class.getProtectionDomain().getCodeSource().getLocation()}, null)) {
            // The null parent keeps the test's own loader out, so the class and its static
            // initialisers run afresh.
            Class<?> loaded = fresh.loadClass(ModifyMessagesMain.class.getName());
            // Only public static fields are reset this way; the others keep what earlier tests
            // left.
            for (Field field : ModifyMessagesMain.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    field.set(null, loaded.getField(field.getName()).get(null));
                }
            }
        }
        output = new ByteArrayOutputStream();
        server = new ConsoleServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        read = output.size();
    }

    /** Types the lines at the console; answers what was printed since the last look. */
    protected String type(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        return printed();
    }

    protected String ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return printed();
    }

    /** Ticks the server until the text is printed, for what another thread hands it; answers all printed. */
    protected String waitFor(String text) throws InterruptedException {
        // At most 500 ticks 10 ms apart, about 5 seconds; read is not moved.
        for (int i = 0; i < 500 && !output.toString(StandardCharsets.UTF_8).contains(text); i++) {
            server.tick();
            Thread.sleep(10);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    protected String printed() {
        String all = output.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    protected static String colours(String text) {
        return text.replace('&', '\u00A7');
    }

    protected static String lines(String... lines) {
        // Every line ends with the separator, the last one too.
        return String.join(System.lineSeparator(), lines) + System.lineSeparator();
    }

    protected static String read(String path) throws IOException {
        return Files.readString(new File(path).toPath());
    }
}
