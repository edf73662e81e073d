/*
 * Stand-in for a management console's SNMP trap class: an enterprise-specific SNMPv1 trap with
 * string variable bindings, encoded in BER for SNMPTrapSender.
 */
package com.ibm.hwmca.api;

import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An SNMPv1 trap of the enterprise-specific kind (generic trap 6) with a specific trap code.
 */
public class SNMPTrap {

    /** The generic-trap value of an enterprise-specific trap. */
    private static final int ENTERPRISE_SPECIFIC = 6;

    // BER tags used by an SNMPv1 trap message
    private static final int TAG_INTEGER = 0x02;
    private static final int TAG_OCTET_STRING = 0x04;
    private static final int TAG_OID = 0x06;
    private static final int TAG_SEQUENCE = 0x30;
    private static final int TAG_IP_ADDRESS = 0x40;
    private static final int TAG_TIME_TICKS = 0x43;
    private static final int TAG_TRAP_PDU = 0xA4;

    private final String enterprise;

    private final int specificTrap;

    private final List<VarBind> varBinds = new ArrayList<VarBind>();

    /**
     * @param enterprise the enterprise object identifier, in dotted form
     * @param specificTrap the enterprise's trap code
     */
    public SNMPTrap(String enterprise, int specificTrap) {
        this.enterprise = enterprise;
        this.specificTrap = specificTrap;
    }

    /**
     * A variable binding: an object identifier and its string value.
     */
    public static class VarBind {

        private final String oid;

        private final String value;

        public VarBind(String oid, String value) {
            this.oid = oid;
            this.value = value;
        }
    }

    public void addVarBind(VarBind varBind) {
        varBinds.add(varBind);
    }

    /**
     * Encodes the trap as a complete SNMPv1 message.
     *
     * @param community the community string
     * @param agentAddress the address reported as the trap's source (IPv4; otherwise 0.0.0.0)
     */
    byte[] encode(String community, InetAddress agentAddress) {
        ByteArrayOutputStream bindings = new ByteArrayOutputStream();
        for (VarBind vb : varBinds) {
            ByteArrayOutputStream one = new ByteArrayOutputStream();
            writeTlv(one, TAG_OID, encodeOid(vb.oid));
            writeTlv(one, TAG_OCTET_STRING, vb.value.getBytes(StandardCharsets.UTF_8));
            writeTlv(bindings, TAG_SEQUENCE, one.toByteArray());
        }

        byte[] address = new byte[4];
        if (agentAddress != null && agentAddress.getAddress().length == 4) {
            address = agentAddress.getAddress();
        }
        // time since this program started, in hundredths of a second (32 bits, unsigned)
        long ticks = (ManagementFactory.getRuntimeMXBean().getUptime() / 10) & 0xFFFFFFFFL;

        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        writeTlv(pdu, TAG_OID, encodeOid(enterprise));
        writeTlv(pdu, TAG_IP_ADDRESS, address);
        writeTlv(pdu, TAG_INTEGER, encodeInteger(ENTERPRISE_SPECIFIC));
        writeTlv(pdu, TAG_INTEGER, encodeInteger(specificTrap));
        writeTlv(pdu, TAG_TIME_TICKS, encodeInteger(ticks));
        writeTlv(pdu, TAG_SEQUENCE, bindings.toByteArray());

        ByteArrayOutputStream message = new ByteArrayOutputStream();
        writeTlv(message, TAG_INTEGER, encodeInteger(0)); // SNMP version 1
        writeTlv(message, TAG_OCTET_STRING, community.getBytes(StandardCharsets.US_ASCII));
        writeTlv(message, TAG_TRAP_PDU, pdu.toByteArray());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTlv(out, TAG_SEQUENCE, message.toByteArray());
        return out.toByteArray();
    }

    private static void writeTlv(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        int length = value.length;
        if (length < 0x80) {
            out.write(length);
        } else if (length <= 0xFF) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length & 0xFF);
        }
        out.write(value, 0, value.length);
    }

    /** Two's complement, big-endian, in the fewest bytes. */
    private static byte[] encodeInteger(long value) {
        int size = 1;
        while (size < 8 && (value >> (8 * size - 1)) != 0 && (value >> (8 * size - 1)) != -1) {
            size++;
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[size - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /** The first two arcs share one byte; every arc is written base 128, high bit = more. */
    private static byte[] encodeOid(String oid) {
        String[] parts = oid.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long first = Long.parseLong(parts[0]) * 40 + (parts.length > 1 ? Long.parseLong(parts[1]) : 0);
        writeArc(out, first);
        for (int i = 2; i < parts.length; i++) {
            writeArc(out, Long.parseLong(parts[i]));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, long arc) {
        int groups = 1;
        while ((arc >> (7 * groups)) != 0) {
            groups++;
        }
        for (int i = groups - 1; i > 0; i--) {
            out.write((int) (((arc >> (7 * i)) & 0x7F) | 0x80));
        }
        out.write((int) (arc & 0x7F));
    }
}
