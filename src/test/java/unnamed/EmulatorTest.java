package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

import hello.Midlet;
import stubs.CloudServer;

/**
 * Starts the server stand-in and the MIDlet under MicroEmulator's Headless host (once per test
 * class: Surefire gives each class a JVM of its own), and drives the screens as a user would.
 */
public abstract class EmulatorTest {
    /** Two phone lists and a SIM list: the backup holds 张三, 李四, Alice and a number with no name. */
    static final String CONTACTS = "[Phone]\n张;三;;;|张三|13800000001,13800000002\n;;;;|李四|13700000003\n"
            + "赵;六;;;|赵六|\n[Phone 2]\n|Alice|13400000006\n||13100000009\n[SIM Card]\n孙;七;;;|孙七|13200000008\n";
    static File data;
    static File contacts;
    static CloudServer server;

    @BeforeClass
    public static void startPhone() throws Exception {
        data = Files.createTempDirectory("cloud").toFile();
        Files.write(new File(data, "users.properties").toPath(), "13900000000=abc123\n".getBytes("UTF-8"));
        server = CloudServer.start(0, data);
        String jad = new String(Files.readAllBytes(new File("src/main/app.jad").toPath()), "UTF-8")
                .replaceAll("Server-URL: .*", "Server-URL: http://127.0.0.1:" + server.getPort() + "/");
        File jadFile = new File(data, "app.jad");
        Files.write(jadFile.toPath(), jad.getBytes("UTF-8"));
        contacts = new File(data, "contacts.txt");
        writeContacts(CONTACTS);
        System.setProperty("pim.contacts", contacts.getPath());
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jadFile.getPath(), "hello.Midlet"});
        waitFor(() -> current() instanceof SplashScreen && ((FrameCanvas) current()).showMenu);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void writeContacts(String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(contacts)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Displayable current() {
        return Display.getDisplay(Midlet.instance).getCurrent();
    }

    /** Waits until a screen of that kind is shown, then returns it. */
    static <T> T screen(Class<T> kind) throws Exception {
        waitFor(() -> kind.isInstance(current()));
        return kind.cast(current());
    }

    static void press(int... keys) throws Exception {
        for (int key : keys) {
            screen(FrameCanvas.class).keyPressed(key);
        }
    }

    /** Closes the message box with its left soft key, or waits for its timer where it has no label. */
    static void dismiss() throws Exception {
        FrameCanvas canvas = screen(FrameCanvas.class);
        if (canvas.dialogShown) {
            canvas.keyPressed(Resources.KEY_SOFT_LEFT);
        }
        waitFor(() -> !canvas.dialogShown);
    }

    /** Shows a new screen of that number, as if made for the first time. */
    static FrameCanvas open(int id) throws Exception {
        App app = screen(FrameCanvas.class).app;
        app.removeScreen(App.getScreen((byte) id));
        FrameCanvas screen = App.getScreen((byte) id);
        app.showScreen(screen);
        waitFor(() -> current() == screen);
        return screen;
    }

    static void logIn() throws Exception {
        open(11).itemList.setFocusIndex(6);
        press(Resources.KEY_FIRE);
        type("13900000000");
        press(Resources.KEY_DOWN, Resources.KEY_FIRE);
        type("abc123");
        press(Resources.KEY_DOWN, Resources.KEY_DOWN, Resources.KEY_FIRE);
        waitForMessage("登录成功！");
        press(Resources.KEY_SOFT_LEFT);
    }

    /** Types text into the TextBox on the display and gives its OK command to the screen that opened it. */
    static void type(String text) throws Exception {
        TextBox box = screen(TextBox.class);
        box.setString(text);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector) commands.invoke(box)) {
            if (((Command) command).getCommandType() == Command.OK) {
                ((CommandListener) App.currentScreen).commandAction((Command) command, box);
            }
        }
    }

    /** The text of the message box shown last. */
    static String message() throws Exception {
        Field lines = MessageBox.class.getDeclaredField("vLines");
        lines.setAccessible(true);
        StringBuffer text = new StringBuffer();
        for (Object line : (Vector) lines.get(FrameCanvas.dialog)) {
            text.append(line);
        }
        return text.toString();
    }

    static MessageBox seen;

    /**
     * Waits for a message box other than the one seen last, with that text, then as long as a user
     * would take to read it (its soft keys and listener are set right after the text).
     */
    static void waitForMessage(String text) throws Exception {
        waitFor(() -> FrameCanvas.dialog != seen && message().equals(text));
        seen = FrameCanvas.dialog;
        Thread.sleep(200);
    }
}
