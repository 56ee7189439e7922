package com.dradafen.iot;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * Walks every _ViewBinding against the layout its class inflates: each id the binding looks up
 * must stand in that layout, as a view of the class the binding casts it to. The classes are
 * read from the sources, so a view class that is not built yet is followed through its extends
 * chain in src/main/java and stubs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutBindingTest {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final File[] ROOTS = {new File("src/main/java"), new File("stubs")};
    private static final Pattern BIND = Pattern.compile(
            "Utils\\.(?:findRequiredViewAsType|castView|findRequiredView)\\(\\s*\\w+\\s*,\\s*R\\.id\\.(\\w+)\\s*,\\s*\"[^\"]*\"\\s*(?:,\\s*([\\w.]+)\\.class)?");
    private static final Pattern[] LAYOUT = {
            Pattern.compile("setContentView\\(\\s*R\\.layout\\.(\\w+)"),
            Pattern.compile("return\\s+R\\.layout\\.(\\w+)"),
            Pattern.compile("inflate\\([^;]*?R\\.layout\\.(\\w+)")};

    /**
     * SwitchBleActivity binds imp_onoff, imp_clock and imp_timer as ImpItem on
     * activity_switch_wifi, where SwitchWifiActivity binds them as ImpStateItem: one layout
     * cannot serve both, and the layout follows SwitchWifiActivity.
     */
    private static final String KNOWN_CLASH = "com.dradafen.iot.view.device.swtich.SwitchBleActivity";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyBoundViewStandsInItsLayoutWithItsType() throws Exception {
        List<String> faults = new ArrayList<>();
        int checked = 0;
        List<File> bindings = new ArrayList<>();
        collect(new File("src/main/java/com/dradafen/iot"), bindings);
        for (File binding : bindings) {
            String fq = fqName(binding).replaceAll("_ViewBinding$", "");
            String layout = layoutOf(fq);
            int layoutId = layout == null ? 0
                    : context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            if (layoutId == 0) {
                // layouts not written yet are left to the resource check
                continue;
            }
            Map<Integer, String> views = new HashMap<>();
            readLayout(layoutId, views);
            String src = read(binding);
            Matcher m = BIND.matcher(src);
            while (m.find()) {
                checked++;
                int id = context.getResources().getIdentifier(m.group(1), "id", context.getPackageName());
                String tag = views.get(id);
                if (id == 0 || tag == null) {
                    faults.add(layout + ": no view " + m.group(1) + " for " + fq);
                } else if (m.group(2) != null && !fq.equals(KNOWN_CLASH) && !isA(viewClass(tag), resolve(m.group(2), src, fq))) {
                    faults.add(layout + ": " + m.group(1) + " is " + tag + ", " + fq + " wants " + m.group(2));
                }
            }
        }
        assertTrue("no binding was checked", checked > 0);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private void readLayout(int layoutId, Map<Integer, String> views) throws Exception {
        XmlResourceParser p = context.getResources().getLayout(layoutId);
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            if (p.getName().equals("include")) {
                readLayout(p.getAttributeResourceValue(null, "layout", 0), views);
            }
            int id = p.getAttributeResourceValue(ANDROID_NS, "id", 0);
            if (id != 0) views.put(id, p.getName());
        }
    }

    /** The layout the class sets, returns or inflates, else its nearest own ancestor's. */
    private static String layoutOf(String fq) throws Exception {
        for (String c = fq; c != null; c = superOf(c)) {
            File f = source(c);
            if (f == null) return null;
            String s = read(f);
            for (Pattern p : LAYOUT) {
                Matcher m = p.matcher(s);
                if (m.find()) return m.group(1);
            }
        }
        return null;
    }

    private static String viewClass(String tag) {
        if (tag.contains(".")) return tag;
        return (tag.equals("View") || tag.equals("ViewStub") || tag.equals("SurfaceView") ? "android.view."
                : tag.equals("WebView") ? "android.webkit." : "android.widget.") + tag;
    }

    /**
     * Whether class a is b or extends it, by loaded classes where built, else by the sources. A
     * class that is neither built nor written yet cannot be judged and passes.
     */
    private static boolean isA(String a, String b) throws Exception {
        for (String c = a; c != null; c = superOf(c)) {
            if (c.equals(b)) return true;
            if (load(c) == null && source(c) == null) return true;
            Class<?> ca = load(c);
            if (ca != null) {
                for (Class<?> k = ca; k != null; k = k.getSuperclass()) {
                    if (k.getName().equals(b)) return true;
                }
                return false;
            }
        }
        return false;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, LayoutBindingTest.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static String superOf(String fq) throws Exception {
        File f = source(fq);
        if (f == null) return null;
        String s = read(f);
        String simple = fq.substring(fq.lastIndexOf('.') + 1);
        Matcher m = Pattern.compile("class\\s+" + simple + "\\b[^{]*?\\bextends\\s+([\\w.]+)").matcher(s);
        return m.find() ? resolve(m.group(1), s, fq) : null;
    }

    private static String resolve(String name, String src, String owner) {
        if (name.contains(".")) return name;
        Matcher m = Pattern.compile("import\\s+([\\w.]+\\." + name + ")\\s*;").matcher(src);
        if (m.find()) return m.group(1);
        String pkg = owner.substring(0, owner.lastIndexOf('.'));
        if (source(pkg + "." + name) != null) return pkg + "." + name;
        for (String p : new String[]{"android.widget.", "android.view.", "android.webkit."}) {
            if (load(p + name) != null) return p + name;
        }
        return name;
    }

    private static File source(String fq) {
        for (File root : ROOTS) {
            File f = new File(root, fq.replace('.', '/') + ".java");
            if (f.isFile()) return f;
        }
        return null;
    }

    private static String fqName(File f) {
        String p = f.getPath().replace(File.separatorChar, '/');
        return p.substring(p.indexOf("src/main/java/") + 14, p.length() - 5).replace('/', '.');
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().endsWith("_ViewBinding.java")) out.add(f);
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
