/*
 * Stand-in for the file host of APK download links (files.example): /apk/NAME serves the APK of that
 * name, /stream/NAME serves it with no length (to the end of the connection), /redirect/NAME answers 302
 * to it; names it does not hold are 404.
 */
package standin;

class FileHost implements StandInServers.Handler {
    private static final java.util.List<String> FILES = java.util.Arrays.asList("demo-app.apk", "other-app.apk");

    @Override
    public void handle(StandInServers.Exchange exchange) {
        try {
            String path = exchange.path;
            StandInServers.record(path, "");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!FILES.contains(name)) {
                StandInServers.reply(exchange, 404, "text/plain", "not found".getBytes());
            } else if (path.startsWith("/redirect/")) {
                exchange.location = "http://files.example/apk/" + name;
                StandInServers.reply(exchange, 302, "text/plain", new byte[0]);
            } else {
                byte[] apk = new byte[64 * 1024];
                for (int i = 0; i < apk.length; i++) {
                    apk[i] = (byte) (name.hashCode() + i);
                }
                StandInServers.reply(exchange, 200, "application/vnd.android.package-archive", apk);
                exchange.unsized = path.startsWith("/stream/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
