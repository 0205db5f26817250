/*
 * Supplies a value chosen by a one-byte kind: get() switches on kind to return timestamps, newly
 * built HTTP clients and executors, statistics files and preferences, date-format patterns, an
 * ordered language list, subtitle-label matchers or a random hex identifier. The same get() call
 * yields very different types, so each caller casts the Object to the type its kind produces.
 * Every branch builds its result on each call, so any caching is up to the caller.
 */
package unnamed;

import android.content.Context;
import android.icu.text.Collator;
import android.icu.util.ULocale;
import android.os.SystemClock;

import app.nucleo.celular.FichaCelularActivity;
import app.nucleo.ui.GuiaActivity;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ConfigProvider implements Clock {
    /**
     * Fixed in the constructor; values 0 to 28 select a branch of get(), and any other value
     * yields UnitValue.INSTANCE.
     */
    public final byte kind;

    public ConfigProvider(byte b) {
        this.kind = b;
    }

    @Override // unnamed.Clock
    public final Object get() {
        byte b = this.kind;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
        switch (b) {
            case 0:
                // Kinds 0, 11 and 19 return wall-clock milliseconds, which can jump when the
                // device time is changed; kinds 4, 14, 25 and 26 return
                // SystemClock.elapsedRealtime(), which is monotonic and keeps counting during deep
                // sleep.
                return Long.valueOf(System.currentTimeMillis());
            case 1:
                // Starts from the shared main client through newBuilder(), so the
                // base settings carry over and only the timeout changes, to 2000 ms; a new
                // HttpClient is built on every call.
                HttpClient2Builder a = HttpClient.getClients().main.newBuilder();
                a.timeout(2000L, timeUnit2);
                return new HttpClient2(a);
            case 2:
                // Each call starts a new single-thread scheduled executor; kinds 2 and 6 differ
                // only in the ThreadFactoryImpl kind passed.
                return Executors.newSingleThreadScheduledExecutor(new ThreadFactoryImpl((byte) 1));
            case 3:
                return Boolean.FALSE;
            case 4:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 5:
                return new MainThreadExecutor();
            case 6:
                return Executors.newSingleThreadScheduledExecutor(new ThreadFactoryImpl((byte) 2));
            case 7:
                Context context = StatsManager.appContext;
                // Requires StatsManager.appContext to be set before this kind is read; otherwise
                // ObjectUtils.throwUninitialized("app") is called instead of returning a file.
                if (context != null) {
                    return new File(context.getFilesDir(), "estadisticas");
                }
                ObjectUtils.throwUninitialized("app");
                throw null;
            case 8:
                StatsManager statsManager = StatsManager.instance;
                // Both this queue file and the CrashLogFile of kind 10 live in
                // StatsManager.queueDir().
                return new File(StatsManager.queueDir(), "cola.jsonl");
            case 9:
                Context context2 = StatsManager.appContext;
                // Same precondition as kind 7; mode 0 opens the "estadisticas" preferences as
                // private to the app.
                if (context2 != null) {
                    return context2.getSharedPreferences("estadisticas", 0);
                }
                ObjectUtils.throwUninitialized("app");
                throw null;
            case 10:
                StatsManager statsManager2 = StatsManager.instance;
                return new ExitTracker(StatsManager.queueDir());
            case 11:
                ConfigProvider configProvider = FichaCelularActivity.ESTILO;
                return Long.valueOf(System.currentTimeMillis());
            case 12:
                Boolean bool = DateTimeFormatUtils.is24HourFormat;
                // Picks an hour skeleton from the tri-state flag: TRUE gives "HHmm" (hours 0–23),
                // FALSE gives "hmm" (hours 1–12), and null gives "jmm", where j asks for the
                // locale's preferred hour cycle.
                if (ObjectUtils.equalsNullSafe(bool, Boolean.TRUE)) {
                    return "HHmm";
                }
                if (ObjectUtils.equalsNullSafe(bool, Boolean.FALSE)) {
                    return "hmm";
                }
                if (bool == null) {
                    return "jmm";
                }
                Diagnostics.throwAssertion();
                return null;
            case 13:
                return "ddMMyyyy";
            case 14:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 15:
                // Same base client with the proxy cleared and pingInterval given 60.
                HttpClient2Builder a2 = HttpClient.getClients().main.newBuilder();
                a2.proxy = null;
                a2.pingInterval(60L);
                return new HttpClient2(a2);
            case 16:
                int defaultIndex = GuiaActivity.DEFAULT_INDEX;
                return UnitValue.INSTANCE;
            case 17:
                // The cast followed by getClass() makes a null flag value fail here with a
                // NullPointerException rather than later in the caller.
                Boolean bool2 = (Boolean) FeatureFlags.lazyFlag.getValue();
                bool2.getClass();
                return bool2;
            case 18:
                FunctionRef seguirFunction = InternetStatus.redProvider;
                Context context3 = GuideUpdater.appContext;
                if (context3 != null) {
                    // Depends on GuideUpdater.appContext, a different field from the StatsManager
                    // one checked in kinds 7 and 9, so both must be initialized for all these
                    // kinds to work.
                    return InternetStatus.checkConnection(context3, false);
                }
                ObjectUtils.throwUninitialized("app");
                throw null;
            case 19:
                return Long.valueOf(System.currentTimeMillis());
            case 20:
                // Ordered languages: preferred tags first, then Latin-script entries by collation,
                // then the remaining entries, then the pseudo-locales.
                ScriptType scriptType = ScriptType.LATINA;
                // The tag string is split on commas and each piece trimmed; empty pieces, as from
                // "en,,es" or a trailing comma, are dropped before any lookup.
                Iterable iterable = TextUtils2.split("en,es,pt-BR", new char[]{','}, 6);
                int size = CollectionUtils2.sizeOrDefault(iterable, 10);
                ArrayList arrayList = new ArrayList(size);
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(TextUtils2.trim((String) it.next()).toString());
                }
                ArrayList nonEmptyTags = new ArrayList();
                for (Object tag : arrayList) {
                    String str = (String) tag;
                    if (str.length() > 0) {
                        nonEmptyTags.add(tag);
                    }
                }
                // Each remaining tag, plus whatever EmptyItems.INSTANCE contributes, is resolved
                // through LocaleManager.findLocaleByTag into an IdiomaEntrada.
                List tags = CollectionUtils.plus(nonEmptyTags, EmptyItems.INSTANCE);
                LocaleManager localeResources = LocaleManager.instance;
                int size2 = CollectionUtils2.sizeOrDefault(tags, 10);
                ArrayList arrayList2 = new ArrayList(size2);
                Iterator it2 = tags.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(LocaleManager.findLocaleByTag((String) it2.next()));
                }
                Collator collatorInstance = Collator.getInstance(ULocale.ROOT);
                // Duplicates are removed before partitioning, so two tags resolving to the same
                // entry appear once; pseudo-locale entries are set aside here so they always end
                // the list.
                Iterable distinctEntries = CollectionUtils.distinct(arrayList2);
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = new ArrayList();
                Iterator it3 = distinctEntries.iterator();
                while (it3.hasNext()) {
                    Object next = it3.next();
                    IdiomaEntrada entry = (IdiomaEntrada) next;
                    entry.getClass();
                    if (LocaleManager.pseudoLocales.contains(entry.tag)) {
                        arrayList3.add(next);
                    } else {
                        arrayList4.add(next);
                    }
                }
                // Preferred entries follow this fixed order, en then es, whatever their order in
                // the tag string; a preferred tag with no matching entry is skipped.
                Iterable iterable4 = Lists.listOf(new String[]{"en", "es"});
                ArrayList arrayList5 = new ArrayList();
                Iterator it4 = iterable4.iterator();
                while (it4.hasNext()) {
                    String str2 = (String) it4.next();
                    Iterator it5 = arrayList4.iterator();
                    Object match;
                    while (true) {
                        if (!it5.hasNext()) {
                            match = null;
                            break;
                        }
                        Object next2 = it5.next();
                        if (ObjectUtils.equalsNullSafe(((IdiomaEntrada) next2).tag, str2)) {
                            match = next2;
                            break;
                        }
                    }
                    IdiomaEntrada preferredEntry = (IdiomaEntrada) match;
                    if (preferredEntry != null) {
                        arrayList5.add(preferredEntry);
                    }
                }
                // The set serves only for membership tests; the ordered arrayList5 is what goes
                // into the result.
                Collection preferred = CollectionUtils.toSet(arrayList5);
                Iterable iterable2;
                if (preferred.isEmpty()) {
                    iterable2 = CollectionUtils.toList(arrayList4);
                } else {
                    ArrayList arrayList6 = new ArrayList();
                    Iterator it6 = arrayList4.iterator();
                    while (it6.hasNext()) {
                        Object next3 = it6.next();
                        if (!preferred.contains(next3)) {
                            arrayList6.add(next3);
                        }
                    }
                    iterable2 = arrayList6;
                }
                ArrayList arrayList7 = new ArrayList();
                Iterator it7 = iterable2.iterator();
                while (it7.hasNext()) {
                    Object next4 = it7.next();
                    if (((IdiomaEntrada) next4).script == scriptType) {
                        arrayList7.add(next4);
                    }
                }
                // Latin-script entries are sorted with the root-locale Collator, so accents and
                // case follow locale-neutral collation; entries in other scripts are ordered by
                // SortComparator instead.
                List sortedLatin = CollectionUtils.sortedWith(arrayList7, new KeyedComparator(collatorInstance, (byte) 8));
                ArrayList arrayList8 = new ArrayList();
                Iterator it8 = iterable2.iterator();
                while (it8.hasNext()) {
                    Object next5 = it8.next();
                    if (((IdiomaEntrada) next5).script != scriptType) {
                        arrayList8.add(next5);
                    }
                }
                List sortedOthers = CollectionUtils.sortedWith(arrayList8, new SortComparator((byte) 8));
                // Example: with tags en, es, pt-BR each resolving to its own Latin-script,
                // non-pseudo entry, en and es become preferred, pt-BR is the only sorted Latin
                // entry, and the result is en, es, pt-BR.
                return CollectionUtils.plus(CollectionUtils.plus(CollectionUtils.plus(arrayList5, sortedLatin), sortedOthers), arrayList3);
            case 21:
                // The lookbehind and lookahead reject a match that touches a letter, combining
                // mark, digit or underscore on either side, giving whole-word matching that also
                // holds for non-ASCII letters; words are joined with | after mapping each through
                // PreferenceReader kind 3.
                String pattern = Strings.concat("(?<![\\p{L}\\p{M}\\p{N}_])(", CollectionUtils.joinToString(SubtitleTrackLabels.HEARING_IMPAIRED_WORDS, "|", new PreferenceReader((byte) 3), 30), ")(?![\\p{L}\\p{M}\\p{N}_])");
                return new PatternMatcher(pattern);
            case 22:
                // Returns these non-Latin-script terms passed through stripDiacritics, as a new
                // list in the same order.
                Iterable iterable5 = Lists.listOf(new String[]{"聴覚障害", "听障", "聽障", "청각장애", "หูหนวก", "ผู้บกพร่องทางการได้ยิน"});
                PatternMatcher lookup2 = SubtitleTrackLabels.LATINO_PATTERN;
                int size3 = CollectionUtils2.sizeOrDefault(iterable5, 10);
                ArrayList arrayList9 = new ArrayList(size3);
                Iterator it9 = iterable5.iterator();
                while (it9.hasNext()) {
                    arrayList9.add(SubtitleTrackLabels.stripDiacritics((String) it9.next()));
                }
                return arrayList9;
            case 23:
                HttpClient2Builder a3 = HttpClient.getClients().main.newBuilder();
                // Kinds 23 and 24 differ only in the timeout, 10 versus 20 seconds; both add
                // the image cache rule (RedirectCacheInterceptor kind 1) as an interceptor.
                a3.timeout(10L, timeUnit);
                RedirectCacheInterceptor clientOptions = new RedirectCacheInterceptor((byte) 1);
                a3.interceptors.add(clientOptions);
                return new HttpClient2(a3);
            case 24:
                HttpClient2Builder a4 = HttpClient.getClients().main.newBuilder();
                a4.timeout(20L, timeUnit);
                RedirectCacheInterceptor clientOptions2 = new RedirectCacheInterceptor((byte) 1);
                a4.interceptors.add(clientOptions2);
                return new HttpClient2(a4);
            case 25:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 26:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 27:
                HttpClient2Builder a5 = HttpClient.getClients().main.newBuilder();
                // This client neither follows redirects nor retries, and both the timeout policy
                // and the client timeout are set to 4000 ms.
                a5.followRedirects = false;
                a5.retryOnFailure = false;
                timeUnit2.getClass();
                a5.timeoutPolicy = ByteArrays.checkDuration("timeout", 4000L, timeUnit2);
                a5.timeout(4000L, timeUnit2);
                return new HttpClient2(a5);
            case 28:
                PatternMatcher lookup3 = DeviceIdentity.HEX32_PATTERN;
                // A new SecureRandom fills 16 bytes (128 bits) on every call, so each read yields
                // a new identifier; DeviceIdentity.toHex produces its text form.
                SecureRandom secureRandom = new SecureRandom();
                byte[] bArr = new byte[16];
                secureRandom.nextBytes(bArr);
                return DeviceIdentity.toHex(bArr);
            default:
                return UnitValue.INSTANCE;
        }
    }
}
