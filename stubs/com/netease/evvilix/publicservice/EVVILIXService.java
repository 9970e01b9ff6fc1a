// Stand-in for the host's EVVILIXService; the plug-in only looks it up.
package com.netease.evvilix.publicservice;

public interface EVVILIXService {
}
