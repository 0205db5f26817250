/*
 * A card of the diagnostics panel that rows are added to: a label (a string resource) with its
 * value, the device's MAC address, or a note of text alone.
 */
package unnamed;

public interface InfoRow {
    void showMessage(int labelRes, String value);

    void reportMacMessage(String mac);

    void addNote(String text);
}
