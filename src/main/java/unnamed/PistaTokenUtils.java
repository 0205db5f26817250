/*
 * Discovers host lists published as signed tokens: each https URL is fetched, its body is reduced
 * to its DNS-JSON answer data (or used raw), and every token found must pass an ECDSA check
 * against the given public key before its JSON payload is read for hosts. Valid payloads become
 * SignedRecord objects ordered by a comparator built from the cutoff. Their domains are merged
 * round-robin, first within each source and then across sources, deduplicated, filtered by an
 * exclusion set and capped. All methods are static and keep no state; the only shared data are the
 * three precompiled patterns.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CodingErrorAction;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PistaTokenUtils {

    /**
     * Group 1 is the payload id, at least 60 base64url characters, and group 2 is the signature,
     * 80 to 100 characters; the negative lookahead makes the whole match fail when the signature
     * run goes past 100 characters, instead of cutting it short.
     */
    public static final PatternMatcher signedTokenPattern = new PatternMatcher("xeno-pistas\\.([A-Za-z0-9_-]{60,})\\.([A-Za-z0-9_-]{80,100})(?![A-Za-z0-9_-])");

    /**
     * Anchored https origin with a lowercase host of at least two dot-separated labels of letters,
     * digits and hyphens, and an optional port of one to five digits; a path, query or uppercase
     * letter makes it fail, so input is lowercased first.
     */
    public static final PatternMatcher hostUrlPattern = new PatternMatcher("^https://([a-z0-9-]+(?:\\.[a-z0-9-]+)+)(?::([0-9]{1,5}))?$");

    /**
     * Matches a closing quote, optional whitespace and an opening quote, which is the seam between
     * adjacent quoted chunks in a TXT answer's data.
     */
    public static final PatternMatcher quotedStringPattern = new PatternMatcher("\"\\s*\"");

    // Fetches every https URL, keeps the signed host lists found in the answers and merges them round-robin.
    public static List collectSignedLists(HttpClient2 client, ArrayList urls, PublicKey key, long cutoff, LinkedHashSet exclude) {
        // Each URL produces exactly one list, so a failing or non-2xx source only contributes the
        // fallback `empty` and never aborts the others; for example, sources yielding [a,b] and
        // [c,a] with nothing excluded give a, c, b.
        List empty = SharedEmptyList.i;
        // The getClass() calls only force an early NullPointerException when client or key is
        // null.
        client.getClass();
        key.getClass();
        ArrayList httpsUrls = new ArrayList();
        for (Object url : urls) {
            if (StringUtils2.startsWith((String) url, "https://", false)) httpsUrls.add(url);
        }
        List fetchLists = new ArrayList(CollectionUtils.sizeOrDefault(httpsUrls, 10));
        for (Object obj : httpsUrls) {
            String url = (String) obj;
            List item;
            try {
                RequestBuilder search = new RequestBuilder();
                search.setUrl(url);
                // no-cache asks for a fresh answer, and the Accept header prefers the
                // DNS-over-HTTPS JSON format but also allows plain text, which extractDnsAnswers
                // passes through unchanged.
                search.setHeader("Cache-Control", "no-cache");
                search.setHeader("Accept", "application/dns-json, text/plain;q=0.9, */*;q=0.8");
                HttpRequest request = search.build();
                HttpCall call = new HttpCall(client, request);
                Response2 response = call.execute();
                try {
                    if (!response.isSuccessful()) {
                        item = empty;
                    } else {
                        // At most 65536 bytes of the body are read, so an oversized answer cannot
                        // grow memory without bound.
                        String text = response.peekBody(65536L).string();
                        item = PistaTokenUtils.parseSignedPayload(PistaTokenUtils.extractDnsAnswers(text), key, cutoff);
                    }
                } catch (Throwable failure) {
                    // A failure while reading hands the response and the failure to closeFinally
                    // before the rethrow, and the outer catch then turns it into `empty` for this
                    // URL.
                    ResultUtils.closeFinally(response, failure);
                    throw failure;
                }
                // The success path closes the response itself, because the catch above only runs
                // on failure.
                response.close();
            } catch (Exception e) {
                item = empty;
            }
            fetchLists.add(item);
        }
        List domainLists = new ArrayList(CollectionUtils.sizeOrDefault(fetchLists, 10));
        for (Object obj2 : fetchLists) {
            // Records are sorted again with the same cutoff-based comparator that
            // parseSignedPayload uses, and their domain lists are interleaved, so the first host
            // of every record comes before any record's second host.
            KeyedComparator pick = new KeyedComparator(new TimestampCutoffComparator(cutoff), (byte) 9);
            List arr = ListUtils.sortedWith((Iterable) obj2, pick);
            ArrayList arr2 = new ArrayList(CollectionUtils.sizeOrDefault(arr, 10));
            for (Object a : arr) {
                arr2.add(((SignedRecord) a).domains);
            }
            domainLists.add(PistaTokenUtils.interleaveLists(arr2));
        }
        // The second round of interleaving works across sources, so one source cannot fill the
        // result before the others contribute; a host repeated across sources keeps its first
        // position.
        List merged = ListUtils.take(interleaveLists((ArrayList) domainLists), Integer.MAX_VALUE);
        ArrayList keep = new ArrayList();
        for (Object a : merged) {
            // Excluded hosts are removed after merging, so they do not use up any of the 20 slots.
            if (!exclude.contains((String) a)) keep.add(a);
        }
        return ListUtils.take(keep, 20);
    }

    /**
     * Only a String is accepted; any other input, null included, yields null. Whitespace and
     * trailing slashes are trimmed, and the text is lowercased with Locale.ROOT so the result does
     * not depend on the device language. The whole normalized origin is returned, not just the
     * host; an uppercase value ending in a slash comes back lowercase without the slash.
     */
    public static String normalizeHttpsHost(Object obj) {
        if (obj instanceof String) {
            String host = StringUtils.trimEnd(StringUtils.trim((String) obj).toString(), '/');
            Locale root = Locale.ROOT;
            String lower = Strings.lowercase(root, host, root);
            RegexMatch labelMatch = hostUrlPattern.matchEntire(lower);
            if (labelMatch != null) {
                String label = labelMatch.groupValues().get(1);
                // 253 bounds the full host name; each part from the split is then held to 63
                // characters and may not start or end with a hyphen, which the pattern alone would
                // allow.
                if (label.length() <= 253) {
                    List parts = StringUtils.split(label, new char[]{'.'}, 6);
                    for (Object obj2 : parts) {
                        String part = (String) obj2;
                        if (part.length() > 63 || StringUtils2.startsWith(part, "-", false) || StringUtils2.endsWith(part, "-", false)) {
                            return null;
                        }
                    }
                    Capture portGroup = labelMatch.groups.getGroup(2);
                    String port = portGroup != null ? portGroup.value : null;
                    if (port != null) {
                        // The pattern allows at most five digits, so parseInt cannot overflow; 0
                        // and values from 65536 up to 99999 are rejected.
                        int portNumber = Integer.parseInt(port);
                        if (1 > portNumber || portNumber >= 65536) {
                            return null;
                        }
                    }
                    return lower;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    // Takes the lists round-robin, dropping repeated entries.
    public static List interleaveLists(ArrayList lists) {
        // Finds the longest list length, for example 3 for sizes [2, 3]; with no lists max stays
        // null, maxLen is 0, and the result is empty.
        Iterator iterator = lists.iterator();
        Integer max = null;
        if (iterator.hasNext()) {
            max = Integer.valueOf(((List) iterator.next()).size());
            while (iterator.hasNext()) {
                Integer value = Integer.valueOf(((List) iterator.next()).size());
                if (max.compareTo(value) < 0) {
                    max = value;
                }
            }
        }
        int maxLen = max != null ? max : 0;
        // A LinkedHashSet keeps only the first occurrence of each element, in insertion order, so
        // [[a,b],[c,a]] yields a, c, b.
        Collection out = new LinkedHashSet();
        for (int i = 0; i < maxLen; ++i) {
            for (Object obj : lists) {
                List list = (List) obj;
                if (i < list.size()) {
                    out.add(list.get(i));
                }
            }
        }
        return ListUtils.toList(out);
    }

    /**
     * The signature from group 2 must verify as SHA256withECDSA under key over the bytes of the
     * prefix plus the id. Only after that is the id base64-decoded, decoded into text and parsed
     * as JSON.
     */
    public static List parseSignedPayload(String text, PublicKey key, long cutoff) {
        key.getClass();
        ArrayList out = new ArrayList();
        HashSet seen = new HashSet();
        // Limits the regex scan to the first 65536 characters of text.
        String t = StringUtils.truncate(65536, text);
        FileTreeIterable matches = PatternMatcher.findAll(signedTokenPattern, t);
        SequenceIterator iterator = new SequenceIterator(matches);
        while (iterator.hasNext()) {
            RegexMatch file = (RegexMatch) iterator.next();
            String id = file.groupValues().get(1);
            // seen only holds ids that produced a record, so a repeated valid token is counted
            // once.
            if (file.getValue().length() <= 4096 && !seen.contains(id)) {
                String val = file.groupValues().get(2);
                SignedRecord define = null;
                try {
                    ByteString decoded = SharedHelpers.decodeBase64(val);
                    byte[] bytes = decoded != null ? decoded.data : null;
                    // An undecodable signature skips the token without throwing.
                    if (bytes == null) {
                        continue;
                    }
                    Signature sig = Signature.getInstance("SHA256withECDSA");
                    sig.initVerify(key);
                    StringBuilder sb = new StringBuilder();
                    sb.append("xeno-pistas.");
                    sb.append(id);
                    String msg = sb.toString();
                    byte[] data = msg.getBytes(KotlinCharsets.d);
                    data.getClass();
                    sig.update(data);
                    // A failed verification skips the token before its payload is decoded or
                    // parsed.
                    if (!sig.verify(bytes)) {
                        continue;
                    }
                    ByteString payload = SharedHelpers.decodeBase64(id);
                    if (payload == null) {
                        throw new IllegalArgumentException();
                    }
                    byte[] payloadBytes = payload.data;
                    // REPORT makes malformed or unmappable bytes throw instead of being replaced,
                    // and the catch below then drops the token.
                    CharBuffer decoded2 = KotlinCharsets.a.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(payloadBytes));
                    String json = decoded2.toString();
                    json.getClass();
                    JSONObject jsonObj = new JSONObject(json);
                    Object emitidaVal = jsonObj.opt("emitida");
                    Object dominiosVal = jsonObj.opt("dominios");
                    // A payload counts only if v equals 1, emitida is integral and within 1 to
                    // 9007199254740991 (2^53 - 1, the largest integer a double holds exactly), and
                    // dominios is an array; otherwise define stays null and the token is skipped.
                    if (AppUtils.equalsNullSafe(jsonObj.opt("v"), (Object) 1)
                            && (emitidaVal instanceof Integer || emitidaVal instanceof Long)
                            && ((Number) emitidaVal).longValue() > 0L
                            && ((Number) emitidaVal).longValue() <= 9007199254740991L
                            && dominiosVal instanceof JSONArray) {
                        IntRange2 indices = MathUtils.until(0, ((JSONArray) dominiosVal).length());
                        ArrayList hosts = new ArrayList();
                        for (final IntRangeIterator it = (IntRangeIterator) indices.iterator(); it.pending; ) {
                            int idx = it.nextInt();
                            Object val2 = ((JSONArray) dominiosVal).opt(idx);
                            String host = PistaTokenUtils.normalizeHttpsHost(val2);
                            if (host != null) {
                                hosts.add(host);
                            }
                        }
                        // Hosts that failed normalization were already dropped above; duplicates
                        // are removed, at most the first 10 are kept, and a record left with none
                        // is discarded.
                        List list = ListUtils.take(ListUtils.distinct(hosts), 10);
                        if (!list.isEmpty()) {
                            define = new SignedRecord(((Number) emitidaVal).longValue(), list);
                        } else {
                            define = null;
                        }
                    }
                } catch (Exception ex) {
                    // Any decoding, crypto or JSON error drops only this token, and scanning goes
                    // on with the next match.
                    continue;
                }
                if (define == null) {
                    continue;
                }
                seen.add(id);
                out.add(define);
            }
        }
        // The final order comes from a comparator built on cutoff, and at most 20 records are
        // returned.
        KeyedComparator cmp = new KeyedComparator(new TimestampCutoffComparator(cutoff), (byte) 9);
        List arr = ListUtils.sortedWith((Iterable) out, cmp);
        List limit = ListUtils.take(arr, 20);
        return limit;
    }

    /**
     * text comes back unchanged when it is not a JSON object or has no Answer array, so plain-text
     * bodies still reach the token scan.
     */
    public static String extractDnsAnswers(String text) {
        text.getClass();
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(text);
        } catch (Exception ex) {
            return text;
        }
        JSONArray arr = jsonObj.optJSONArray("Answer");
        if (arr == null) {
            return text;
        }
        IntRange2 indices = MathUtils.until(0, arr.length());
        ArrayList out = new ArrayList();
        for (final IntRangeIterator it = (IntRangeIterator) indices.iterator(); it.pending; ) {
            int idx = it.nextInt();
            JSONObject answer = arr.optJSONObject(idx);
            String tmp = null;
            if (answer != null) {
                String data = answer.optString("data");
                if (data != null) {
                    // Quote-whitespace-quote seams are removed first, then any remaining quotes,
                    // so data "abc" "def" becomes abcdef and a token split over TXT chunks is
                    // joined again.
                    tmp = StringUtils2.replace(quotedStringPattern.replace(data, ""), "\"", "");
                }
            }
            if (tmp != null) {
                out.add(tmp);
            }
        }
        // Answers are joined with newlines, which are not base64url characters, so one token can
        // never span two answers.
        String joined = ListUtils.joinToString(out, "\n", null, 62);
        return joined;
    }
}
