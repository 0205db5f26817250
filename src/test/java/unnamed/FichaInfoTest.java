/*
 * The licence ticket: one signed with the key parses, with its end worked out from the licence;
 * a changed body, another key or a ticket with no signature is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;

public class FichaInfoTest {
    private static final String BODY = "{\"v\":1,\"mac\":\"0A:1B:2C:3D:4E:5F\",\"sello\":\"0123456789abcdef0123456789abcdef\","
            + "\"estado\":\"activa\",\"hasta\":\"2027-01-31\",\"plan\":\"anual\",\"emitida\":1700000000,\"vence\":1800000000}";

    private static String ticket(String body, PrivateKey key) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = "xeno-ficha." + b64.encodeToString(body.getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64.encodeToString(signature.sign());
    }

    @Test
    public void onlyATicketSignedWithTheKeyIsTaken() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        String raw = ticket(BODY, pair.getPrivate());

        FichaInfo info = FichaInfo.parse(raw, pair.getPublic());
        assertNotNull(info);
        assertEquals(raw, info.name);
        assertEquals("0A:1B:2C:3D:4E:5F", info.ficha);
        assertEquals(1700000000L, info.startMillis);
        assertEquals(Long.valueOf(1800000000L), info.computedTimestamp);

        String signature = raw.substring(raw.lastIndexOf('.'));
        String changed = ticket(BODY.replace("activa", "prueba"), pair.getPrivate());
        assertNull(FichaInfo.parse(changed.substring(0, changed.lastIndexOf('.')) + signature, pair.getPublic()));
        assertNull(FichaInfo.parse(raw, generator.generateKeyPair().getPublic()));
        assertNull(FichaInfo.parse(raw.substring(0, raw.lastIndexOf('.')), pair.getPublic()));
    }

    @Test
    public void aLicenceEndsByItsStatus() {
        assertNull(CharUtils.computeTimestamp("activa", "vida", null, 100L, 500L));
        assertEquals(Long.valueOf(500L), CharUtils.computeTimestamp("activa", "anual", null, 100L, 500L));
        assertEquals(Long.valueOf(300L), CharUtils.computeTimestamp("prueba", null, 300L, 100L, 500L));
        assertEquals(Long.valueOf(100L), CharUtils.computeTimestamp("prueba", null, null, 100L, 500L));
        assertEquals(Long.valueOf(100L), CharUtils.computeTimestamp("suspendida", "anual", null, 100L, 500L));
    }
}
