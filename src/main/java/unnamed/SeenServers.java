/*
 * The servers the app reached (host names), kept in files/servidores_vistos.json so the
 * diagnostics can list them after a restart. Reads and writes of the file run on executor.
 */
package unnamed;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public final class SeenServers {
    public final LazyValue executor = new LazyValue(new Task() {
        @Override
        public Object invoke() {
            return Executors.newSingleThreadScheduledExecutor();
        }
    });
    public final LinkedHashSet<String> hosts = new LinkedHashSet<>();
    public File file;

    /** Notes a host and saves the list when it is new. */
    public final void add(String host) {
        boolean added;
        synchronized (hosts) {
            added = hosts.add(host);
        }
        if (added && file != null) {
            File target = file;
            ((java.util.concurrent.ExecutorService) executor.getValue()).execute(() -> save(target));
        }
    }

    /** Reads the saved hosts from file, which becomes where later ones are saved. */
    public final void load(File from) {
        file = from;
        try {
            if (!from.exists()) return;
            JSONArray array = new JSONArray(FileText.readText(from));
            synchronized (hosts) {
                for (int i = 0; i < array.length(); i++) hosts.add(array.getString(i));
            }
        } catch (Exception e) {
            android.util.Log.w("Servidor", "servidores vistos: no se pudo leer (" + e.getClass().getSimpleName() + ")");
        }
    }

    private void save(File target) {
        JSONArray array;
        synchronized (hosts) {
            array = new JSONArray(hosts);
        }
        try {
            android.util.AtomicFile atomic = new android.util.AtomicFile(target);
            java.io.FileOutputStream out = atomic.startWrite();
            out.write(array.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            atomic.finishWrite(out);
        } catch (Exception e) {
            android.util.Log.w("Servidor", "servidores vistos: no se pudo guardar (" + e.getClass().getSimpleName() + ")");
        }
    }
}
