// Stand-in for the host's EventWatcherService; the plug-in only looks it up.
package com.netease.evvilix.publicservice;

public interface EventWatcherService {
}
