/*
 * Host entry built from a string map and ordered by its numeric sort value.
 */
package com.torritor.jh.sdk.core.entity;

import java.util.Map;
import java.util.Objects;

public class HostConfig implements Comparable<HostConfig> {
    private String host;
    private String name;
    private Integer sort;

    public HostConfig(Map<String, String> data) {
        this.host = data.get("JH_SERVER");
        this.name = data.get("CONFIG_NAME");
        String sort = data.get("sort");
        // A missing "sort" throws NullPointerException and a non-numeric one
        // NumberFormatException, so sort is never null once built.
        Objects.requireNonNull(sort);
        this.sort = Integer.parseInt(sort);
    }

    public String getHost() {
        return host;
    }

    public HostConfig setHost(String host) {
        this.host = host;
        return this;
    }

    @Override
    public int compareTo(HostConfig o) {
        // Compares numerically, so "9" sorts before "10".
        if (sort != null && o.sort != null) return sort.compareTo(o.sort);
        if (name != null && o.name != null) return name.compareTo(o.name);
        return host.compareTo(o.host);
    }
}
