/*
 * Splits a channel or video title into a cleaned display title and a space-joined tag string.
 * parseTitle strips up to three leading language or region prefixes, bracketed years and trailing
 * quality markers. Only the quality names it finds become tags, normalized through
 * normalizeQuality. If too little text would remain, or the rest is itself a known code, the
 * trimmed original comes back with empty tags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public abstract class TitleParser {

    /**
     * Compared in upper case against bracket and pipe prefixes. Also used to reject a result that
     * is nothing but a code.
     */
    public static final Set languageCodes = ArrayUtils2.toSet(new String[]{"ES", "ESP", "ESPANA", "ESPAÑA", "LAT", "LATAM", "LATINO", "CAST", "CASTELLANO", "SPA", "EN", "ENG", "UY", "URU", "AR", "ARG", "MX", "MEX", "BR", "PT", "FR", "IT", "DE", "US", "USA", "UK", "CO", "CL", "PE", "VE", "EC", "VOS", "VOSE", "SUB", "SUBS", "DUB", "DUAL", "MULTI", "MULTISUB", "VO", "4K", "UHD", "FHD", "HD", "SD"});
    /**
     * Used for "XX:" style prefixes. The match is case-sensitive, but that pattern only captures
     * uppercase letters.
     */
    public static final Set shortLanguageCodes = ArrayUtils2.toSet(new String[]{"ES", "ESP", "LAT", "LATAM", "CAST", "UY", "URU", "ARG", "MX", "MEX", "BR"});
    public static final PatternMatcher bracketPattern = new PatternMatcher("^[\\[(|│┃]\\s*([^\\[\\]()|│┃]{1,12}?)\\s*[\\])|│┃]\\s*");
    public static final PatternMatcher pipePattern = new PatternMatcher("^([\\p{L}\\p{N}]{1,11})\\s*[|│┃•¦║]\\s*");
    public static final PatternMatcher upperPrefixPattern = new PatternMatcher("^(\\p{Lu}{2,5})\\s*[:\\-–—]\\s+");
    public static final PatternMatcher yearPattern = new PatternMatcher("\\s*[(\\[]\\s*(?:19|20)\\d{2}\\s*[)\\]]\\s*");
    public static final PatternMatcher qualityBracketPattern = new PatternMatcher("[\\s\\-–|:·/]*[(\\[]\\s*(4K|UHD|FHD|HD|SD|60FPS|HDR10|HDR|2160P|1080P|720P)\\s*[)\\]]\\s*$", 0);
    public static final PatternMatcher qualitySuffixPattern = new PatternMatcher("[\\s\\-–|:·/]+(4[Kk]|UHD|FHD|HD|SD|60FPS|60fps|HDR10|HDR|2160p|1080p|720p)\\s*$");
    public static final PatternMatcher trailingSeparatorPattern = new PatternMatcher("[\\s\\-–|:·/]+$");
    public static final PatternMatcher whitespacePattern = new PatternMatcher("\\s+");
    public static final Set qualityTags = ArrayUtils2.toSet(new String[]{"4K", "UHD", "FHD", "HD", "SD"});

    /**
     * The match range end is inclusive, hence the +1. Returns null when nothing remains after the
     * prefix, so a title never shrinks to empty.
     */
    public static ValuePair extractTag(String str, MatchResult matchResult, String str2) {
        String str3 = StringUtils.trim(str.substring(matchResult.range().end + 1)).toString();
        if (str3.length() == 0) {
            return null;
        }
        return new ValuePair(str3, str2);
    }

    public static TitleInfo parseTitle(String str) {
        str.getClass();
        TitleInfo info = new TitleInfo(StringUtils.trim(str).toString(), "");
        String title = info.title;
        // Titles shorter than three characters are returned untouched, with empty tags.
        if (title.length() < 3) {
            return info;
        }
        ArrayList tags = new ArrayList();
        String current = title;
        // Up to three prefixes are peeled. Example: "[LAT] ES | HD | Canal" goes to "ES | HD |
        // Canal", then "HD | Canal", then "Canal". Of LAT, ES and HD, only HD is a quality, so
        // tags gets "HD".
        for (int i = 0; i < 3; i++) {
            ValuePair pair = null;
            // Only the first pattern whose tag is recognised is used, even if nothing remains after it
            search:
            {
                MatchResult match = PatternMatcher.find(bracketPattern, current);
                if (match != null) {
                    String upperCase = StringUtils.trim((String) ((GroupOrListView) match.groups()).get(1)).toString().toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    if (languageCodes.contains(upperCase)) {
                        pair = extractTag(current, match, upperCase);
                        break search;
                    }
                }
                MatchResult matcherToRef3 = PatternMatcher.find(pipePattern, current);
                if (matcherToRef3 != null) {
                    String upperCase2 = ((String) ((GroupOrListView) matcherToRef3.groups()).get(1)).toUpperCase(Locale.ROOT);
                    upperCase2.getClass();
                    if (languageCodes.contains(upperCase2)) {
                        pair = extractTag(current, matcherToRef3, upperCase2);
                        break search;
                    }
                }
                MatchResult matcherToRef4 = PatternMatcher.find(upperPrefixPattern, current);
                if (matcherToRef4 != null) {
                    String group = (String) ((GroupOrListView) matcherToRef4.groups()).get(1);
                    if (shortLanguageCodes.contains(group)) {
                        pair = extractTag(current, matcherToRef4, group);
                    }
                }
            }
            if (pair != null) {
                String str2 = (String) pair.first;
                String str3 = (String) pair.second;
                // Language codes are stripped but not kept; only those that are also quality tags
                // are recorded.
                if (qualityTags.contains(str3)) {
                    tags.add(normalizeQuality(str3));
                }
                current = str2;
            }
        }
        PatternMatcher yearRegex = yearPattern;
        // A bracketed 19xx/20xx year and its surrounding spaces become one space, e.g. "Film
        // (2019) HD" becomes "Film HD".
        if (yearRegex.containsMatch(current)) {
            current = StringUtils.trim(yearRegex.replaceAll(current, " ")).toString();
        }
        ArrayList qualities = new ArrayList();
        // Qualities are peeled off the end repeatedly, the bracketed form before the separated
        // suffix. Example: "Canal HD 1080p" records FHD and leaves "Canal HD", then records HD and
        // leaves "Canal". The loop stops if removal would leave nothing, so a bare "HD" stays.
        while (true) {
            MatchResult match = PatternMatcher.find(qualityBracketPattern, current);
            if (match == null) {
                match = PatternMatcher.find(qualitySuffixPattern, current);
            }
            if (match == null) {
                break;
            }
            String trimEnd = StringUtils.trimEnd(current.substring(0, match.range().start)).toString();
            if (trimEnd.length() == 0) {
                break;
            }
            qualities.add(normalizeQuality((String) ((GroupOrListView) match.groups()).get(1)));
            current = trimEnd;
        }
        tags.addAll(new ReversedList(qualities));
        // Trailing separators are trimmed only when something was removed, so an untouched title
        // keeps its own ending punctuation.
        if (!current.equals(title)) {
            current = trailingSeparatorPattern.replaceAll(current, "");
        }
        String collapsed = StringUtils.trim(whitespacePattern.replaceAll(current, " ")).toString();
        int alnum = 0;
        for (int i2 = 0; i2 < collapsed.length(); i2++) {
            if (Character.isLetterOrDigit(collapsed.charAt(i2))) {
                alnum++;
            }
        }
        // With fewer than two letters or digits left, the stripped version is discarded.
        if (alnum < 2) {
            return info;
        }
        String upperCase3 = collapsed.toUpperCase(Locale.ROOT);
        upperCase3.getClass();
        return languageCodes.contains(upperCase3) ? info : new TitleInfo(collapsed, ListUtils.join(ListUtils.snapshot(tags), " ", null, 62));
    }

    /**
     * Upper-cases the tag and maps resolutions to tiers: UHD and 2160P become 4K, 1080P becomes
     * FHD, 720P becomes HD. Other tags, such as 60FPS or HDR10, come back upper-cased.
     */
    public static String normalizeQuality(String str) {
        String upperCase = str.toUpperCase(Locale.ROOT);
        upperCase.getClass();
        switch (upperCase) {
            case "UHD":
            case "2160P":
                return "4K";
            case "720P":
                return "HD";
            case "1080P":
                return "FHD";
            default:
                return upperCase;
        }
    }
}
