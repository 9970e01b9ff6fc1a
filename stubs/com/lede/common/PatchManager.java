// Stand-in for the hot-patch SDK's patch loader. No patch is published for this plug-in, so it
// installs none and every $ledeIncementalChange hook stays null.
package com.lede.common;

public class PatchManager {
    private static final PatchManager instance = new PatchManager();

    public static PatchManager getInstance() {
        return instance;
    }

    /** Whether a patch was installed for that package and patch id: never, here. */
    public boolean loadPatch(ClassLoader classLoader, String packageName, String patchId, String patchInfoClass) {
        return false;
    }
}
