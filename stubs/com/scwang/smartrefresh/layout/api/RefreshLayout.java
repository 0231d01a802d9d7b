// Stand-in for SmartRefreshLayout written for this project from its callers: the type handed to the load-more listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
