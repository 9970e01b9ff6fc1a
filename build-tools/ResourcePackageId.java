/*
 * Copies a compiled Android resource package zip entry by entry, rewriting resource ids in place
 * inside each entry's bytes before writing it out. main reads each entry fully and sends
 * resources.arsc through rewriteTable and binary XML entries through rewriteXml. It then writes
 * the bytes under a new entry that keeps the old method and time. The rewrite walks the nested
 * chunk layout using each chunk's header size and total size: table to packages to type chunks,
 * and XML nodes to their attributes. Every id found goes through fixId, whose package-byte test
 * leaves other packages' ids alone, and no chunk changes length, so no size field needs updating.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: aapt v1 always gives the app package id 0x7f; the hand-kept R.java uses 0x75.
 * Copies an .ap_ and rewrites, in resources.arsc and in every compiled XML file, the package id
 * and each reference to a 0x7f resource into 0x75. Each zip entry keeps its compression method.
 * Usage: java build-tools/ResourcePackageId.java in.ap_ out.ap_
 * Layout of the chunks: AOSP frameworks/base/libs/androidfw/include/androidfw/ResourceTypes.h.
 */
public class ResourcePackageId {
    /**
     * Package bytes are the top byte of a 32-bit id: 0x7f020001 has package 0x7f, type 0x02 and
     * entry 0x0001.
     */
    static final int FROM = 0x7f;
    static final int TO = 0x75;

    /**
     * Chunk type codes, compared against the u16 at the start of each chunk header.
     */
    static final int RES_STRING_POOL_TYPE = 0x0001;
    static final int RES_TABLE_TYPE = 0x0002;
    static final int RES_XML_TYPE = 0x0003;
    static final int RES_XML_START_ELEMENT_TYPE = 0x0102;
    static final int RES_XML_CDATA_TYPE = 0x0104;
    static final int RES_XML_RESOURCE_MAP_TYPE = 0x0180;
    static final int RES_TABLE_PACKAGE_TYPE = 0x0200;
    static final int RES_TABLE_TYPE_TYPE = 0x0201;

    /**
     * Res_value dataType codes whose data word is a resource id; fixValue rewrites only these,
     * leaving strings, integers and colors untouched.
     */
    static final int TYPE_REFERENCE = 0x01;
    static final int TYPE_ATTRIBUTE = 0x02;
    static final int TYPE_DYNAMIC_REFERENCE = 0x07;
    static final int TYPE_DYNAMIC_ATTRIBUTE = 0x08;

    /**
     * Entry flag bit marking a map entry, which holds a parent and name/value pairs instead of one
     * Res_value.
     */
    static final int FLAG_COMPLEX = 0x0001;
    /**
     * An offset of 0xFFFFFFFF (int -1) in a type chunk's offset array marks an entry that is
     * absent in that configuration.
     */
    static final int NO_ENTRY = 0xFFFFFFFF;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java ResourcePackageId.java <in.ap_> <out.ap_>");
            // Exit status 2 for wrong usage, before any file is opened.
            System.exit(2);
        }
        int tables = 0;
        int xmls = 0;
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    // The whole entry is held in memory because the rewrite patches bytes at
                    // absolute offsets.
                    data = is.readAllBytes();
                }
                String name = entry.getName();
                if (name.equals("resources.arsc")) {
                    rewriteTable(buffer(data));
                    tables++;
                } else if (name.endsWith(".xml") && isChunk(data, RES_XML_TYPE)) {
                    rewriteXml(buffer(data));
                    xmls++;
                }
                // A fresh entry is built instead of reusing the input one, so the CRC recorded for
                // the bytes before rewriting is not carried over.
                ZipEntry copy = new ZipEntry(name);
                copy.setMethod(entry.getMethod());
                // -1 is ZipEntry's value for an unknown time; in that case the time is left unset
                // instead of being copied.
                if (entry.getTime() != -1) {
                    copy.setTime(entry.getTime());
                }
                // ZipOutputStream needs the size, compressed size and CRC up front for a STORED
                // entry, and they must match the rewritten bytes; for deflated entries it computes
                // them while writing.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        // Exactly one table is required: finding none or two both throw.
        if (tables != 1) {
            throw new IOException(args[0] + ": expected one resources.arsc, found " + tables);
        }
        System.out.println("ResourcePackageId: package 0x" + Integer.toHexString(FROM) + " -> 0x"
                + Integer.toHexString(TO) + " in resources.arsc and " + xmls + " XML files");
    }

    static ByteBuffer buffer(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    static boolean isChunk(byte[] data, int type) {
        // Matches a chunk header whose type fits in one byte and whose header size is 8, in
        // little-endian order: for RES_XML_TYPE the first four bytes must be 03 00 08 00. Data
        // shorter than 8 bytes is rejected.
        return data.length >= 8 && (data[0] & 0xff) == type && data[1] == 0 && data[2] == 8 && data[3] == 0;
    }

    static int u16(ByteBuffer b, int pos) {
        // Masks the little-endian short to read it as unsigned, so 0x8000 stays 32768 instead of
        // turning negative.
        return b.getShort(pos) & 0xffff;
    }

    /** Rewrites the resource id at pos if its package byte is FROM. */
    static void fixId(ByteBuffer b, int pos) {
        int id = b.getInt(pos);
        // The unsigned shift isolates the package byte: 0x7f020001 becomes 0x75020001, while a
        // framework id such as 0x01010000 is left unchanged.
        if ((id >>> 24) == FROM) {
            b.putInt(pos, (TO << 24) | (id & 0x00ffffff));
        }
    }

    /** Rewrites a Res_value (size u16, res0 u8, dataType u8, data u32) at pos when it refers to a resource. */
    static void fixValue(ByteBuffer b, int pos) {
        // dataType is the byte at offset 3; the data word at offset 4 holds the id.
        int type = b.get(pos + 3) & 0xff;
        if (type == TYPE_REFERENCE || type == TYPE_ATTRIBUTE
                || type == TYPE_DYNAMIC_REFERENCE || type == TYPE_DYNAMIC_ATTRIBUTE) {
            fixId(b, pos + 4);
        }
    }

    static void rewriteTable(ByteBuffer b) throws IOException {
        if (u16(b, 0) != RES_TABLE_TYPE) {
            throw new IOException("resources.arsc: not a resource table");
        }
        // The table's total size bounds the walk, and each step adds the size of the current
        // chunk, read at pos+4.
        int end = b.getInt(4);
        // Top-level chunks other than packages are skipped, so the global string pool is left as
        // it is.
        for (int pos = u16(b, 2); pos < end; pos += b.getInt(pos + 4)) {
            if (u16(b, pos) == RES_TABLE_PACKAGE_TYPE) {
                rewritePackage(b, pos);
            }
        }
    }

    static void rewritePackage(ByteBuffer b, int start) throws IOException {
        // The package id is a u32 right after the 8-byte chunk header; any other id stops the
        // build instead of producing a table with mixed ids.
        int id = b.getInt(start + 8);
        if (id != FROM) {
            throw new IOException("resources.arsc: package id 0x" + Integer.toHexString(id)
                    + ", expected 0x" + Integer.toHexString(FROM));
        }
        b.putInt(start + 8, TO);
        int end = start + b.getInt(start + 4);
        // Children start after the package header, so the string pools and type spec chunks are
        // walked past and only type chunks are rewritten.
        for (int pos = start + u16(b, start + 2); pos < end; pos += b.getInt(pos + 4)) {
            if (u16(b, pos) == RES_TABLE_TYPE_TYPE) {
                rewriteType(b, pos);
            }
        }
    }

    /** ResTable_type: header, id u8, flags u8, reserved u16, entryCount u32, entriesStart u32, config; then u32 offsets. */
    static void rewriteType(ByteBuffer b, int start) throws IOException {
        int flags = b.get(start + 9) & 0xff;
        // Only the dense layout with 32-bit offsets is read; any set flag would change where
        // entries are found, so the tool stops instead.
        if (flags != 0) {
            throw new IOException("resources.arsc: sparse or 16-bit type chunks are not handled");
        }
        int entryCount = b.getInt(start + 12);
        int entries = start + b.getInt(start + 16);
        // The u32 offset array starts right after the type header, while entriesStart is measured
        // from the start of the chunk.
        int offsets = start + u16(b, start + 2);
        for (int i = 0; i < entryCount; i++) {
            int offset = b.getInt(offsets + 4 * i);
            if (offset == NO_ENTRY) {
                continue;
            }
            // Offsets are relative to entriesStart. Each entry begins with its own size, so a
            // simple entry's Res_value sits at entry + entrySize.
            int entry = entries + offset;
            int entrySize = u16(b, entry);
            int entryFlags = u16(b, entry + 2);
            if ((entryFlags & FLAG_COMPLEX) == 0) {
                fixValue(b, entry + entrySize);
            } else {
                // ResTable_map_entry: parent at +8, count at +12; ResTable_map: name u32, Res_value.
                fixId(b, entry + 8);
                int count = b.getInt(entry + 12);
                // Each ResTable_map is 12 bytes: 4 for the name id and 8 for its Res_value. For
                // example, a style with two items whose maps start at entry+16 has them at +16 and
                // +28.
                for (int m = 0, map = entry + entrySize; m < count; m++, map += 12) {
                    fixId(b, map);
                    fixValue(b, map + 4);
                }
            }
        }
    }

    static void rewriteXml(ByteBuffer b) {
        // Uses the same walk as rewriteTable, but over the XML tree's node chunks; isChunk has
        // already checked the file type.
        int end = b.getInt(4);
        for (int pos = u16(b, 2); pos < end; pos += b.getInt(pos + 4)) {
            int type = u16(b, pos);
            int headerSize = u16(b, pos + 2);
            if (type == RES_XML_RESOURCE_MAP_TYPE) {
                // The resource map is a plain u32 array filling the chunk after its header;
                // framework attribute ids keep their package byte because fixId skips them.
                for (int id = pos + headerSize; id < pos + b.getInt(pos + 4); id += 4) {
                    fixId(b, id);
                }
            } else if (type == RES_XML_START_ELEMENT_TYPE) {
                // ResXMLTree_attrExt: ns, name, attributeStart u16, attributeSize u16, attributeCount u16, ...
                int ext = pos + headerSize;
                // attributeStart is measured from the attrExt, not from the chunk, hence ext +
                // attrStart.
                int attrStart = u16(b, ext + 8);
                int attrSize = u16(b, ext + 10);
                int attrCount = u16(b, ext + 12);
                for (int i = 0; i < attrCount; i++) {
                    // ResXMLTree_attribute: ns, name, rawValue, then Res_value typedValue.
                    fixValue(b, ext + attrStart + i * attrSize + 12);
                }
            } else if (type == RES_XML_CDATA_TYPE) {
                // ResXMLTree_cdataExt: data, then Res_value typedData.
                fixValue(b, pos + headerSize + 4);
            }
        }
    }
}
