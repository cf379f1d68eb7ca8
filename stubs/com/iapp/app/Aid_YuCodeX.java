/*
 * Stand-in for the bridge of iApp's runtime, the host that runs this app on a phone. Nobody serves that
 * runtime, so this class runs on a plain JVM the yu statements that the handlers hand it, only those listed
 * in ../shared/STANDIN.md, and prints, one line each, what the phone would show or do.
 */
package com.iapp.app;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class Aid_YuCodeX {

    /** A view of a screen, made on first use and keyed by the id the code names; its properties are its entries. */
    public static final class View extends HashMap<String, Object> {
        public final String id;

        View(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /** sss: global, shared by every screen. */
    public static final Map<String, Object> sss = Collections.synchronizedMap(new HashMap<>());
    /** Where a dialog reads the button that is pressed. */
    public static BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    /** The UI thread: ufnsui blocks hold it, so they never interleave. */
    private static final Object UI = new Object();

    /** ss: this screen's variables. */
    public final Map<String, Object> ss = Collections.synchronizedMap(new HashMap<>());
    /** Plain names, local to this object. */
    public final Map<String, Object> local = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, View> views = new ConcurrentHashMap<>();
    /** Every line printed, in order. */
    public final List<String> out = new CopyOnWriteArrayList<>();

    public boolean is(boolean b) {
        return b;
    }

    public boolean f(String t) {
        int e = find(t, 1, ")");
        boolean v = test(t.substring(1, e));
        blocks(t, e + 1, v);
        return v;
    }

    public void us(String t) {
        run("us" + t);
    }

    public void fr(String t) {
        run("fr" + t);
    }

    public void dims(String t, int scope) {
        assign(scope == 1 ? "ss." : "sss.", t);
    }

    public void sit(String t) {
        run("sit" + t);
    }

    public void uit(String t) {
        run("uit" + t);
    }

    public void t(String t) {
        run("t" + t);
    }

    /** function("模块.zb2()") calls method zb2 of class app.panel.模块 with this object. */
    public void function(String t) {
        String s = t.trim();
        int d = s.indexOf('.');
        try {
            Class<?> c = Class.forName("app.panel." + s.substring(0, d));
            c.getMethod(s.substring(d + 1, s.indexOf('(')), Aid_YuCodeX.class).invoke(c.getDeclaredConstructor().newInstance(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void java(String t) {
        run("java" + t);
    }

    public void end() {
        run("end()");
    }

    public void bfms(String t) {
        run("bfms" + t);
    }

    public void utw(String t) {
        run("utw" + t);
    }

    public void uycl(String t) {
        run("uycl" + t);
    }

    public void call(String t) {
        run("call" + t);
    }

    /** Runs yu statements, one after another, on one line or on new lines. */
    public void run(String c) {
        for (int p = skip(c, 0); p < c.length(); p = skip(c, p)) {
            p = stmt(c, p, true);
        }
    }

    /** Runs (or, when go is false, only reads) the statement at p and returns where it ends. */
    private int stmt(String c, int p, boolean go) {
        int q = p;
        while (q < c.length() && "( \t\r\n{".indexOf(c.charAt(q)) < 0) {
            q++;
        }
        String n = c.substring(p, q);
        if (q == c.length() || c.charAt(q) != '(') { // s x=v, ss x=v, sss x=v
            int e = c.indexOf('\n', q);
            e = e < 0 ? c.length() : e;
            if (go) {
                assign(n.equals("s") ? "" : n + ".", c.substring(q, e));
            }
            return e;
        }
        int e = find(c, q + 1, ")");
        List<String> a = split(c.substring(q + 1, e), ",");
        try {
            switch (n) {
                case "f":
                    return blocks(c, e + 1, go ? test(a.get(0)) : null);
                case "utw":
                    return blocks(c, e + 1, go ? dialog(a) : null);
                case "w":
                case "t":
                case "ufnsui":
                    int b = skip(c, e + 1), be = find(c, b + 1, "}");
                    String body = c.substring(b + 1, be);
                    if (go && n.equals("w")) {
                        while (test(a.get(0))) {
                            run(body);
                        }
                    } else if (go && n.equals("t")) {
                        Thread th = new Thread(() -> run(body));
                        th.setDaemon(true);
                        th.start();
                    } else if (go) {
                        synchronized (UI) {
                            run(body);
                        }
                    }
                    return be + 1;
                default:
                    if (go) {
                        call(n, a);
                    }
                    return e + 1;
            }
        } catch (RuntimeException x) {
            throw x;
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    /** Runs the block at p when choice is true, the else part after it when false; returns where they end. */
    private int blocks(String c, int p, Boolean choice) {
        int b = skip(c, p), e = find(c, b + 1, "}");
        if (choice == Boolean.TRUE) {
            run(c.substring(b + 1, e));
        }
        p = skip(c, e + 1);
        if (!c.startsWith("else", p)) {
            return e + 1;
        }
        p = skip(c, p + 4);
        if (c.charAt(p) != '{') { // else f(cond) {…}
            return stmt(c, p, choice == Boolean.FALSE);
        }
        e = find(c, p + 1, "}");
        if (choice == Boolean.FALSE) {
            run(c.substring(p + 1, e));
        }
        return e + 1;
    }

    private void call(String n, List<String> a) throws Exception {
        Object x = val(a.get(0));
        Object y = a.size() > 1 ? val(a.get(1)) : null;
        switch (n) {
            case "ss":
                StringBuilder sb = new StringBuilder();
                for (String part : split(a.get(0), "+")) {
                    sb.append(str(val(part)));
                }
                set(a.get(1), sb.toString());
                break;
            case "s":
                int i = find(a.get(0), 1, "+-");
                double l = num(val(a.get(0).substring(0, i))), r = num(val(a.get(0).substring(i + 1)));
                set(a.get(1), whole(a.get(0).charAt(i) == '+' ? l + r : l - r));
                break;
            case "s-":
                set(a.get(1), whole(num(y) - num(x)));
                break;
            case "sj":
                String t = x == null ? "" : str(x), from = str(y);
                int start = t.indexOf(from), end = start < 0 ? -1 : t.indexOf(str(val(a.get(2))), start + from.length());
                set(a.get(3), end < 0 ? null : t.substring(start + from.length(), end));
                break;
            case "sr":
                set(a.get(3), x == null ? null : str(x).replace(str(y), str(val(a.get(2)))));
                break;
            case "sl":
                set(a.get(2), Arrays.asList(str(x).split(Pattern.quote(str(y)))));
                break;
            case "sgsz":
                set(a.get(2), ((List<?>) x).get((int) num(y)));
                break;
            case "sran":
                set(a.get(2), ThreadLocalRandom.current().nextLong((long) num(x), (long) num(y) + 1));
                break;
            case "fr": {
                Path path = file(x);
                set(a.get(1), Files.exists(path) ? Files.readString(path) : null);
                break;
            }
            case "fw": {
                Path path = file(x);
                Files.createDirectories(path.getParent());
                Files.writeString(path, str(y));
                break;
            }
            case "fd":
                set(a.get(1), Files.deleteIfExists(file(x)));
                break;
            case "hs":
                set(a.get(1), http(str(x)));
                break;
            case "json":
                Object v = null;
                if (a.size() == 2) {
                    try {
                        v = new JSONObject(str(x));
                    } catch (RuntimeException notAnObject) { // v stays null
                    }
                } else if (x instanceof JSONObject) {
                    v = ((JSONObject) x).opt(str(val(a.get(2))));
                }
                set(a.get(a.size() - 1), v);
                break;
            case "stobm":
                set(a.get(2), URLEncoder.encode(str(x), Charset.forName(str(y))));
                break;
            case "us":
                view(a.get(0)).put(str(y), val(a.get(2)));
                show(line(n, a));
                break;
            case "ug":
                set(a.get(2), view(a.get(0)).get(str(y)));
                break;
            case "gvs":
                set(a.get(2), view(a.get(1)));
                break;
            case "ngde":
                set(a.get(4), line(n, a.subList(0, 4)));
                break;
            case "sit": // an intent is a LinkedHashMap of its fields (a View is a plain HashMap)
                Map<String, Object> in = x instanceof LinkedHashMap ? (Map<String, Object>) x : new LinkedHashMap<>();
                String k = str(y);
                in.put(k.equals("extra") ? str(val(a.get(2))) : k,
                        k.equals("classname") ? str(val(a.get(2))) + "/" + str(val(a.get(3))) : val(a.get(a.size() - 1)));
                set(a.get(0), in);
                break;
            case "bfm": // a player is a LinkedHashMap of its address and whether it plays
                show(line(n, a.subList(0, 1)));
                Map<String, Object> player = new LinkedHashMap<>();
                player.put("url", x);
                player.put("playing", true);
                set(a.get(1), player);
                break;
            case "bfms":
                Map<String, Object> p = x instanceof LinkedHashMap ? (Map<String, Object>) x : null;
                if (a.size() > 2) {
                    set(a.get(2), p != null && Boolean.TRUE.equals(p.get("playing")));
                } else {
                    if (p != null) {
                        p.put("playing", false);
                    }
                    show(line(n, a));
                }
                break;
            case "stop":
                Thread.sleep((long) num(x));
                break;
            case "java":
            case "javanew":
            case "javax":
            case "cls":
            case "loadjar": // the result gets a stand-in object: the call's own line
                String call = line(n, a);
                show(call);
                set(a.get(n.startsWith("java") ? 0 : a.size() - 1), call);
                break;
            case "uigo":
            case "end":
            case "tw":
            case "tws":
            case "syso":
            case "addv":
            case "uit":
            case "uycl":
            case "call":
                show(line(n, a));
                break;
            default:
                throw new IllegalArgumentException("not a statement of the stand-in: " + n);
        }
    }

    /** Prints the dialog and reads the button pressed: true for the first, false for the second, null for neither. */
    private Boolean dialog(List<String> a) throws Exception {
        show(line("utw", a));
        String b = input.readLine();
        b = b == null ? null : b.trim();
        return str(val(a.get(3))).equals(b) ? Boolean.TRUE : str(val(a.get(4))).equals(b) ? Boolean.FALSE : null;
    }

    /** a==b, a>=b, a>b, a?b (a contains b). */
    private boolean test(String c) {
        int i = find(c, 0, "=>?");
        char op = c.charAt(i);
        boolean two = op == '=' || c.charAt(i + 1) == '=';
        Object x = val(c.substring(0, i)), y = val(c.substring(i + (two ? 2 : 1)));
        if (op == '?') {
            return x != null && str(x).contains(str(y));
        }
        if (x == null || y == null) {
            return two && x == y;
        }
        Double nx = number(x), ny = number(y);
        int k = nx != null && ny != null ? Double.compare(nx, ny) : str(x).compareTo(str(y));
        return op == '=' ? k == 0 : two ? k >= 0 : k > 0;
    }

    private Object val(String e) {
        e = e.trim();
        if (e.length() > 1 && e.startsWith("\"") && e.endsWith("\"")) {
            return e.substring(1, e.length() - 1).replace("\\n", "\n");
        }
        if (e.matches("-?\\d+")) {
            return Long.parseLong(e);
        }
        if (e.equals("true") || e.equals("false")) {
            return Boolean.valueOf(e);
        }
        return e.equals("null") ? null : scope(e).get(key(e));
    }

    /** name=value, name taken in the scope that prefix names. */
    private void assign(String prefix, String t) {
        String[] kv = t.split("=", 2);
        set(prefix + kv[0].trim(), val(kv[1]));
    }

    private void set(String name, Object v) {
        scope(name).put(key(name), v);
    }

    private Map<String, Object> scope(String n) {
        return n.startsWith("sss.") ? sss : n.startsWith("ss.") ? ss : local;
    }

    private String key(String n) {
        return scope(n) == local ? n : n.substring(n.indexOf('.') + 1);
    }

    /** A variable that holds a view, or the view of that id, made on first use. */
    private View view(String e) {
        Object v = val(e);
        return v instanceof View ? (View) v : views.computeIfAbsent(e, View::new);
    }

    private String line(String n, List<String> a) {
        StringJoiner j = new StringJoiner(", ", n + "(", ")");
        for (String e : a) {
            Object v = val(e);
            j.add(v == null ? e : str(v).replace("\n", "\\n"));
        }
        return j.toString();
    }

    private void show(String line) {
        out.add(line);
        System.out.println(line);
    }

    /** HTTP GET; the setting yu.server names the server on this machine that takes every address. */
    private static String http(String address) {
        String server = System.getProperty("yu.server");
        try {
            if (server != null) {
                address = server + address.substring(address.indexOf('/', address.indexOf("//") + 2));
            }
            try (InputStream in = new URL(new URI(address).toASCIIString()).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** @name is the app's asset; any other path lies on the phone's storage, a folder here. */
    private static Path file(Object p) {
        String s = str(p);
        return s.startsWith("@") ? Path.of(System.getProperty("yu.assets", "src/main/assets"), s.substring(1))
                : Path.of(System.getProperty("yu.storage", "target/phone"), s);
    }

    /** The index of the first of stops outside texts and brackets, from i on, or the length of s. */
    private static int find(String s, int i, String stops) {
        int depth = 0;
        boolean text = false;
        for (; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (text) {
                text = ch != '"' || !closes(s, i);
            } else if (ch == '"') {
                text = true;
            } else if (depth == 0 && stops.indexOf(ch) >= 0) {
                return i;
            } else if (ch == '(' || ch == '{') {
                depth++;
            } else if (ch == ')' || ch == '}') {
                depth--;
            }
        }
        return i;
    }

    /** A quote ends a text only where , ) + a new line or the end follows it. */
    private static boolean closes(String s, int i) {
        int j = i + 1;
        while (j < s.length() && s.charAt(j) == ' ') {
            j++;
        }
        return j == s.length() || ",)+\r\n".indexOf(s.charAt(j)) >= 0;
    }

    private static List<String> split(String s, String sep) {
        List<String> r = new ArrayList<>();
        for (int b = 0, e; ; b = e + 1) {
            e = find(s, b, sep);
            r.add(s.substring(b, e).trim());
            if (e == s.length()) {
                return r;
            }
        }
    }

    private static int skip(String c, int p) {
        while (p < c.length() && Character.isWhitespace(c.charAt(p))) {
            p++;
        }
        return p;
    }

    private static Double number(Object o) {
        return o instanceof Number ? Double.valueOf(((Number) o).doubleValue())
                : o instanceof String && ((String) o).trim().matches("-?\\d+(\\.\\d+)?") ? Double.valueOf(((String) o).trim()) : null;
    }

    private static double num(Object o) {
        return number(o);
    }

    private static Object whole(double d) {
        return d == Math.rint(d) ? (Object) (long) d : d;
    }

    private static String str(Object o) {
        return String.valueOf(o);
    }
}
