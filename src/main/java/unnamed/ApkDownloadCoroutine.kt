/*
 * Makes sure the APK for a version is on disk and verified, then publishes the outcome. An
 * existing file is reused if its size, SHA-256 and completeness check all match. Otherwise the
 * file is streamed into a temporary file while being hashed, then renamed. Success resets the
 * backoff counters and stores a pending AvisoInfo. Failure increments the per-version failure
 * count and moves the download state to NO_SE_PUDO.
 */
package unnamed

import java.io.File
import java.security.MessageDigest

/**
 * Baja la actualización si no está ya bajada y verificada, y publica el resultado.
 */
internal suspend fun downloadApk(
    url: String,
    versionCode: Int,
    sha256Hash: String,      // SHA-256 esperado, en hexadecimal
    fileSize: Long,
    packageLabel: String?,
    isForced: Boolean,
    silentInstall: Boolean
) {
    UpdateManager.spareJob?.cancel()

    val pending = UpdateManager.pendingUpdate
    var file: File? = File(UpdateManager.getUpdateDir(), "version-${versionCode}.apk")

    // Si el APK ya está descargado y es válido, reusarlo
    if (file!!.length() != fileSize ||
        UpdateManager.sha256Of(file) != sha256Hash ||
        !UpdateManager.esDeEstaApp(file, versionCode)
    ) {
        // The download goes to a .tmp file that becomes the .apk only after verification, and
        // finally always deletes whatever is left of it.
        val tmp = File(UpdateManager.getUpdateDir(), "version-${versionCode}.tmp")
        var ok = false
        try {
            // The client is rebuilt with its cache set to null, so the body comes from the
            // network.
            val builder2 = HttpClient.getClients().main.newBuilder()
            builder2.cache(null)
            val okHttpClient = HttpClient2(builder2)
            val request = RequestBuilder().apply { setUrl(url) }.build()
            val response = HttpCall(okHttpClient, request).execute()

            // use closes the response on every path, including a non-successful status.
            val verified = response.use {
                if (!response.isSuccessful) {
                    false
                } else {
                    val digest = MessageDigest.getInstance("SHA-256")
                    var total = 0L
                    response.body!!.byteStream().use { input ->
                        tmp.outputStream().use { output ->
                            val buffer = ByteArray(65536)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                total += read
                                // The download stops once the total passes fileSize. With fileSize
                                // 1000 and two reads of 600, the total reaches 1200, the second
                                // chunk is never written, and the size check fails.
                                if (total > fileSize) break
                                digest.update(buffer, 0, read)
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    // The digest is rendered as lowercase two-digit hex, so sha256Hash must be
                    // lowercase hex to match.
                    total == fileSize && digest.digest().joinToString("") { "%02x".format(it) } == sha256Hash
                }
            }
            // A failed rename leaves ok false, which is treated the same as a bad download.
            if (verified && tmp.renameTo(file)) {
                if (UpdateManager.esDeEstaApp(file, versionCode)) {
                    ok = true
                } else {
                    // A renamed file that fails the completeness check is removed, so it cannot be
                    // reused later.
                    file!!.delete()
                }
            }
        } catch (e: Exception) {
            // Un fallo de red o de disco cuenta como descarga fallida
        } finally {
            tmp.delete()
        }

        if (!ok) {
            file = null
        }
    }

    // file es null si falló en descargar o verificar
    if (file != null) {
        // The backoff counters are reset under the same lock that the failure path updates.
        synchronized(UpdateManager.backoffState) {
            UpdateManager.backoffState.apply {
                lastCode = 0
                failures = 0
            }
        }
        UpdateManager.updateState.update(DownloadStatus.BAJANDO, DownloadStatus.NADA)
        val t = AvisoInfo(
            versionCode,
            packageLabel!!,
            isForced,
            file,
            url,
            sha256Hash,
            silentInstall
        )
        pending.set(null, t)
    } else {
        // Falló en descargar o verificar — registra fallo y entra en backoff
        val now = System.currentTimeMillis()
        synchronized(UpdateManager.backoffState) {
            // The failure count is per version. If version 42 failed three times and 43 now fails,
            // failures becomes 1.
            if (versionCode != UpdateManager.backoffState.lastCode) {
                UpdateManager.backoffState.failures = 0
            }
            UpdateManager.backoffState.lastCode = versionCode
            UpdateManager.backoffState.failures++
            UpdateManager.backoffState.lastFailMillis = now
        }
        UpdateManager.reportUpdateEvent("cortada")
        UpdateManager.transitionState(DownloadStatus.BAJANDO, DownloadStatus.NO_SE_PUDO)
    }

    // Set on both success and failure paths.
    val c = UpdateManager.installRequested
    c.set(null, true)

    // Registra el evento de descarga completada
    if (file != null) {
        val prefs = UpdateManager.prefs
        // The timestamp is written only the first time a version is recorded, so bajada_t keeps
        // the first successful download time.
        if (prefs.getInt("bajada_codigo", 0) != versionCode) {
            prefs.edit()
                .putInt("bajada_codigo", versionCode)
                .putLong("bajada_t", System.currentTimeMillis())
                .apply()
        }

        if (!UpdateManager.backgroundRunning) {
            UpdateManager.restartSearch()
        }
    }
}

/**
 * La descarga como bloque que UpdateManager lanza en IO (handleUpdateInfo): corre downloadApk con
 * lo que dijo el servidor.
 */
class ApkDownloadCoroutine(
    private val url: String,
    private val versionCode: Int,
    private val sha256Hash: String,
    private val fileSize: Long,
    private val packageLabel: String?,
    private val isForced: Boolean,
    private val silentInstall: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        downloadApk(url, versionCode, sha256Hash, fileSize, packageLabel, isForced, silentInstall)
    }
}
