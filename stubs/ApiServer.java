// Stand-in for the server-info API that the app reads, for runs on this machine only: it answers
// GET /api with this machine's CPU, memory, storage, network and system details as JSON, read at
// each request from /proc, /sys and /etc. Start: java stubs/ApiServer.java [port] (default 9002).
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Locale;
import java.util.StringJoiner;

public class ApiServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9002;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", exchange -> {
            try {
                byte[] body = json().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Serving http://127.0.0.1:" + port + "/api");
    }

    static String read(String path) {
        try {
            return Files.readString(Path.of(path)).trim();
        } catch (Exception e) {
            return "";
        }
    }

    // The value of the first "key: value" line of text whose key is one of keys, else "".
    static String field(String text, String... keys) {
        for (String key : keys) {
            for (String line : text.split("\n")) {
                String[] parts = line.split("\\s*:\\s*", 2);
                if (parts.length == 2 && parts[0].trim().equals(key)) {
                    return parts[1].trim();
                }
            }
        }
        return "";
    }

    static long number(String text) {
        return Long.parseLong(text.trim().split("\\s+")[0]);
    }

    // Total and idle jiffies from the first line of /proc/stat.
    static long[] cpuTimes() {
        String[] values = read("/proc/stat").split("\n")[0].split("\\s+");
        long total = 0;
        for (int i = 1; i < values.length; i++) {
            total += Long.parseLong(values[i]);
        }
        return new long[] {total, Long.parseLong(values[4]) + Long.parseLong(values[5])};
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String json() throws Exception {
        long[] before = cpuTimes();
        Thread.sleep(250);
        long[] after = cpuTimes();
        String cpuinfo = read("/proc/cpuinfo");
        String frequency = read("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
        String thermal = read("/sys/class/thermal/thermal_zone0/temp");
        String meminfo = read("/proc/meminfo");
        long total = number(field(meminfo, "MemTotal")) * 1024;
        long free = number(field(meminfo, "MemAvailable")) * 1024;
        StringJoiner storage = new StringJoiner(",", "[", "]");
        for (String mount : read("/proc/mounts").split("\n")) {
            String[] parts = mount.split(" ");
            long size = new File(parts[1]).getTotalSpace();
            long used = size - new File(parts[1]).getFreeSpace();
            if ((parts[0].startsWith("/dev/") || parts[2].equals("overlay")) && size > 0) {
                storage.add(String.format(Locale.US, "{\"mount\":%s,\"total\":%d,\"used\":%d,\"free\":%d,\"percent\":%.1f}", quote(parts[1]), size, used, size - used, 100.0 * used / size));
            }
        }
        StringJoiner network = new StringJoiner(",", "[", "]");
        for (NetworkInterface device : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            String address = "";
            for (InetAddress inet : Collections.list(device.getInetAddresses())) {
                address = inet instanceof Inet4Address ? inet.getHostAddress() : address;
            }
            String[] bytes = field(read("/proc/net/dev"), device.getName()).split("\\s+");
            network.add("{\"name\":" + quote(device.getName()) + ",\"address\":" + quote(address) + ",\"received\":" + bytes[0] + ",\"sent\":" + bytes[8] + "}");
        }
        return String.format(Locale.US, "{\"cpu\":{\"name\":%s,\"type\":%s,\"architecture\":%s,\"cores\":%d,\"usage\":%.1f,\"temperature\":%s,\"speed\":%.1f},"
                + "\"memory\":{\"total\":%d,\"used\":%d,\"free\":%d,\"percent\":%.1f},\"storage\":%s,\"network\":%s,"
                + "\"system\":{\"distribution\":%s,\"kernel\":%s,\"uptime\":%d}}",
                quote(field(cpuinfo, "model name", "Model", "Hardware", "CPU part")), quote(field(cpuinfo, "vendor_id", "CPU implementer")),
                quote(new String(new ProcessBuilder("uname", "-m").start().getInputStream().readAllBytes()).trim()),
                Runtime.getRuntime().availableProcessors(), 100.0 * (1 - (double) (after[1] - before[1]) / Math.max(1, after[0] - before[0])),
                thermal.isEmpty() ? "null" : String.valueOf(number(thermal) / 1000.0),
                frequency.isEmpty() ? Double.parseDouble("0" + field(cpuinfo, "cpu MHz")) : number(frequency) / 1000.0,
                total, total - free, free, 100.0 * (total - free) / total, storage, network,
                quote(field(read("/etc/os-release").replace('=', ':'), "PRETTY_NAME").replace("\"", "")),
                quote(read("/proc/sys/kernel/osrelease")), (long) Double.parseDouble(read("/proc/uptime").split(" ")[0]));
    }
}
