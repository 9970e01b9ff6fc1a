// Stand-in for the host's AppInfoService; the plug-in only looks it up.
package com.netease.evvilix.publicservice;

public interface AppInfoService {
}
