/*
 * Tests the UdpBroadcastPlugin's search, IP change, network binding and Intent jobs, with the test
 * playing the device on loopback port 10000. Every datagram in either direction is two
 * little-endian ints, a fixed header word and the body length, followed by the UTF-8 XML. The
 * plugin reports through callbacks whose JSON strings land on one queue, which the helpers search
 * by Type. The device socket that reads the plugin's queries is closed by send before the test
 * replies, which frees the port for the plugin's receiver.
 */
package com.calnetor.uniplugin_zhiyan;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.calnetor.uniplugin_zhiyan.common.other.NetworkChangeReceiver;

import host.PluginHost;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The test plays the device on loopback port 10000; udp.destination (set by the pom) is 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UdpBroadcastPluginTest {
    /**
     * A TYPE 4117 reply from a device; the receiver turns its PARAMETERS into a searchDevice
     * message with HttpPort as a number.
     */
    private static final String DEVICE = "<MESSAGE VERSION=\"1\"><HEADER TYPE=\"4117\"/><PARAMETERS>"
            + "<SerialNo>ZY0001</SerialNo><DeviceType>I8H</DeviceType><LocalIp>192.0.2.64</LocalIp>"
            + "<NetMask>255.255.255.0</NetMask><MacAddress>00:11:22:33:44:55</MacAddress>"
            + "<HttpPort>8080</HttpPort><GateWay>192.0.2.1</GateWay></PARAMETERS></MESSAGE>";
    /**
     * Thread-safe, because the plugin's threads add messages while the test thread reads them.
     */
    private final Queue<String> messages = new ConcurrentLinkedQueue<>();
    private Activity activity;
    private UdpBroadcastPlugin plugin;
    private DatagramSocket device;

    @Before
    public void setUp() throws Exception {
        activity = PluginHost.startActivity();
        plugin = (UdpBroadcastPlugin) PluginHost.create("UdpBroadcastPlugin", activity);
    }

    @After
    public void tearDown() {
        // Closing the device socket first, then stopping and destroying the plugin, leaves port
        // 10000 and the network receiver free for the next test.
        if (device != null) {
            device.close();
        }
        plugin.stopBroadcast();
        plugin.onActivityDestroy();
    }

    @Test
    public void searchSendsQueriesAndReportsInterfacesAndDevices() throws Exception {
        device = new DatagramSocket(10000); // before the plugin's receiver binds the port
        plugin.sendBroadcast(PluginHost.callback("search", messages));
        assertTrue(deviceReceives("4117").contains("<MESSAGE VERSION=\"1\">"));
        JSONObject ip = last("DeviceIp");
        assertNotEquals("lo", ip.getString("InterfaceName"));
        assertFalse(InetAddress.getByName(ip.getString("InetAddress")).isLoopbackAddress());
        // reply closes the device socket and resends until the plugin's receiver has the port and
        // reports the device. The whole message is then compared, key order included.
        assertEquals("{\"Type\":\"searchDevice\",\"SerialNo\":\"ZY0001\",\"DeviceType\":\"I8H\",\"LocalIp\":\"192.0.2.64\","
                + "\"NetMask\":\"255.255.255.0\",\"MacAddress\":\"00:11:22:33:44:55\",\"GateWay\":\"192.0.2.1\",\"HttpPort\":8080}",
                reply(DEVICE, "searchDevice").toString());
    }

    @Test
    public void modifyIpSendsTheRequestAndReportsTheReplyCode() throws Exception {
        device = new DatagramSocket(10000);
        plugin.sendBroadcast(PluginHost.callback("search", messages)); // ModifyIp goes to the search's callback
        plugin.modifyIp("192.0.2.64", "192.0.2.65", "255.255.255.0", "192.0.2.1", "00:11:22:33:44:55");
        String request = deviceReceives("4219");
        // The request lists MAC, new IP, mask and gateway in this order.
        assertTrue(request, request.contains("<MacAddress>00:11:22:33:44:55</MacAddress><LocalIp>192.0.2.65</LocalIp>"
                + "<NetMask>255.255.255.0</NetMask><GateWay>192.0.2.1</GateWay>"));
        // The reply's Result CODE comes back as a string under Code.
        assertEquals("2", reply("<MESSAGE VERSION=\"1\"><HEADER TYPE=\"4219\"/><Result CODE=\"2\"/></MESSAGE>", "ModifyIp").getString("Code"));
        assertTrue(PluginHost.await(() -> !plugin.isRunning)); // the reply ends the search
    }

    @Test
    public void receiverSkipsBadPacketsAndStopsOnABrokenReply() throws Exception {
        search();
        // All three go out in each round until ZY0003 is reported. ZY0002 went out in the same
        // rounds, so its absence shows that a non-numeric HttpPort was dropped. ZY0003 arriving
        // shows that the plain text and the bad packet did not stop the receiver.
        send(() -> messages.toString().contains("ZY0003"), "no message here",
                DEVICE.replace("ZY0001", "ZY0002").replace("8080", "http"), DEVICE.replace("ZY0001", "ZY0003"));
        assertFalse(messages.toString().contains("ZY0002"));
        // A TYPE 4219 message whose XML does not parse ends the receiver without any ModifyIp
        // report.
        send(() -> !plugin.isRunning, "<MESSAGE><HEADER TYPE=\"4219\" CODE=\"1\"></MESSAGE>");
        assertEquals(0, count("ModifyIp"));
    }

    @Test
    public void bindToNetworkTypeBindsKnownTransportsOnlyAndUnbinds() throws Exception {
        search(); // binding reports go to the search's callback
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // An unknown type fails at once and registers no network request.
        plugin.bindToNetworkType("BLUETOOTH");
        assertEquals("{\"Type\":\"bindToNetworkType\",\"success\":false,\"message\":\"Unsupported network type\"}",
                last("bindToNetworkType").toString());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        plugin.bindToNetworkType("WIFI");
        plugin.bindToNetworkType("WIFI");
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size()); // a new bind replaces the old request
        // Each registered callback is told that the active network is available; the plugin then
        // binds the whole process to it.
        Network network = cm.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network); // the system finds the requested network
        }
        assertEquals(network, cm.getBoundNetworkForProcess());
        assertEquals("Bound to WIFI", last("bindToNetworkType").getString("message"));
        plugin.unbindFromNetwork();
        assertNull(cm.getBoundNetworkForProcess());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty()); // no later onAvailable binds again
        assertTrue(last("unbindFromNetwork").getBoolean("success"));
    }

    @Test
    public void aFailedSendClosesItsSocket() throws Exception {
        search();
        String ifName = last("DeviceIp").getString("InterfaceName");
        System.setProperty("udp.destination", "::1"); // a socket bound to an IPv4 address can not send there
        try {
            // Counts the process's open file descriptors. Twenty failed sends may add fewer than
            // 5, so each failing send must close the socket it opened. The finally block restores
            // the destination for later tests.
            int before = new File("/proc/self/fd").list().length;
            for (int i = 0; i < 20; i++) {
                plugin.sendBroadcastMessage(ifName);
            }
            assertTrue(new File("/proc/self/fd").list().length < before + 5);
        } finally {
            System.setProperty("udp.destination", "127.0.0.1");
        }
    }

    @Test
    public void networkChangeWhileSearchingRestartsTheSearch() throws Exception {
        search();
        // Keeps the running search's send thread, to compare with the one the restart creates.
        Thread sender = plugin.sendThread;
        change(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, count("onReceive"));
        assertTrue(plugin.isRunning);
        assertNotSame(sender, plugin.sendThread);
        sender.join(3000);
        assertFalse(sender.isAlive()); // the stopped search does not go on beside the new one
        reply(DEVICE, "searchDevice"); // the restarted receiver has the port again
        // A Wi-Fi state change to ENABLING is ignored, while DISABLED counts as a change.
        change(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING));
        assertEquals(1, count("onReceive"));
        change(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertEquals(2, count("onReceive")); // one receiver, though the restart called sendBroadcast again
        reply(DEVICE, "searchDevice");
        plugin.stopBroadcast();
        // Once the search is stopped, a connectivity change neither reports nor restarts anything.
        change(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, count("onReceive"));
        plugin.onActivityDestroy();
        // onActivityDestroy unregisters the NetworkChangeReceiver from the application.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof NetworkChangeReceiver));
    }

    @Test
    public void intentJobsOpenGallerySettingsAndNotifications() {
        // Each job starts an activity, read back in order from the shadow: the gallery app, a
        // screen addressed by a package: URI, and one given the app's package as
        // EXTRA_APP_PACKAGE.
        plugin.openPhotos();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, photos.getAction());
        assertTrue(photos.hasCategory(Intent.CATEGORY_APP_GALLERY));
        plugin.clearCache();
        assertEquals("package:" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        plugin.openSystemNotify();
        assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** Starts a search and waits until its receiver has the port, shown by a device's reply. */
    private void search() throws Exception {
        plugin.sendBroadcast(PluginHost.callback("search", messages));
        reply(DEVICE, "searchDevice");
    }

    /** The XML of the next framed datagram of that TYPE that the device socket gets. */
    private String deviceReceives(String type) throws Exception {
        // Each receive waits up to 5 s and throws SocketTimeoutException if nothing comes; the
        // loop also ends after 5 s of datagrams of other types.
        device.setSoTimeout(5000);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            device.receive(packet);
            ByteBuffer frame = ByteBuffer.wrap(packet.getData(), 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(0xCA010000, frame.getInt());
            // The second int is the body length; for example, a 100-byte XML arrives as a 108-byte
            // packet holding 100.
            assertEquals(packet.getLength() - 8, frame.getInt());
            String xml = new String(packet.getData(), 8, packet.getLength() - 8, StandardCharsets.UTF_8);
            // Datagrams of any other TYPE are read and skipped.
            if (xml.contains("TYPE=\"" + type + "\"")) {
                return xml;
            }
        }
        throw new AssertionError("no " + type + " datagram");
    }

    /** The device replies (resent, as the receiver may bind a little later) until a message of that Type comes. */
    private JSONObject reply(String xml, String type) throws Exception {
        // The count taken before sending tells a new message apart from older ones of the same
        // Type.
        int before = count(type);
        send(() -> count(type) > before, xml);
        return last(type);
    }

    /** Sends each XML framed to loopback port 10000, every 100 ms until done, for at most 5 s. */
    private void send(BooleanSupplier done, String... xmls) throws Exception {
        // Frees port 10000 so the plugin's receiver can bind it; from here on the test only sends.
        if (device != null) {
            device.close();
            device = null;
        }
        // An unbound sender on an ephemeral port.
        try (DatagramSocket out = new DatagramSocket()) {
            // done is checked before each round, so nothing is sent when it already holds; rounds
            // repeat 100 ms apart.
            for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; PluginHost.sleep(100)) {
                for (String xml : xmls) {
                    byte[] body = xml.getBytes(StandardCharsets.UTF_8);
                    byte[] frame = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                            .putInt(0xCA010000).putInt(body.length).put(body).array();
                    out.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), 10000));
                }
            }
        }
        // Fails when 5 s pass before done holds.
        assertTrue(done.getAsBoolean());
    }

    private void change(Intent intent) {
        activity.sendBroadcast(intent);
        // The broadcast is delivered on the main looper; idling the looper runs the receiver
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String type) {
        // Matches the compact JSON text "Type":"name", so a message with spaces around the colon
        // would not count.
        return (int) messages.stream().filter(m -> m.contains("\"Type\":\"" + type + "\"")).count();
    }

    private JSONObject last(String type) throws Exception {
        // Keeps the last match, which is the newest message of that Type, since the queue keeps
        // arrival order.
        String found = null;
        for (String m : messages) {
            if (m.contains("\"Type\":\"" + type + "\"")) {
                found = m;
            }
        }
        assertNotNull("no " + type + " message", found);
        return new JSONObject(found);
    }
}
