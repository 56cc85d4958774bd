package com.taldarix.school.data;

import com.google.gson.annotations.SerializedName;

/**
 * One download center entry; type names its category and file is a path under the school's URL,
 * empty when the entry has no file.
 */
public class SchoolContent {
    @SerializedName("title")
    String title;
    @SerializedName("note")
    String note;
    /**
     * Gson leaves a field null when its key is missing, so file may be null as well as empty;
     * check both before building a URL.
     */
    @SerializedName("file")
    String file;
    @SerializedName("type")
    String type;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setType(String type) {
        this.type = type;
    }
}
