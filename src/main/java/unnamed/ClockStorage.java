/*
 * Where the licence clock keeps its schedule record (ClockStateStore). The static part counts the
 * attempts to switch the display's refresh rate since the process started, and whether one is
 * under way.
 */
package unnamed;

public abstract class ClockStorage {
    public static int attempts;
    public static final MutableStateHolder state = new StateCell(Boolean.FALSE);

    public abstract SessionSource load();

    public abstract boolean save(ScheduleData state) throws java.security.NoSuchAlgorithmException, org.json.JSONException;
}
