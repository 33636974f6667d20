/*
 * Holds a query's name, kind, note and two integer id lists, and writes them in a fixed binary
 * layout. Each string has a flag recording whether its setter was called, so an explicitly set
 * value is kept apart from the empty default. readExternal must read fields in the same order
 * writeExternal writes them: name, kind, ids, group ids, then note.
 */
package app.query;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class QueryRequest implements Externalizable {

    /**
     * Each flag is set by its setter and never cleared; it decides whether the string is written
     * at all.
     */
    private boolean hasName;
    private boolean hasKind;
    private boolean hasNote;

    private String name = "";
    private String kind = "";
    /**
     * Both lists are expected to hold only Integer values, since writeExternal casts each element
     * to Integer.
     */
    private List ids = new ArrayList();
    private List groupIds = new ArrayList();
    private String note = "";

    public QueryRequest() {
    }

    public String getName() {
        return name;
    }

    public int getIdCount() {
        return ids.size();
    }

    /**
     * Returns the list itself, so callers fill it in place; it is not a copy.
     */
    public List getIds() {
        return ids;
    }

    public int getGroupCount() {
        return groupIds.size();
    }

    public List getGroupIds() {
        return groupIds;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public QueryRequest setNote(String value) {
        this.hasNote = true;
        this.note = value;
        return this;
    }

    public QueryRequest setName(String value) {
        this.hasName = true;
        this.name = value;
        return this;
    }

    public QueryRequest setKind(String value) {
        this.hasKind = true;
        this.kind = value;
        return this;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException {
        // Each string is read only when its flag is true, mirroring the writer. Reading the value
        // through the setter also restores the flag.
        if (input.readBoolean()) {
            setName(input.readUTF());
        }

        if (input.readBoolean()) {
            setKind(input.readUTF());
        }

        int idCount = input.readInt();
        for (int i = 0; i < idCount; i++) {
            // Read values are appended, so any ids already in the list stay ahead of them.
            ids.add(Integer.valueOf(input.readInt()));
        }

        int groupIdCount = input.readInt();
        for (int i = 0; i < groupIdCount; i++) {
            groupIds.add(Integer.valueOf(input.readInt()));
        }

        if (input.readBoolean()) {
            setNote(input.readUTF());
        }
    }

    // Each optional string is preceded by a flag telling whether it was set
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // writeUTF throws if the modified UTF-8 form of a string exceeds 65535 bytes.
        output.writeBoolean(hasName);
        if (hasName) {
            output.writeUTF(name);
        }

        output.writeBoolean(hasKind);
        if (hasKind) {
            output.writeUTF(kind);
        }

        int idCount = getIdCount();
        // The count goes ahead of the values so the reader knows how many ints to read; an empty
        // list writes just a 0.
        output.writeInt(idCount);
        for (int i = 0; i < idCount; i++) {
            output.writeInt(((Integer) ids.get(i)).intValue());
        }

        int groupIdCount = getGroupCount();
        output.writeInt(groupIdCount);
        for (int i = 0; i < groupIdCount; i++) {
            output.writeInt(((Integer) groupIds.get(i)).intValue());
        }

        output.writeBoolean(hasNote);
        if (hasNote) {
            output.writeUTF(note);
        }
    }
}
