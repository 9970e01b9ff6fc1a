// Stand-in for the host library's server address type (a host and a port).
package com.netease.pluginbasiclib.common.type;

public class Server {
    private final String address;
    private final int port;

    public Server(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
