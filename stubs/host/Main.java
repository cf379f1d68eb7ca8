/*
 * Stand-in for iApp's host on a phone, and no more: it starts the stub server, opens the start
 * screen (mian.onLoading, then mian.onLoadingComplete), then reads standard input. A line
 * Class.method fires that event of app.panel.Class with that screen's own Aid_YuCodeX; any other
 * line runs as yu statements on the Aid_YuCodeX used last. It ends at the end of the input.
 */
package host;

import com.iapp.app.Aid_YuCodeX;
import java.util.HashMap;
import java.util.Map;

public final class Main {

    private static final Map<String, Aid_YuCodeX> screens = new HashMap<>();
    private static Aid_YuCodeX last;

    public static void main(String[] args) throws Exception {
        StubServer.start();
        fire("mian.onLoading");
        fire("mian.onLoadingComplete");
        for (String line; (line = Aid_YuCodeX.input.readLine()) != null; ) {
            try {
                if (line.matches("[A-Za-z]\\w*\\.\\w+")) {
                    fire(line);
                } else {
                    last.run(line);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        System.exit(0);
    }

    private static void fire(String event) {
        last = screens.computeIfAbsent(event.substring(0, event.indexOf('.')), k -> new Aid_YuCodeX());
        last.function(event + "()");
    }
}
