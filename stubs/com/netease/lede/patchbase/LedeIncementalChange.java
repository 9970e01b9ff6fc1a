// Stand-in for the hot-patch SDK's hook interface; an installed patch implements it.
package com.netease.lede.patchbase;

public interface LedeIncementalChange {
    /** Whether the patch replaces method `methodId` for this target (null for static methods). */
    boolean isNeedPatch(Object target, int methodId, Object[] args);

    /** Runs the patch's version of that method and returns its result (null for void). */
    Object accessDispatch(Object target, int methodId, Object[] args);
}
