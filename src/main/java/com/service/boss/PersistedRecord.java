/*
 * A fixed-layout binary record. writeTo emits id, kind and timestamp as 4, 4 and 8 bytes, then
 * name and label as modified UTF-8 strings. readFields reads them back in the same order, so the
 * two methods must change together.
 */
package com.service.boss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.BinaryWritable;

public final class PersistedRecord implements BinaryWritable
{
    int id;
    int kind;
    long timestamp;
    String name;
    String label;
    public final int getId()
    {
        return this.id;
    }

    @Override
    public final void writeTo(DataOutputStream os)
            throws IOException
    {
        os.writeInt(this.id);
        os.writeInt(this.kind);
        os.writeLong(this.timestamp);
        // Null becomes the empty string, so a null name or label reads back as "".
        os.writeUTF(name==null?"":name);
        os.writeUTF(label==null?"":label);
    }

    public final void readFields(DataInputStream is)
            throws IOException
    {
        this.id=is.readInt();
        this.kind=is.readInt();
        this.timestamp=is.readLong();
        this.name=is.readUTF();
        this.label=is.readUTF();
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final long getTimestamp()
    {
        return this.timestamp;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getLabel()
    {
        return this.label;
    }
}
