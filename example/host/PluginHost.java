package host;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example host. Under Robolectric it does what the uni-app runtime does for this plugin, and
 * nothing more: it reads package.json, creates each plugin that the calls file names, and runs the
 * calls file given with -Dcalls=FILE, one call a line.
 * <ul>
 * <li>{@code NAME METHOD ARGS...} calls that @UniJSMethod, each argument converted to its parameter
 * type ({@code ""} is the empty string). A UniJSCallback parameter takes no argument: it gets a
 * callback that prints each message as {@code NAME: message}.</li>
 * <li>{@code sleep MS} waits while the main looper runs.</li>
 * </ul>
 * At the end it destroys the plugins, as the runtime does when its Activity goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHost {
    private final Map<String, Object> plugins = new LinkedHashMap<>();
    private Activity activity;

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        if (calls == null) {
            throw new IllegalArgumentException("give the calls file with -Dcalls=FILE");
        }
        activity = startActivity();
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            if (words[0].equals("sleep")) {
                sleep(Long.parseLong(words[1]));
                continue;
            }
            Object plugin = plugins.get(words[0]);
            if (plugin == null) {
                plugin = create(words[0], activity);
                plugins.put(words[0], plugin);
            }
            call(plugin, words[0], words[1], Arrays.copyOfRange(words, 2, words.length));
        }
        for (Object plugin : plugins.values()) {
            if (plugin instanceof UniModule) {
                ((UniModule) plugin).onActivityDestroy();
            } else {
                ((UniComponent<?>) plugin).destroy();
            }
        }
    }

    /** An Activity to host the plugins, with the folders that a phone has in its storage. */
    public static Activity startActivity() {
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Creates the plugin that package.json registers under name: a module through its no-arg
     * constructor, with mUniSDKInstance set; a component through its constructor, with its host
     * view made and attached to the Activity.
     */
    public static Object create(String name, Activity activity) throws Exception {
        JSONObject descriptor = new JSONObject(new String(Files.readAllBytes(Paths.get("package.json")), StandardCharsets.UTF_8));
        JSONArray registered = descriptor.getJSONObject("_dp_nativeplugin").getJSONObject("android").getJSONArray("plugins");
        for (int i = 0; i < registered.length(); i++) {
            JSONObject entry = registered.getJSONObject(i);
            if (!entry.getString("name").equals(name)) {
                continue;
            }
            Class<?> type = Class.forName(entry.getString("class"));
            UniSDKInstance instance = new UniSDKInstance(activity);
            if (entry.getString("type").equals("module")) {
                UniModule module = (UniModule) type.getConstructor().newInstance();
                module.mUniSDKInstance = instance;
                return module;
            }
            UniComponent<?> component = (UniComponent<?>) type.getConstructors()[0].newInstance(instance, null, null);
            component.createView();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(component.getHostView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shadowOf(Looper.getMainLooper()).idle();
            return component;
        }
        throw new IllegalArgumentException("package.json registers no plugin " + name);
    }

    /** A callback that prints each message as "name: message" and, given a queue, adds it there. */
    public static UniJSCallback callback(String name, Queue<String> messages) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println(name + ": " + data);
                if (messages != null) {
                    messages.add(String.valueOf(data));
                }
            }
        };
    }

    /** Calls the @UniJSMethod of that name with the arguments converted to its parameter types. */
    public static void call(Object plugin, String name, String methodName, String... args) throws Exception {
        for (Method method : plugin.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long callbacks = Arrays.stream(types).filter(UniJSCallback.class::equals).count();
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(UniJSMethod.class)
                    || types.length - callbacks != args.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0, next = 0; i < types.length; i++) {
                values[i] = types[i] == UniJSCallback.class ? callback(name, null) : convert(args[next++], types[i]);
            }
            method.invoke(plugin, values);
            return;
        }
        throw new IllegalArgumentException(name + " has no @UniJSMethod " + methodName + " taking " + args.length + " arguments");
    }

    private static Object convert(String arg, Class<?> type) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(arg);
        if (type == long.class || type == Long.class) return Long.parseLong(arg);
        if (type == float.class || type == Float.class) return Float.parseFloat(arg);
        if (type == double.class || type == Double.class) return Double.parseDouble(arg);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(arg);
        return arg.equals("\"\"") ? "" : arg;
    }

    /** The next message of that type, passing over the others, waiting at most timeoutMs while the main looper runs. */
    public static JSONObject next(Queue<String> messages, String type, long timeoutMs) throws Exception {
        for (long end = System.currentTimeMillis() + timeoutMs; System.currentTimeMillis() < end; ) {
            String message = messages.poll();
            if (message == null) {
                sleep(20);
            } else if (new JSONObject(message).getString("type").equals(type)) {
                return new JSONObject(message);
            }
        }
        throw new AssertionError("no " + type + " message");
    }

    /** Whether done holds within 5 s, waiting while the main looper runs. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; sleep(20)) {
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Waits ms milliseconds while the main looper runs, its clock kept to the real one. */
    public static void sleep(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
