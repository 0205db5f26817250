/*
 * Text for an AAC configuration packed as sample rate index (high bits) and channel
 * configuration (low four bits): 0x42 is "44100Hz 2ch".
 */
package unnamed;

public final class FormatUtils {
    private FormatUtils() {}

    public static String formatConfig(int config) {
        int sampleRateIndex = config >> 4;
        int channels = config & 15;
        int[] rates = TsSectionParser.SAMPLE_RATES;
        String rate = sampleRateIndex < rates.length ? rates[sampleRateIndex] + "Hz" : "?Hz";
        return rate + " " + channels + "ch";
    }

    public static String formatConfig(Integer config) {
        return config == null ? "?" : formatConfig(config.intValue());
    }
}
