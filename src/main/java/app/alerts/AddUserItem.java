/*
 * Value object pairing a Displayable with a flag that marks it as newly added rather than already
 * present. equals and hashCode use both fields. As a result, the same displayable with different
 * flags counts as two distinct items, and list operations such as removeAll depend on that.
 */
package app.alerts;

import com.fenmetro.dust.model.Displayable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class AddUserItem {
    
        private final Displayable displayable;
    
        private final boolean isNewUser;
    
        public AddUserItem(Displayable displayable, boolean isNewUser) {
            super();
            
            Intrinsics.checkNotNullParameter(displayable, "displayable");
            
            this.displayable = displayable;
            this.isNewUser = isNewUser;
        }
    
        public final Displayable getDisplayable() {
            return this.displayable;
        }
    
        public final boolean isNewUser() {
            return this.isNewUser;
        }
    
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AddUserItem)) {
                return false;
            }
            
            final AddUserItem item = (AddUserItem) other;
            if (!Intrinsics.areEqual(this.displayable, item.displayable)) {
                return false;
            }
            return this.isNewUser == item.isNewUser;
        }
    
        @Override
        public int hashCode() {
            // Combines both fields with the usual multiplier of 31, matching what equals compares.
            return this.displayable.hashCode() * 31 + Boolean.hashCode(this.isNewUser);
        }
    
        @Override
        public String toString() {
            final Displayable displayable = this.displayable;
            final boolean isNewUser = this.isNewUser;
            return "AddUserDisplayable(displayable=" + displayable + ", isNewUser=" + isNewUser + ")";
        }
    
    /**
     * Default-argument bridge: when bit 2 of mask is set, the passed isNewUser is ignored and
     * false is used; the marker is not read.
     */
    public AddUserItem(Displayable displayable, boolean isNewUser, int mask, DefaultConstructorMarker marker) {
        this(displayable, (mask & 2) != 0 ? false : isNewUser);
    }
}
