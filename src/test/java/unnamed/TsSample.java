/*
 * Builds small MPEG transport streams for the player tests: a PAT, a PMT naming one elementary
 * stream (also the PCR's), PES packets (with a PTS) of ADTS AAC frames or of any payload, and PCRs.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

final class TsSample {
    static final int PMT_PID = 0x100;
    static final int AUDIO_PID = 0x101;

    static byte[] adtsFrame(int payloadSize) {
        int frameLength = payloadSize + 7;
        byte[] frame = new byte[frameLength];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1; // MPEG-4, no CRC
        int profile = 1; // AAC LC (object type 2)
        int sampleRateIndex = 4; // 44100
        int channelConfig = 2;
        frame[2] = (byte) ((profile << 6) | (sampleRateIndex << 2) | (channelConfig >> 2));
        frame[3] = (byte) (((channelConfig & 3) << 6) | ((frameLength >> 11) & 3));
        frame[4] = (byte) ((frameLength >> 3) & 0xFF);
        frame[5] = (byte) (((frameLength & 7) << 5) | 0x1F);
        frame[6] = (byte) 0xFC;
        for (int i = 7; i < frameLength; i++) {
            frame[i] = (byte) i;
        }
        return frame;
    }

    static byte[] section(int tableId, byte[] body) {
        // table_id, section_syntax_indicator + length, then body and CRC.
        int length = body.length + 4;
        byte[] section = new byte[3 + length];
        section[0] = (byte) tableId;
        section[1] = (byte) (0xB0 | ((length >> 8) & 0x0F));
        section[2] = (byte) length;
        System.arraycopy(body, 0, section, 3, body.length);
        int crc = crc32(section, 0, 3 + body.length);
        int o = 3 + body.length;
        section[o] = (byte) (crc >> 24);
        section[o + 1] = (byte) (crc >> 16);
        section[o + 2] = (byte) (crc >> 8);
        section[o + 3] = (byte) crc;
        return section;
    }

    static int crc32(byte[] data, int start, int end) {
        int crc = -1;
        for (int k = start; k < end; k++) {
            crc ^= (data[k] & 255) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }

    static byte[] psiPacket(int pid, byte[] section, int counter) {
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = (byte) (0x40 | (pid >> 8));
        packet[2] = (byte) pid;
        packet[3] = (byte) (0x10 | (counter & 15));
        packet[4] = 0; // pointer field
        System.arraycopy(section, 0, packet, 5, section.length);
        return packet;
    }

    static byte[] pat() {
        byte[] body = {0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) (0xE0 | (PMT_PID >> 8)), (byte) PMT_PID};
        return psiPacket(0, section(0x00, body), 0);
    }

    static byte[] pmt(int streamType) {
        byte[] body = {0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) AUDIO_PID, (byte) 0xF0, 0x00,
                (byte) streamType, (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) AUDIO_PID, (byte) 0xF0, 0x00};
        return psiPacket(PMT_PID, section(0x02, body), 0);
    }

    /** A PES packet with a PTS, split into TS packets (the last one padded by an adaptation field). */
    static byte[] pes(int pid, int streamId, long pts90k, byte[] payload, int[] counter) {
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int pesLength = payload.length + 8;
        pes.write(0); pes.write(0); pes.write(1); pes.write(streamId);
        pes.write(pesLength >> 8); pes.write(pesLength);
        pes.write(0x80); pes.write(0x80); pes.write(5);
        pes.write((int) (0x21 | ((pts90k >> 29) & 0x0E)));
        pes.write((int) (pts90k >> 22)); pes.write((int) (((pts90k >> 14) & 0xFE) | 1));
        pes.write((int) (pts90k >> 7)); pes.write((int) (((pts90k << 1) & 0xFE) | 1));
        pes.write(payload, 0, payload.length);
        byte[] data = pes.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        boolean first = true;
        while (offset < data.length) {
            byte[] packet = new byte[188];
            packet[0] = 0x47;
            packet[1] = (byte) ((first ? 0x40 : 0) | (pid >> 8));
            packet[2] = (byte) pid;
            int remaining = data.length - offset;
            int payloadSpace = 184;
            if (remaining < 184) {
                int adaptationLength = 183 - remaining;
                packet[3] = (byte) (0x30 | (counter[0]++ & 15));
                packet[4] = (byte) adaptationLength;
                if (adaptationLength > 0) {
                    packet[5] = 0;
                    for (int i = 6; i < 5 + adaptationLength; i++) {
                        packet[i] = (byte) 0xFF;
                    }
                }
                System.arraycopy(data, offset, packet, 5 + adaptationLength, remaining);
                offset += remaining;
            } else {
                packet[3] = (byte) (0x10 | (counter[0]++ & 15));
                System.arraycopy(data, offset, packet, 4, payloadSpace);
                offset += payloadSpace;
            }
            out.write(packet, 0, 188);
            first = false;
        }
        return out.toByteArray();
    }

    /** A packet of pid with only an adaptation field, carrying a PCR (its 90 kHz base). */
    static byte[] pcrPacket(int pid, long pcr90k) {
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = (byte) (pid >> 8);
        packet[2] = (byte) pid;
        packet[3] = 0x20;
        packet[4] = (byte) 183;
        packet[5] = 0x10;
        byte[] pcr = {(byte) (pcr90k >> 25), (byte) (pcr90k >> 17), (byte) (pcr90k >> 9), (byte) (pcr90k >> 1), (byte) ((pcr90k << 7) | 0x7E), 0};
        System.arraycopy(pcr, 0, packet, 6, 6);
        return packet;
    }

    /** PAT, PMT and then frames ADTS frames, each in its own PES packet 1024 samples apart. */
    static byte[] aacStream(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(pat(), 0, 188);
        out.write(pmt(0x0F), 0, 188);
        int[] counter = {0};
        for (int i = 0; i < frames; i++) {
            long pts = 90000L + i * 1024L * 90000L / 44100L;
            byte[] pes = pes(AUDIO_PID, 0xC0, pts, adtsFrame(200), counter);
            out.write(pes, 0, pes.length);
        }
        return out.toByteArray();
    }
}
