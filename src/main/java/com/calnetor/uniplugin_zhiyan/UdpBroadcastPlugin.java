/*
 * Discovers devices on the local network with UDP broadcasts, sends them IP reconfiguration
 * requests, and reports each result to JavaScript as JSON. sendBroadcast starts two threads. A
 * sender thread sends a length-prefixed XML query (type 4117) to port 10000 every second, from the
 * IPv4 address of each interface that is up and not loopback. A receiver thread listens on that
 * port, cuts out the MESSAGE element and forwards either device details or modify-IP result codes.
 * modifyIp sends a type 4219 request once per interface and relies on the receiver for the reply.
 * isRunning, the two thread references and the shared receive socket are reset together by
 * stopBroadcast under the object lock. Other methods bind the process to a network type or open
 * system screens.
 */
package com.calnetor.uniplugin_zhiyan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.Xml;

import com.calnetor.uniplugin_zhiyan.common.other.NetworkChangeReceiver;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Runs as a uni-app module whose UniJSMethod methods are callable from JavaScript; results go out
 * as JSON strings through jsCallback with invokeAndKeepAlive, so one callback can fire many times.
 */
public class UdpBroadcastPlugin extends UniModule {
    public static final String TAG = "UdpBroadcastPlugin";
    /**
     * The same port is both the destination of outgoing packets and the local port the receive
     * socket binds, so replies are only seen when they arrive on port 10000.
     */
    private static final int PORT = 10000; // 目标端口
    Context context = null;
    /**
     * Only sendBroadcast sets this; modifyIp, bindToNetworkType and unbindFromNetwork reuse
     * whatever the last sendBroadcast stored, and only log or skip their report while it is null.
     */
    UniJSCallback jsCallback = null;
    /**
     * Non-null while a loop is meant to run; each thread compares its reference with itself, so
     * nulling or replacing the reference is how a thread is told to end.
     */
    SendThread sendThread = null;
    ReceiveThread receiveThread = null;
    /**
     * Set true by sendBroadcast and modifyIp and cleared by stopBroadcast; both thread loops and
     * sendBroadcastMessage test it before doing more work.
     */
    public boolean isRunning = false;//线程控制标志
    /**
     * The shared receive socket on PORT, separate from the short-lived local sockets the send
     * methods create; ReceiveThread creates it lazily under the object lock, and stopBroadcast
     * closes and clears it under the same lock.
     */
    private DatagramSocket socket;
    private NetworkChangeReceiver networkChangeReceiver = null;
    /**
     * The single pending network request from bindToNetworkType, kept so that the next bind or
     * unbindFromNetwork can unregister it.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;

    public UdpBroadcastPlugin() {
        this.context = null;
        socket = null;
    }

    /**
     * Stores a context that only getCurrentNetworkAddress reads; the JavaScript methods take their
     * context from mUniSDKInstance instead.
     */
    public UdpBroadcastPlugin(Context _context) {
        this.context = _context;
        socket = null;
    }

    // 注册接收器的方法
    private void registerNetworkReceiver() {
        // The null check stops repeated sendBroadcast calls from registering a second receiver;
        // the receiver gets this plugin and the callback that is current at registration.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver(this, jsCallback);

            // Listens for connectivity changes and for Wi-Fi enable or disable state changes, on
            // the uni-app instance's context.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

            mUniSDKInstance.getContext().registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    // 取消注册接收器的方法
    private void unregisterNetworkReceiver() {
        if (networkChangeReceiver != null) {
            try {
                mUniSDKInstance.getContext().unregisterReceiver(networkChangeReceiver);
                // The reference is cleared only after a successful unregister; if unregistering
                // throws, the field keeps the receiver and registerNetworkReceiver will not
                // register another.
                networkChangeReceiver = null; // 清空引用
            } catch (Exception e) {
                Log.e(TAG, "Error unregistering receiver: " + e.getMessage());
            }
        }
    }

    /**
     * 开始广播
     */
    @UniJSMethod
    public void sendBroadcast(UniJSCallback callback) {
        // Set before the threads start, because both thread loops exit at once while isRunning is
        // false.
        isRunning = true;
        if (callback == null) {
            Log.e("xwj", "callback is null");
        }
        // A null callback is still stored; messages produced later are then only logged.
        jsCallback = callback;
        registerNetworkReceiver();

        // 开启一个发送数据的线程
        if (sendThread == null) {
            sendThread = new SendThread();
            sendThread.start();
        }

        if (receiveThread == null) {
            receiveThread = new ReceiveThread();
            receiveThread.start();
        }
        Log.e("xwj", "start send");
    }


    /**
     * ReceiveThread calls this with a MESSAGE fragment that contains "4219" and "CODE". It walks
     * the pull-parser events and turns the CODE attribute of a Result element into
     * {"Type":"ModifyIp","Code":value}; for example, <Result CODE="0"/> yields Code "0".
     */
    public void parseXmlString(String xmlString) {
        try {
            // 创建一个XML解析器
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns tag names exactly as written,
            // including any prefix.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xmlString));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for events other than tags, but it is only used inside the
                // START_TAG case.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        Log.d("xwj", name);

                        if ("Result".equals(name)) {
                            int attributeCount = parser.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                String attributeName = parser.getAttributeName(i);
                                Log.d("xwj", attributeName);
                                // Attribute names are compared case-sensitively, so only an
                                // attribute spelled CODE is reported.
                                if (attributeName.equals("CODE")) {
                                    String attributeValue = parser.getAttributeValue(i);
                                    JSONObject content = new JSONObject();

                                    content.put("Type", "ModifyIp");
                                    content.put("Code", attributeValue);
                                    if (jsCallback != null) {
                                        Log.e("xwj", "Received message: " + content.toString());
                                        jsCallback.invokeAndKeepAlive(content.toString());
                                    } else {
                                        Log.e("xwj", "jsCallback is null");
                                    }
                                    System.out.println("Attribute: " + attributeName + " = " + attributeValue);
                                    // This runs on the receive thread. stopBroadcast clears
                                    // receiveThread and isRunning and closes the receive socket,
                                    // so both loops end once the current packet is handled.
                                    stopBroadcast();

                                    // This break only leaves the attribute loop; parsing
                                    // continues, so a second Result element with CODE would report
                                    // again and call stopBroadcast again.
                                    break;
                                }
                            }
                        }

                        break;

                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            Log.e("xwj", e.getMessage());
            stopBroadcast();
        }
    }

    /**
     * Maps the name to a transport, then requests a network with that transport; binding and
     * reporting happen later in onAvailable, not in this call. Names are matched case-sensitively,
     * and anything other than WIFI, CELLULAR or ETHERNET is reported with success false.
     */
    @UniJSMethod(uiThread = false)
    public void bindToNetworkType(final String networkTypeName) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    mUniSDKInstance.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            int targetTransport;
            // A null name makes this switch throw; the outer catch then reports it as a failure.
            switch (networkTypeName) {
                case "WIFI":
                    targetTransport = NetworkCapabilities.TRANSPORT_WIFI;
                    break;
                case "CELLULAR":
                    targetTransport = NetworkCapabilities.TRANSPORT_CELLULAR;
                    break;
                case "ETHERNET":
                    targetTransport = NetworkCapabilities.TRANSPORT_ETHERNET;
                    break;
                default:
                    try {
                        JSONObject content = new JSONObject();
                        content.put("Type", "bindToNetworkType");
                        content.put("success", false);
                        content.put("message", "Unsupported network type");

                        if (jsCallback != null) {
                            Log.e("xwj", "Received message: " + content.toString());
                            jsCallback.invokeAndKeepAlive(content.toString());
                        } else {
                            Log.e("xwj", "jsCallback is null");
                        }
                    } catch (Exception e) {
                        Log.e("xwj", e.getMessage());
                    }
                    // Returning here leaves any earlier request and process binding untouched.
                    return;
            }

            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(targetTransport) // 使用解析后的传输类型
                    .build();

            // The callback stays registered until the next bind or unbindFromNetwork, and onAvailable
            // can fire again, rebinding each time. Binding the process routes all of its new
            // sockets over that network.
            if (networkCallback != null) {
                // Unregistering first keeps a single outstanding request, so a previously
                // requested type cannot fire onAvailable and rebind the process after the new
                // choice.
                cm.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Runs whenever the system reports a matching network; the process default
                    // network is switched before the report goes out.
                    cm.bindProcessToNetwork(network);
                    try {
                        JSONObject content = new JSONObject();
                        content.put("Type", "bindToNetworkType");
                        content.put("success", true);
                        content.put("message", "Bound to " + networkTypeName);
                        // networkId carries Network.toString(), a string, not a numeric handle.
                        content.put("networkId", network.toString());

                        if (jsCallback != null) {
                            Log.e("xwj", "Received message: " + content.toString());
                            jsCallback.invokeAndKeepAlive(content.toString());
                        } else {
                            Log.e("xwj", "jsCallback is null");
                        }
                    } catch (Exception e) {
                        Log.e("xwj", e.getMessage());
                    }
                }
            };
            cm.requestNetwork(request, networkCallback);
        } catch (Exception e) {
            Log.e("xwj", e.getMessage());
            try {
                JSONObject content = new JSONObject();
                content.put("Type", "bindToNetworkType");
                content.put("success", false);
                content.put("message", e.getMessage());

                if (jsCallback != null) {
                    Log.e("xwj", "Received message: " + content.toString());
                    jsCallback.invokeAndKeepAlive(content.toString());
                } else {
                    Log.e("xwj", "jsCallback is null");
                }
            } catch (Exception e1) {
                Log.e("xwj", e1.getMessage());
            }
        }
    }

    @UniJSMethod
    public void unbindFromNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    mUniSDKInstance.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (networkCallback != null) {
                cm.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
            cm.bindProcessToNetwork(null);  // 解除绑定
            JSONObject content = new JSONObject();
            content.put("Type", "unbindFromNetwork");
            content.put("success", true);
            content.put("message", "Network binding removed");
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(content.toString());
            }
        } catch (Exception e) {
            Log.e("Network", "Unbind failed: " + e.getMessage());
            try {
                JSONObject content = new JSONObject();
                content.put("Type", "unbindFromNetwork");
                content.put("success", false);
                content.put("message", e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeAndKeepAlive(content.toString());
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @UniJSMethod
    public void modifyIp(String oldIp, String newIp, String netmask, String gateway, String macAddress) {
        isRunning = true;
        // 启动接收线程以获取修改结果
        if (receiveThread == null) {
            receiveThread = new ReceiveThread();
            receiveThread.start();
        }
        // The sends run on a new thread so the socket work does not block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendOnEveryInterface(false, oldIp, newIp, netmask, gateway, macAddress);
            }
        }).start();
    }

    /**
     * Walks the interfaces that are up and not loopback and sends one packet per interface,
     * passing only the name; the send methods look the interface up again. The address strings
     * matter only when isBroadcast is false. An enumeration error ends the whole pass.
     */
    private void sendOnEveryInterface(boolean isBroadcast, String oldIp, String newIp, String netmask, String gateway, String macAddress) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                if (networkInterface.isLoopback()) continue; // Skip loopback
                if (!networkInterface.isUp()) continue; // Skip interfaces that aren't up
                Log.i("xwj", "Interface: " + networkInterface.getName());
                if (isBroadcast) {
                    // Interfaces without an IPv4 address are skipped inside the send methods, not
                    // here.
                    sendBroadcastMessage(networkInterface.getName());
                } else {
                    sendModifyIpMessage(networkInterface.getName(), oldIp, newIp, netmask, gateway, macAddress);

                }

            }
        } catch (SocketException e) {
            Log.e("xwj", e.getMessage());
        }
    }

    /**
     * Sends one device query (HEADER TYPE 4117) from the interface's IPv4 address, after first
     * reporting that address to JavaScript as a DeviceIp message. During a scan, JavaScript
     * therefore gets one DeviceIp per interface about once a second.
     */
    public void sendBroadcastMessage(String ifName) {
        DatagramSocket socket = null;
        try {
            NetworkInterface networkInterface = getNetworkInterfaceByName(ifName);
            if (networkInterface == null) {
                System.err.println("Network interface not found!" + ifName);
                return;
            }
            InetAddress inetAddress = getInterfaceAddress(networkInterface);
            if (inetAddress == null) {
                System.err.println("No IP address found for the interface!");
                return;
            }

            // Checked per interface, so a stop during a pass keeps the remaining interfaces from
            // reporting or sending.
            if (!isRunning) {
                return;
            }

            JSONObject content = new JSONObject();

            content.put("Type", "DeviceIp");
            content.put("InterfaceName", ifName);
            content.put("InetAddress", inetAddress.getHostAddress());
            if (jsCallback != null) {
                Log.e("xwj", "Received message: " + content.toString());
                jsCallback.invokeAndKeepAlive(content.toString());
            } else {
                Log.e("xwj", "jsCallback is null");
            }

            // Port 0 lets the system pick a free local port, and binding to the interface address
            // makes the packet carry that source address. This local socket shadows the shared
            // receive socket field and is closed in finally.
            socket = new DatagramSocket(0, inetAddress);
            socket.setBroadcast(true); // 允许广播


            // 序列化XML
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument(null, false);
            serializer.startTag(null, "MESSAGE");
            serializer.attribute(null, "VERSION", "1");
            serializer.startTag(null, "HEADER");
            serializer.attribute(null, "TYPE", "4117");
            serializer.endTag(null, "HEADER");

            // 结束标记
            serializer.endTag(null, "MESSAGE");
            serializer.endDocument();

            byte[] xmlBytes = outputStream.toByteArray();

            // 准备最终数据
            ByteArrayOutputStream finalOutputStream = new ByteArrayOutputStream();
            // Frame layout: a fixed 4-byte marker, then the XML length as a 4-byte little-endian
            // integer, then the XML. A 90-byte document gives a 98-byte datagram whose length
            // field is 5A 00 00 00.
            finalOutputStream.write(intToByteArrayLittleEndian(0xCA010000)); // 包头标识
            finalOutputStream.write(intToByteArrayLittleEndian(xmlBytes.length)); // XML长度
            finalOutputStream.write(xmlBytes);

            byte[] finalData = finalOutputStream.toByteArray();

            // 创建数据包并发送
            InetAddress broadcastAddress = InetAddress.getByName(System.getProperty("udp.destination", "255.255.255.255")); // 广播地址
            DatagramPacket packet = new DatagramPacket(finalData, finalData.length, broadcastAddress, PORT);
            socket.send(packet);

        } catch (Exception e) {
            // A failure on this interface is logged, and the pass moves on to the next interface.
            Log.e("xwj", e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Returns the first address in the active network's link properties, which may be IPv4 or
     * IPv6. It needs the context passed to the constructor, and it returns null when there is no
     * active network or below API 24, where the stream call is unavailable.
     */
    private InetAddress getCurrentNetworkAddress() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return cm.getLinkProperties(network).getLinkAddresses().stream()
                    .findFirst()
                    .map(address -> {
                        try {
                            // getByName on a numeric address literal parses it without a DNS
                            // lookup.
                            return InetAddress.getByName(address.getAddress().getHostAddress());
                        } catch (UnknownHostException e) {
                            Log.e("xwj", e.getMessage());
                            return null;
                        }
                    })
                    .orElse(null);
        }
        return null;
    }

    /**
     * Builds the same frame as sendBroadcastMessage, with HEADER TYPE 4219 and a PARAMETERS block
     * of MacAddress, LocalIp set to newIp, NetMask and GateWay; oldIp is not written. Unlike the
     * broadcast, it neither checks isRunning nor reports the interface address.
     */
    private void sendModifyIpMessage(String ifName, String oldIp, String newIp, String netmask, String gateway, String macAddress) {
        DatagramSocket socket = null;
        try {
            NetworkInterface networkInterface = getNetworkInterfaceByName(ifName);
            if (networkInterface == null) {
                System.err.println("Network interface not found!" + ifName);
                return;
            }
            InetAddress inetAddress = getInterfaceAddress(networkInterface);
            if (inetAddress == null) {
                System.err.println("No IP address found for the interface!");
                return;
            }

            socket = new DatagramSocket(0, inetAddress);
            socket.setBroadcast(true); // 允许广播


            // 序列化XML
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument(null, false);
            serializer.startTag(null, "MESSAGE");
            serializer.attribute(null, "VERSION", "1");
            serializer.startTag(null, "HEADER");
            serializer.attribute(null, "TYPE", "4219");
            serializer.endTag(null, "HEADER");

            serializer.startTag(null, "PARAMETERS");
            serializer.startTag(null, "MacAddress");
            serializer.text(macAddress);
            serializer.endTag(null, "MacAddress");
            serializer.startTag(null, "LocalIp");
            serializer.text(newIp);
            serializer.endTag(null, "LocalIp");
            serializer.startTag(null, "NetMask");
            serializer.text(netmask);
            serializer.endTag(null, "NetMask");
            serializer.startTag(null, "GateWay");
            serializer.text(gateway);
            serializer.endTag(null, "GateWay");

            serializer.endTag(null, "PARAMETERS");
            // 结束标记
            serializer.endTag(null, "MESSAGE");
            serializer.endDocument();

            byte[] xmlBytes = outputStream.toByteArray();

            // 准备最终数据
            ByteArrayOutputStream finalOutputStream = new ByteArrayOutputStream();
            finalOutputStream.write(intToByteArrayLittleEndian(0xCA010000)); // 包头标识
            finalOutputStream.write(intToByteArrayLittleEndian(xmlBytes.length)); // XML长度
            finalOutputStream.write(xmlBytes);

            byte[] finalData = finalOutputStream.toByteArray();

            // 创建数据包并发送
            InetAddress broadcastAddress = InetAddress.getByName(System.getProperty("udp.destination", "255.255.255.255")); // 广播地址
            DatagramPacket packet = new DatagramPacket(finalData, finalData.length, broadcastAddress, PORT);
            socket.send(packet);

        } catch (Exception e) {
            Log.e("xwj", e.getMessage());

        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * A linear scan by exact name; returns null when no interface matches or the enumeration
     * fails.
     */
    private static NetworkInterface getNetworkInterfaceByName(String ifName) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().equals(ifName)) {
                    return intf;
                }
            }
        } catch (SocketException e) {
            Log.e("xwj", e.getMessage());
        }
        return null;
    }

    /**
     * Returns the first non-loopback address that is 4 bytes long, meaning IPv4. An interface with
     * only IPv6 addresses gives null, and the send methods then skip it.
     */
    private static InetAddress getInterfaceAddress(NetworkInterface networkInterface) {
        try {
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = inetAddresses.nextElement();
                if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) { // 确保是IPv4地址
                    return inetAddress;
                }
            }
        } catch (Exception e) {
            Log.e("xwj", e.getMessage());
        }
        return null;
    }

    /**
     * Lowest byte first: 300 (0x12C) becomes {0x2C, 0x01, 0x00, 0x00}. The shift is arithmetic,
     * but only the low 8 bits of each shifted value are kept.
     */
    public byte[] intToByteArrayLittleEndian(int value) {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value >> 8) & 0xFF);
        b[2] = (byte) ((value >> 16) & 0xFF);
        b[3] = (byte) ((value >> 24) & 0xFF);
        return b;
    }

    @UniJSMethod
    public synchronized void stopBroadcast() {
        isRunning = false;
        // 关闭 socket
        if (socket != null) {
            // Closing the socket makes a blocked receive in ReceiveThread throw, so that thread
            // reaches its loop check and ends.
            socket.close();
            socket = null;
        }
        if (sendThread != null) {
            // The interrupt cuts SendThread's one-second sleep short, and the cleared reference
            // then fails its loop check.
            sendThread.interrupt();
            sendThread = null;
        }

        if (receiveThread != null) {
            receiveThread.interrupt();
            receiveThread = null;
        }
    }

    @Override
    public void onActivityDestroy() {
        // Only the connectivity receiver is removed here; the threads and network bindings are not
        // touched.
        unregisterNetworkReceiver();
    }

    @UniJSMethod
    public void openPhotos() {
        // Launches the gallery app through the MAIN action with the APP_GALLERY category, from the
        // uni-app instance's context.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.APP_GALLERY");
        mUniSDKInstance.getContext().startActivity(intent);
    }

    @UniJSMethod
    public void clearCache() {
        // Opens the system app-details screen for this package; this code deletes nothing, and any
        // clearing is done by the user on that screen.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + mUniSDKInstance.getContext().getPackageName()));
        intent.putExtra("cmp",
                "com.android.settings/.applications.InstalledAppDetails");
        intent.addCategory("android.intent.category.DEFAULT");
        mUniSDKInstance.getContext().startActivity(intent);
    }

    @UniJSMethod
    public void openSystemNotify() {
        // Opens this app's notification settings; the action and extra exist from API 26.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, mUniSDKInstance.getContext().getPackageName());
        mUniSDKInstance.getContext().startActivity(intent);
    }

    /**
     * One query goes out on each interface that is up and not loopback, then a one-second pause
     * follows, until the thread is stopped.
     */
    public class SendThread extends Thread {
        @Override
        public void run() {
            // A restart replaces sendThread, so a thread that was stopped ends even when isRunning
            // is already set again.
            while (isRunning && sendThread == this) {
                // The empty strings fill the modify-IP parameters, which the broadcast path
                // ignores.
                sendOnEveryInterface(true, "", "", "", "", "");
                try {
                    // The empty catch is enough, because the loop condition decides whether to
                    // continue after an interrupt.
                    Thread.sleep(1000);// 每间隔1s，发送一次广播数据包
                } catch (InterruptedException e) {
                }
            }

        }
    }

    /**
     * Receives datagrams on PORT, cuts out the MESSAGE element and routes it by type: 4117 device
     * replies become searchDevice messages, and 4219 replies with a CODE go to parseXmlString.
     */
    public class ReceiveThread extends Thread {

        @Override
        public void run() {

            while (isRunning && receiveThread == this) {
                try {
                    synchronized (UdpBroadcastPlugin.this) {
                        // Checked again under stopBroadcast's lock, so a stop that lands after the
                        // loop check leaves no socket bound behind it.
                        if (!isRunning || receiveThread != this) {
                            break;
                        }
                        if (socket == null) {
                            // Bound on all local addresses at PORT once and reused for later
                            // packets; after stopBroadcast clears it, the next receive thread
                            // binds a new one.
                            socket = new DatagramSocket(PORT);
                        }
                    }
                    // Datagrams longer than 2048 bytes are cut to the buffer size, and the tail of
                    // the XML is lost.
                    byte[] buffer = new byte[2048];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    // The socket is read outside the lock, so stopBroadcast can take the lock and
                    // close it while this call blocks.
                    socket.receive(packet);
                    // The 8-byte binary frame header is decoded too, which is why the text is
                    // searched for the MESSAGE tags instead of being parsed from the start.
                    String receivedString = new String(packet.getData(), 0, packet.getLength());

                    // 找到 <MESSAGE 的索引
                    int startIndex = receivedString.indexOf("<MESSAGE");
                    int endIndex = receivedString.indexOf("</MESSAGE>");

                    // When "<MESSAGE" is absent, startIndex is -1 and substring throws; the catch
                    // below drops the packet and the loop continues.
                    String messageSubstring = receivedString.substring(startIndex, endIndex + "</MESSAGE>".length());

                    // 打印结果
                    Log.e("xwj", messageSubstring);

                    // The type is detected by a plain substring test on the whole fragment, so
                    // "4117" appearing in any field also matches.
                    if (messageSubstring.contains("4117")) {
                        // 解析设备信息
                        int startSerialNo = messageSubstring.indexOf("<SerialNo>") + "<SerialNo>".length();
                        int endSerialNo = messageSubstring.indexOf("</SerialNo>");

                        // Packets without a SerialNo, such as the 4117 query this class broadcasts
                        // itself, are skipped here.
                        if (endSerialNo != -1) {
                            String serialNo = messageSubstring.substring(startSerialNo, endSerialNo);
                            // 提取 DeviceType
                            String deviceType = messageSubstring.substring(
                                    messageSubstring.indexOf("<DeviceType>") + "<DeviceType>".length(),
                                    messageSubstring.indexOf("</DeviceType>")
                            );

                            // 提取 LocalIp
                            String localIp = messageSubstring.substring(
                                    messageSubstring.indexOf("<LocalIp>") + "<LocalIp>".length(),
                                    messageSubstring.indexOf("</LocalIp>")
                            );

                            // 提取 NetMask
                            String netMask = messageSubstring.substring(
                                    messageSubstring.indexOf("<NetMask>") + "<NetMask>".length(),
                                    messageSubstring.indexOf("</NetMask>")
                            );

                            // 提取 MacAddress
                            String macAddress = messageSubstring.substring(
                                    messageSubstring.indexOf("<MacAddress>") + "<MacAddress>".length(),
                                    messageSubstring.indexOf("</MacAddress>")
                            );

                            // 提取 HttpPort
                            String httpPortStr = messageSubstring.substring(
                                    messageSubstring.indexOf("<HttpPort>") + "<HttpPort>".length(),
                                    messageSubstring.indexOf("</HttpPort>")
                            );
                            // A non-numeric HttpPort throws here and drops the reply in the same
                            // way.
                            int httpPort = Integer.parseInt(httpPortStr);

                            String gWay = messageSubstring.substring(
                                    messageSubstring.indexOf("<GateWay>") + "<GateWay>".length(),
                                    messageSubstring.indexOf("</GateWay>")
                            );
                            // The result looks like
                            // {"Type":"searchDevice","SerialNo":...,"HttpPort":80}, with HttpPort
                            // as a number and the other fields as strings.
                            JSONObject content = new JSONObject();

                            content.put("Type", "searchDevice");
                            content.put("SerialNo", serialNo);
                            content.put("DeviceType", deviceType);
                            content.put("LocalIp", localIp);
                            content.put("NetMask", netMask);
                            content.put("MacAddress", macAddress);
                            content.put("GateWay", gWay);
                            content.put("HttpPort", httpPort);
                            if (jsCallback != null) {
                                Log.e("xwj", "Received message: " + content.toString());

                                jsCallback.invokeAndKeepAlive(content.toString());
                            } else {
                                Log.e("xwj", "jsCallback is null");
                            }
                        }
                    }

                    // Tested independently of the 4117 branch, so a fragment containing both
                    // numbers goes through both.
                    if (messageSubstring.contains("4219")) {
                        if (messageSubstring.contains("CODE")) {
                            // A Result CODE found here stops the whole broadcast through
                            // parseXmlString.
                            parseXmlString(messageSubstring);
                        }
                    }
                } catch (Exception e) {
                    // A socket closed by stopBroadcast also lands here; the loop check then sees
                    // the stop and ends the thread.
                    Log.e("xwj", "error : " + e.getMessage());

                }
            }
        }
    }
}
