/*
 * Stand-in for the cloud backup service that the phone app backs its address book up to (the
 * real server can't be had). It speaks the app's protocol over HTTP on 127.0.0.1:
 *   java stubs/server/CloudServer.java 8765 target/server-data     (port 0 = any free port)
 * Users are kept in <dataDir>/users.properties (phone=password); a backup goes to
 * <dataDir>/<phone>.txt. Each request is logged as one line on stdout.
 * Written in Java 8 style: Maven compiles it with the tests, at --release 8.
 *
 * Every reply is text/xml: <?xml ...?><response><retcode>N</retcode></response>, N being
 * 0 success, 1 unknown action or not a POST, 2 missing/malformed parameter, 3 bad Sign,
 * 4 phone already registered, 5 no such user, 6 wrong password, 7 Md5 is not the Base64 MD5 of
 * the body, 8 malformed backup payload, 9 server storage error. Query values are percent-decoded.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.GZIPInputStream;

public class CloudServer {
    static final int OK = 0, UNKNOWN_ACTION = 1, BAD_PARAM = 2, BAD_SIGN = 3, USER_EXISTS = 4,
            NO_USER = 5, BAD_PASSWORD = 6, BAD_MD5 = 7, BAD_PAYLOAD = 8, STORAGE = 9;
    static final byte[] KEY = "ENCRYPTION_KEY".getBytes(StandardCharsets.US_ASCII);

    private final HttpServer server;
    private final File dataDir;

    private CloudServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static CloudServer start(int port, File dataDir) throws IOException {
        dataDir.mkdirs();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CloudServer cs = new CloudServer(http, dataDir);
        http.createContext("/", cs::handle); // default executor: one request at a time
        http.start();
        return cs;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "target/server-data");
        CloudServer cs = start(port, dir);
        System.out.println("Cloud server stand-in at http://127.0.0.1:" + cs.getPort() + "/ (data in " + dir + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        int code;
        try {
            code = "POST".equals(ex.getRequestMethod()) ? answer(raw, q, body.toByteArray()) : UNKNOWN_ACTION;
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            code = STORAGE;
        }
        System.out.println(q.get("Action") + " user=" + q.get("User") + " retcode=" + code);
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><retcode>" + code
                + "</retcode></response>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(reply); }
    }

    private int answer(String raw, Map<String, String> q, byte[] body) throws IOException, GeneralSecurityException {
        String action = q.get("Action");
        if (!Arrays.asList("Register", "Login", "GetPassword", "MultiServiceBackup").contains(action))
            return UNKNOWN_ACTION;
        String user = q.get("User");
        if (user == null || !user.matches("[0-9]{11}")) return BAD_PARAM;
        Properties users = loadUsers();
        if (action.equals("GetPassword")) {
            if (!users.containsKey(user)) return NO_USER;
            System.out.println("SMS to " + user + ": your password is " + users.getProperty(user));
            return OK;
        }
        String password;
        try {
            password = new String(Base64.getDecoder().decode(q.get("Password")), StandardCharsets.UTF_8);
        } catch (RuntimeException e) { // missing or not Base64
            return BAD_PARAM;
        }
        if (action.equals("Register")) {
            int at = raw.lastIndexOf("&Sign=");
            if (at < 0) return BAD_PARAM;
            String msg = raw.substring(0, at), sign = raw.substring(at + 6);
            Base64.Encoder b64 = Base64.getEncoder();
            String expected = b64.encodeToString(("360_" + b64.encodeToString(msg.getBytes(StandardCharsets.UTF_8))
                    + "_mobile").getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(sign)) return BAD_SIGN;
            if (users.containsKey(user)) return USER_EXISTS;
            users.setProperty(user, password);
            try (OutputStream out = new FileOutputStream(new File(dataDir, "users.properties"))) {
                users.store(out, "cloud server stand-in: phone=password");
            }
            return OK;
        }
        if (!users.containsKey(user)) return NO_USER;
        if (!users.getProperty(user).equals(password)) return BAD_PASSWORD;
        if (action.equals("Login")) return OK;
        // MultiServiceBackup
        if (!Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body)).equals(q.get("Md5")))
            return BAD_MD5;
        byte[] text;
        try {
            text = unpack(body);
        } catch (IOException | RuntimeException e) {
            return BAD_PAYLOAD;
        }
        Path target = new File(dataDir, user + ".txt").toPath();
        Path tmp = new File(dataDir, user + ".txt.tmp").toPath();
        Files.write(tmp, text);
        Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
        return OK;
    }

    /** Body: LE short count, then per entry LE short type, LE int length, XORed gzip data; bytes after the entries are padding. */
    static byte[] unpack(byte[] body) throws IOException {
        ByteBuffer bb = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        int count = bb.getShort();
        if (count < 0) throw new IOException("negative entry count");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int e = 0; e < count; e++) {
            bb.getShort(); // entry type: not needed here
            int len = bb.getInt();
            if (len < 0 || len > bb.remaining()) throw new IOException("bad entry length");
            byte[] data = new byte[len];
            bb.get(data);
            for (int i = 0; i < len; i++) data[i] ^= KEY[i % KEY.length];
            try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
                byte[] buf = new byte[8192];
                for (int n; (n = gz.read(buf)) > 0; ) text.write(buf, 0, n);
            }
        }
        byte[] out = text.toByteArray();
        StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(out)); // must be UTF-8 text
        return out;
    }

    private Properties loadUsers() throws IOException {
        Properties p = new Properties();
        File f = new File(dataDir, "users.properties");
        if (f.exists()) try (InputStream in = new FileInputStream(f)) { p.load(in); }
        return p;
    }
}
