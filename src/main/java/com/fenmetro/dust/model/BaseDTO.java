/*
 * Serializable base for identified data objects. Equality and hash code depend only on the
 * non-null id, which Gson fills from either an id or an objectID JSON key.
 */
package com.fenmetro.dust.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDTO implements Serializable {
    @SerializedName(alternate = {"objectID"}, value = "id")
    private String id;

    public BaseDTO(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any two BaseDTO instances with equal ids compare equal under this method, whatever their
        // concrete subclasses.
        return (obj instanceof BaseDTO) && Intrinsics.areEqual(((BaseDTO) obj).getId(), getId());
    }

    public String getId() {
        return this.id;
    }

    public int hashCode() {
        return getId().hashCode();
    }

    public void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }
}
