/*
 * Keeps a device identity record, its rotating token list, and the signed ticket and subscription
 * state from server replies. The constructor runs load, which reads the identity, derives
 * DeviceIdentity from the seal, restores the ticket and renewal from preferences and appends a new
 * token. persist writes the identity to two keystore aliases as a checksummed 4096-byte frame.
 * confirm, refreshToken and refreshStoredIdentity all write through persist. handleResponse
 * applies each reply to the flags, subscription fields and ticket, and returns SyncDone,
 * SyncMessage or SyncRefresh.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.security.MessageDigest
import java.security.PublicKey
import java.util.Arrays

class TicketSession(
    val store: IdentityStore,
    val prefs: PrefsStore,
    val publicKey: PublicKey,
    val clock: Clock3,
    val supplier: () -> Any?,
    val sleeper: Sleeper,
) {
    val newId: () -> Any? = Holder2(28.toByte())
    var storageUnavailable = false
    var identity: WatchData? = null
    var seal: String? = null
    var device: Seal? = null
    var instanceId: String = newId() as String
    var currentToken: String? = null
    var tokenHistory: List<String> = emptyList()
    var confirmed = false
    var confirmedAt: Long? = null
    var reservedTime: Long? = null
    var identitySettled = false
    var identityFailed = false
    var status: String? = null
    var statusLabel: String? = null
    var planKind: String? = null
    var planDuration: Long? = null
    var renewal: RenewalInfo = NoRenewal
    var serverTime: Long? = null
    var baseTime: Long? = null
    var consultConfig: ConsultConfig = ConsultConfig.DEFAULT
    var lastResponse: ApiResponse? = null
    var cashierPending = false
    var claimPending = false
    var retryHint: Long? = null
    var turnCount = 0
    var hadTurn = false
    var resetAttempts = 0
    var storedTicket: FichaInfo? = null
    var pendingTicket: FichaInfo? = null

    init {
        load()
    }

    fun load() {
        when (val state = this.store.loadIdentity()) {
            // With no record yet, a new seal is generated for a later first identity, and the
            // identity starts unsettled.
            NoIdentity.INSTANCE -> {
                this.identity = null
                this.seal = newId() as String
                this.identitySettled = false
                this.storageUnavailable = false
            }
            // With storage unusable there is no seal, so device stays null and the refreshToken
            // call at the end of load is skipped.
            NoopCancel.INSTANCE -> {
                this.identity = null
                this.seal = null
                this.storageUnavailable = true
            }
            is Cancelable -> {
                val fd = state.identity
                this.identity = fd
                this.seal = fd.stamp
                // An identity counts as settled once at least 10 units of clock.now() have passed
                // since creation. For example, with createdAt 100, now 115 gives true and now 105
                // gives false.
                this.identitySettled = this.clock.now() / 1000L - fd.born >= 10L
                this.storageUnavailable = false
            }
        }
        this.device = this.seal?.let { DeviceIdentity.computeSeal(it) }
        val sharedPrefs = this.prefs.prefs
        val string = try {
            sharedPrefs.getString("ficha", null)
        } catch (_: Exception) {
            null
        }
        var fichaInfo: FichaInfo? = null
        if (string != null) {
            fichaInfo = FichaInfo.parse(string, this.publicKey)
            // A ticket is kept only if FichaInfo.parse with publicKey returns non-null. When
            // storage works it must also match this device's key and seal; with storage
            // unavailable, a parsed ticket is kept without that check.
            if (fichaInfo != null && !this.storageUnavailable) {
                val device = this.device
                if (device == null || !fichaInfo.verifyHash(device.mac, this.seal!!)) {
                    fichaInfo = null
                }
            }
        }
        this.storedTicket = fichaInfo
        val string2 = try {
            sharedPrefs.getString("renovar", null)
        } catch (_: Exception) {
            null
        }
        // Renewal JSON that is missing or fails to parse becomes NoRenewal instead of throwing.
        this.renewal = string2?.let {
            runCatching { RenewalInfoParser.fromJsonOrNull(JSONObject(it)) }.getOrNull()
        } ?: NoRenewal
        if (!this.storageUnavailable) {
            this.refreshToken()
        }
    }

    /**
     * Returns at once, changing nothing, when there is no current token. Otherwise it persists a
     * record whose tokens are exactly the previous token and a new one. On success the new token
     * becomes current and the session is confirmed at time. Any persist or verification failure
     * sets identityFailed, which needsRepair reports.
     */
    suspend fun confirm(time: Long) {
        val previous = this.currentToken ?: return
        val token = newId() as String
        val seal = this.seal!!
        val tokens = listOf(previous, token)
        // createdAt is kept from the existing identity, or taken from the clock for a first
        // record.
        val wd = WatchData(this.identity?.born ?: (this.clock.now() / 1000L), seal, tokens)
        if (!this.persist(wd)) {
            this.confirmed = false
            this.identityFailed = true
            return
        }
        if (!this.identitySettled) {
            // after a pause, write again and check that every copy reads back as this identity
            this.sleeper.sleep(10000L)
            var verified = false
            if (this.persist(wd)) {
                val keyStore = this.store.storage as CacheManager
                val aliases = keyStore.listFiles()
                if (aliases != null) {
                    // Both aliases must be present and decode to a WatchData equal to wd. A
                    // missing alias, undecodable bytes or an IOException while reading counts as a
                    // mismatch.
                    verified = listOf("identidad.a", "identidad.b").all { k ->
                        k in aliases && try {
                            val bytes = keyStore.readHeader(k)
                            val saved = if (bytes != null) {
                                PlayerUtils.decodeSealedState(bytes)?.second as WatchData?
                            } else {
                                null
                            }
                            saved == wd
                        } catch (_: IOException) {
                            false
                        }
                    }
                }
            }
            if (!verified) {
                this.confirmed = false
                this.identityFailed = true
                return
            }
            // Once settled, later confirms skip the pause and the read-back check.
            this.identitySettled = true
        }
        this.currentToken = token
        this.confirmed = true
        this.identityFailed = false
        this.confirmedAt = time
    }

    /**
     * Without an identity, only the in-memory currentToken is rotated, and the old token moves
     * into tokenHistory. With an identity, the new token is appended to the stored list and
     * persisted.
     */
    fun refreshToken() {
        val current = this.identity
        if (current == null) {
            val token = this.currentToken
            if (token != null) {
                var history = this.tokenHistory
                // Lists are capped at 32. With 32 entries t0 to t31, t16 is removed and the rest
                // are cut to 31, so adding one gives 32 again. The oldest and newest entries stay.
                if (history.size >= 32) {
                    history = history.filterIndexed { index, _ -> index != 16 }.take(31)
                }
                this.tokenHistory = history + token
            }
            this.currentToken = newId() as String
            return
        }
        val m3 = newId() as String
        var tokens = current.owned
        if (tokens.size >= 32) {
            tokens = tokens.filterIndexed { index, _ -> index != 16 }.take(31)
        }
        val list = tokens + m3
        // If the write fails, currentToken becomes null while the identity is still set, so
        // needsRepair turns true.
        this.currentToken = if (persist(WatchData(current.born, current.stamp, list))) m3 else null
    }

    fun reset(): Boolean {
        // The counter rises on every call, and only handleResponse sets it back to 0. Calls beyond
        // the third return false without clearing anything.
        if (++this.resetAttempts > 3) {
            return false
        }
        val f = this.store
        try {
            // Aliases are deleted in the order IdentityStoreOp mode 0 gives. Delete errors are
            // ignored so the in-memory state is still cleared.
            for (r0 in listOf("identidad.a", "identidad.b").sortedWith(IdentityStoreOp(f, 0.toByte()))) {
                (f.storage as CacheManager).deleteFile(r0)
                (f.values as MutableMap<*, *>).remove(r0)
            }
        } catch (_: IOException) {
        } catch (_: SecurityException) {
        }
        val prefsStore = this.prefs
        prefsStore.put("ficha", null)
        prefsStore.put("renovar", null)
        this.storedTicket = null
        this.pendingTicket = null
        this.identity = null
        // A new seal and instanceId start a new identity. Because identity stays null, the closing
        // refreshToken only sets a new in-memory token.
        val newSeal = newId() as String
        this.seal = newSeal
        this.device = DeviceIdentity.computeSeal(newSeal)
        this.instanceId = newId() as String
        this.currentToken = null
        this.tokenHistory = emptyList()
        this.confirmed = false
        this.confirmedAt = null
        this.identitySettled = false
        this.identityFailed = false
        this.status = null
        this.statusLabel = null
        this.planKind = null
        this.planDuration = null
        this.serverTime = null
        this.baseTime = null
        this.renewal = NoRenewal
        this.lastResponse = null
        this.cashierPending = false
        this.claimPending = false
        this.retryHint = null
        this.turnCount = 0
        this.hadTurn = false
        refreshToken()
        return true
    }

    fun currentTicket(): FichaInfo? {
        // While a claim is pending, pendingTicket is ignored; handleResponse also clears it then.
        // Otherwise a pending ticket takes precedence over the stored one.
        if (this.claimPending) {
            return this.storedTicket
        }

        return pendingTicket ?: storedTicket
    }


    fun needsRepair(): Boolean {
        // True when storage works and either an identity exists without a current token, after a
        // failed write in refreshToken, or confirm failed.
        return !this.storageUnavailable && (this.identity != null && this.currentToken == null || this.identityFailed)
    }


    fun persist(fd: WatchData): Boolean {
        val f = this.store
        val map = f.values as MutableMap<String, Any?>
        val dk = f.storage as CacheManager
        // writeCounter rises before each write and is saved as n, and the cache maps each alias to
        // the counter value of its last write.
        val n = ++f.lastTimestamp
        val obj = JSONObject().put("v", 1).put("n", n).put("sello", fd.stamp).put("tengo", JSONArray(fd.owned))
            .put("nacio", fd.born).toString()
        val bytes = obj.toByteArray(Charsets.UTF_8)
        // The 36 extra bytes are the 4-byte length plus the 32-byte digest. JSON longer than 4060
        // bytes throws IllegalStateException instead of returning false.
        if (bytes.size + 36 > 4096) {
            error("no entra")
        }
        // frame: 4-byte big-endian length, the JSON, then the SHA-256 of length and JSON
        val i5 = bytes.size
        // The frame always has a fixed size of 4096 bytes, and the bytes after the digest stay
        // zero.
        val bArr = ByteArray(4096)
        bArr[0] = (i5 ushr 24).toByte()
        bArr[1] = (i5 ushr 16).toByte()
        bArr[2] = (i5 ushr 8).toByte()
        bArr[3] = i5.toByte()
        System.arraycopy(bytes, 0, bArr, 4, bytes.size)
        System.arraycopy(
            MessageDigest.getInstance("SHA-256").digest(Arrays.copyOf(bArr, bytes.size + 4)),
            0, bArr, bytes.size + 4, 32
        )
        try {
            // With no alias set, the method fails before writing anything. Each alias loses its
            // cache entry before its write and regains it after, so a failure midway leaves that
            // alias uncached.
            val set = dk.listFiles() ?: return false
            val tipo = IdentityStoreOp(f, 1.toByte())
            for (k in listOf("identidad.a", "identidad.b").sortedWith(tipo)) {
                map.remove(k)
                if (set.contains(k)) {
                    dk.overwriteFile(k, bArr)
                } else {
                    dk.writeAtomically(k, bArr)
                }
                map[k] = f.lastTimestamp
            }
        } catch (_: IOException) {
            return false
        } catch (_: SecurityException) {
            return false
        }
        // identity changes only after both aliases were written.
        this.identity = fd
        return true
    }


    fun refreshStoredIdentity() {
        val fd = this.identity ?: return
        // The record is rewritten only while it is settled and at most 86400 clock units old. For
        // example, with createdAt 0, now 90000 skips the write.
        if (!this.identitySettled || this.clock.now() / 1000L - fd.born > 86400L) {
            return
        }
        persist(fd)
    }

    fun expiryTime(): Long? {
        // Gives null while a cashier wait is pending. It also gives null when there is a status
        // but no baseTime.
        if (!this.cashierPending) {
            val str = this.status
            if (str != null) {
                val lg = this.baseTime
                if (lg != null) {
                    // serverTime falls back to baseTime when the reply had none.
                    return CharUtils.computeTimestamp(str, this.planKind, this.planDuration, this.serverTime ?: lg, lg)
                }
            } else if (!this.clock.wasChanged()) {
                // With no status, the ticket's expiresAt is used only if the clock is reliable and
                // the ticket is not yet expired.
                val info = currentTicket()
                if (info != null && !this.clock.isExpired(info)) {
                    return info.computedTimestamp
                }
            }
        }
        return null
    }

    suspend fun handleResponse(id: ApiResponse, s: String?, l: Long): Any {
        // Any reply restores the budget of three reset calls.
        this.resetAttempts = 0
        this.lastResponse = id
        val f = id.now

        val sello = id.state
        val lanzar = id.reason
        if (f != null) {
            this.clock.sync(f * 1000L)
        }
        this.consultConfig = id.query

        // An espera reply with reason caja sets cashierPending, otra or reclamo sets claimPending,
        // and turno counts a turn. turnCount counts consecutive turno waits and drops to 0 on any
        // other reply; hadTurn is never cleared here.
        val waiting = sello == "espera"
        this.cashierPending = waiting && lanzar == "caja"
        this.claimPending = waiting && (lanzar == "otra" || lanzar == "reclamo")
        if (this.claimPending) this.pendingTicket = null

        this.retryHint = id.retryAfter
        if (waiting && lanzar == "turno") {
            this.turnCount++
            this.hadTurn = true
        } else {
            this.turnCount = 0
        }

        if (sello == "confirmada") {
            // For confirmada, confirm runs only when the echoed token s equals currentToken. A
            // null s clears confirmed, and a different token leaves confirmed unchanged.
            if (s != null && s == this.currentToken) this.confirm(l) else if (s == null) this.confirmed = false
        } else if (sello == "igual") {
            this.refreshStoredIdentity()
            if (this.confirmed) this.confirmedAt = l
        } else {
            this.confirmed = false
            this.refreshStoredIdentity()
        }
        // Waiting replies skip all subscription handling and fall through to clearing status.
        if (!waiting) {
            val e = id.status
            if (e != null) {
                // An unknown status value clears status and returns before renewal or ticket
                // handling.
                if (!SUBSCRIPTION_STATES.contains(e)) {
                    this.status = null
                    return SyncDone
                }

                this.status = e
                this.statusLabel = id.licenseUntil
                this.planKind = id.plan
                this.planDuration = id.trialUntil
                this.serverTime = id.now
                this.baseTime = id.baseTime
                this.renewal = id.renewal
                val prefsStore = this.prefs
                // renovar is saved to prefs only when an identity exists, while this.renewal is
                // updated either way.
                if (this.identity != null) {
                    id.json.optJSONObject("renovar")?.let { prefsStore.put("renovar", it.toString()) }
                }

                // A new ticket must parse, match this device and be no older than the current one.
                // It becomes storedTicket only if an identity exists and the prefs write succeeds;
                // otherwise it is held as pendingTicket.
                val fresh = FichaInfo.parse(id.card, this.publicKey)
                if (fresh != null) {
                    val device = this.device
                    if (device != null && fresh.verifyHash(device.mac, this.seal!!)) {
                        val current = this.pendingTicket ?: this.storedTicket
                        if (current == null || fresh.startMillis >= current.startMillis) {
                            if (this.identity != null && prefsStore.put("ficha", fresh.name)) {
                                this.storedTicket = fresh
                                this.pendingTicket = null
                            } else {
                                this.pendingTicket = fresh
                            }
                        }
                    }
                }

                // Only activa and prueba can give a message or refresh. A message needs both
                // payload and message, and takes precedence over refresh.
                if (e == "activa" || e == "prueba") {
                    val lt = id.payload
                    val ss = id.message

                    if (lt != null && ss != null) {
                        return SyncMessage(ss, lt)
                    }
                    if (id.refresh) {
                        return SyncRefresh
                    }
                }
                return SyncDone
            }
        }
        this.status = null
        return SyncDone
    }

    companion object {
        @JvmField
        val CONFIRMATION_STATES =
            setOf("confirmada", "igual", "sin_confirmar", "espera", "nueva")

        /**
         * These are the status values handleResponse accepts; any other value clears status.
         */
        @JvmField
        val SUBSCRIPTION_STATES = setOf(
                "activa",
                "prueba",
                "vencida",
                "prueba_terminada",
                "pasada",
                "suspendida"
        )
    }
}
