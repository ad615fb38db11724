// Stand-in for com.linkedin.platform.utils.Scope (LinkedIn SDK, not served): the permissions a
// sign-in asks for.
package com.linkedin.platform.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Scope {
    /**
     * Only two permissions are defined; the SDK's Scope also has r_fullprofile, r_emailaddress,
     * r_contactinfo and others.
     */
    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile", "Your Profile Overview");
    public static final LIPermission W_SHARE = new LIPermission("w_share", "Share, comment & like");

    private final List<LIPermission> permissions;

    private Scope(LIPermission... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public static synchronized Scope build(LIPermission... permissions) {
        return new Scope(permissions);
    }

    /** The permission names joined by spaces, as the sign-in request sends them. */
    public String createScope() {
        List<String> names = new ArrayList<>();
        for (LIPermission permission : permissions) {
            names.add(permission.getName());
        }
        return TextUtils.join(" ", names);
    }

    @Override
    public String toString() {
        return createScope();
    }

    /** One permission. */
    public static class LIPermission {
        private final String name;
        private final String description;

        public LIPermission(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
