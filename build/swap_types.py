#!/usr/bin/env python3
"""Debian's aapt 1 insists that attr is the first resource type (0x7f01), while the given R classes
place anim at 0x7f01 and attr at 0x7f04. public.xml therefore pins attr at 0x7f01NNNN and anim at
0x7f04NNNN, and this script swaps the two type ids afterwards, in the packed resources (the table,
every compiled XML file) and in the generated R sources, so that the given numbers hold.
usage: swap_types.py <resources.ap_> <generated R dir>"""
import os, re, struct, sys, zipfile

A, B = 0x01, 0x04


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        return (v & 0xff00ffff) | ((B if (v >> 16) & 0xff == A else A) << 16)
    return v


def fix_value(buf, pos):
    """A Res_value at pos: size(2) res0(1) dataType(1) data(4); references and attribute refs."""
    if buf[pos + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, pos + 4, swap_id(struct.unpack_from('<I', buf, pos + 4)[0]))


def fix_u32(buf, pos):
    struct.pack_into('<I', buf, pos, swap_id(struct.unpack_from('<I', buf, pos)[0]))


def fix_table(buf):
    _, hsize, _ = struct.unpack_from('<HHI', buf, 0)
    pos = hsize
    while pos < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, pos + 8)[0] == 0x7f:
            fix_package(buf, pos, chsize, csize)
        pos += csize


def fix_package(buf, start, hsize, size):
    type_strings = start + struct.unpack_from('<I', buf, start + 8 + 4 + 256)[0]
    count = struct.unpack_from('<I', buf, type_strings + 8)[0]
    offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
    if count >= B:
        a, b = struct.unpack_from('<I', buf, offsets + 4 * (A - 1))[0], struct.unpack_from('<I', buf, offsets + 4 * (B - 1))[0]
        struct.pack_into('<I', buf, offsets + 4 * (A - 1), b)
        struct.pack_into('<I', buf, offsets + 4 * (B - 1), a)
    pos = start + hsize
    while pos < start + size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):
            tid = buf[pos + 8]
            buf[pos + 8] = B if tid == A else A if tid == B else tid
        if ctype == 0x0201:
            entry_count, entries_start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(entry_count):
                off = struct.unpack_from('<I', buf, pos + chsize + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = pos + entries_start + off
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:
                    fix_u32(buf, e + 8)
                    n = struct.unpack_from('<I', buf, e + 12)[0]
                    m = e + esize
                    for _ in range(n):
                        fix_u32(buf, m)
                        fix_value(buf, m + 4)
                        m += 12
                else:
                    fix_value(buf, e + esize)
        pos += csize


def fix_xml(buf):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    pos = hsize
    while pos < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for p in range(pos + chsize, pos + csize, 4):
                fix_u32(buf, p)
        elif ctype == 0x0102:
            ext = pos + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:
            fix_value(buf, pos + chsize + 4)
        pos += csize


def main(apk, rdir):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                fix_table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                fix_xml(data)
            zout.writestr(info, bytes(data))
    os.replace(tmp, apk)
    swap = {'0x7f01': '0x7f04', '0x7f04': '0x7f01'}
    for root, _, files in os.walk(rdir):
        for name in files:
            if name == 'R.java':
                path = os.path.join(root, name)
                with open(path) as f:
                    text = f.read()
                with open(path, 'w') as f:
                    f.write(re.sub(r'0x7f0[14](?=[0-9a-f]{4}\b)', lambda m: swap[m.group(0)], text))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
